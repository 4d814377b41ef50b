/*
 * Shows a short text notice in a window pinned to the top of the screen, and closes it on its
 * button or on a touch outside the window. onCreate reads the orientation from AccessGate, then
 * sizes and places the window before it inflates the layout. In orientation 0 the window spans the
 * full width at the very top and uses smaller left-aligned text; otherwise getStatusBarHeight
 * pushes it down. The text comes from an intent extra, and an event is tracked once the view is
 * filled.
 */
package com.selnedor;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;

import app.remote.config.AccessGate;
import app.assets.unpack.EventTracker;
import app.assets.unpack.AppLogger;
import app.core.common.base.view.DimenUtils;

public class NoticeActivity extends Activity {
  public String message;
  
  public TextView messageView;
  
  public int getStatusBarHeight() {
    int i = 0;
    try {
      // getIdentifier takes a resource name, type and package, each built here by the decrypt
      // helpers. It returns 0 when nothing matches, which leaves i at 0 rather than taking the
      // fallback.
      int j = getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[] {}, 155), HexDecryptUtils.decrypt(new byte[] {}, 58), HexDecryptUtils.decrypt(new byte[] {}, 132));
      if (j > 0)
        i = getResources().getDimensionPixelSize(j); 
    } catch (Exception j) {
      // Only an exception gives the fallback: 30 dp converted to pixels for this screen by
      // DimenUtils.
      i = DimenUtils.dpToPx(this, 30.0F);
    } 
    return i;
  }
  
  @Override
  public void onCreate(@Nullable Bundle paramBundle) {
    Window window = getWindow();
    int orientation = AccessGate.getInstance().getOrientation();
    // The requested orientation is not applied on API 26-27 when targeting API 28 or higher
    if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
      AppLogger.info(HexDecryptUtils.decrypt(new byte[] {}, 56), HexDecryptUtils.decrypt(new byte[] {}, 146));
    } else {
      setRequestedOrientation(orientation);
    } 
    // Let touches outside the window pass through and report them to onTouchEvent
    getWindow().setFlags(32, 32);
    // 262144 is FLAG_WATCH_OUTSIDE_TOUCH; without it onTouchEvent never receives the outside
    // action that closes the notice.
    getWindow().setFlags(262144, 262144);
    View view = window.getDecorView();
    view.setPadding(0, 0, 0, 0);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.gravity = Gravity.TOP;
    layoutParams.horizontalMargin = 0.0F;
    int i;
    if (orientation == 0) {
      // 0 is the landscape value passed to setRequestedOrientation above, and -1 is MATCH_PARENT,
      // so the window spans the full width.
      layoutParams.width = -1;
      layoutParams.verticalMargin = 0.0F;
      i = 0;
    } else {
      // In any other orientation the window keeps its default width, and its y offset equals the
      // status bar height, so it sits just below the bar.
      i = getStatusBarHeight();
    } 
    layoutParams.y = i;
    window.setAttributes(layoutParams);
    // The window attributes are set before super.onCreate and setContentView, so the first layout
    // already uses this position and size.
    super.onCreate(paramBundle);
    setContentView(R.layout.yby);
    findViewById(R.id.ip0).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View param1View) {
            NoticeActivity.this.finish();
          }
        });
    // A missing extra yields null, which setText shows as empty text.
    this.message = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[] {}, 76));
    this.messageView = (TextView)findViewById(R.id.esq);
    if (orientation == 0) {
      AppLogger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 132), HexDecryptUtils.decrypt(new byte[] {}, 245));
      this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
      this.messageView.setGravity(Gravity.LEFT);
      RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams2.leftMargin = DimenUtils.dpToPx(this, 10.0F);
      layoutParams2.rightMargin = DimenUtils.dpToPx(this, 10.0F);
      layoutParams2.topMargin = DimenUtils.dpToPx(this, 2.0F);
      this.messageView.setLayoutParams(layoutParams2);
    } 
    this.messageView.setText(this.message);
    // The event is tracked on every call to onCreate, after the message has been set.
    EventTracker.trackEvent(HexDecryptUtils.decrypt(new byte[] {}, 37), HexDecryptUtils.decrypt(new byte[] {}, 157), true);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent) {
    // 4 is ACTION_OUTSIDE: close when touched outside the window
    if (4 == paramMotionEvent.getAction()) {
      finish();
      return true;
    } 
    return super.onTouchEvent(paramMotionEvent);
  }
}
