// Stand-in for the game engine's screen (the engine is a host and is not rebuilt): the launcher
// activity, a plain screen that hands on the lifecycle the Application's callbacks do not carry.
package com.yyxx.buin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.yx.hgdxc.mi.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.app_name);
        setContentView(view);
        MyApplication.getApp().userApp.setMainAct(this);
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
