package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** Size and configuration changes of the layout the float ball lives in. */
public interface ScreenChangeListener {
    void onHeightChanged(int height);

    void onWidthChanged(int width);

    void onConfigurationChanged(Configuration configuration);
}
