/*
 * Shows a dialog-styled activity, centered and full width, that can be left only through the view
 * with id k45. Touches reaching onTouchEvent are ignored and Back does nothing. AccessGate
 * supplies the orientation and is initialized with this activity before super.onCreate and
 * setContentView.
 */
package com.app.auth;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yx.hgdxc.mi.R;

import app.remote.config.AccessGate;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.k45) {
            finish();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        // A fixed orientation is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(AccessGate.getInstance().getOrientation());
        }
        AccessGate.getInstance().init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei_auth_dialog);
        View submit = findViewById(R.id.k45);
        submit.setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {

    }
}
