package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

/** The screen that stops the game while a crash notice (type 1) is in force: it shows the notice. */
public class ForceInterceptActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        SdkInitResult.CrashNotice notice = MiCommplatform.crashNotice;
        if (notice != null) {
            text.setText(notice.getTitle() + "\n" + notice.getContent());
        }
        setContentView(text);
    }
}
