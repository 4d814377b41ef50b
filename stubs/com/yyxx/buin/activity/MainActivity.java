// Stand-in for the game engine's screen (the engine is a host and is not rebuilt): the launcher
// activity, a plain screen that hands on the lifecycle the Application's callbacks do not carry,
// and opens the consent screen on first launch.
package com.yyxx.buin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyrabex.AgreementDialogActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.yx.hgdxc.mi.R;

import app.popup.PopupManager;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.app_name);
        setContentView(view);
        MyApplication.getApp().userApp.setMainAct(this);
        // First launch: the consent screen; the game goes on once it is accepted, and closes if not.
        PopupManager popups = PopupManager.getInstance(this);
        popups.callback = new PopupManager.Callback() {
            @Override
            public void statusCode() {
                onAgreed();
            }

            @Override
            public void accountId() {
                finish();
            }
        };
        if (popups.isShown()) {
            onAgreed();
        } else {
            startActivity(new Intent(this, AgreementDialogActivity.class));
        }
    }

    private void onAgreed() {
        MyApplication.getApp().userApp.initAfterPrivacy();
        MiCommplatform.getInstance().onUserAgreed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getApp().userApp.onAppResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyApplication.getApp().onActivityNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyApplication.getApp().onActivityResult(this, requestCode, resultCode, data);
    }
}
