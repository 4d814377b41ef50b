package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

/** An action handed to one of the SDK's own screens, and the answer that comes back in it. */
public class ActionTransfor {

    public static class DataAction {
        public Bundle bundle = new Bundle();
        public int resultCode;
    }

    /** Called once the screen has answered the action. */
    public interface ActionCallback {
        void onResult(DataAction result);
    }
}
