package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 实现接口OnFocusChangeListener 接口，焦点变换监听类
 * @see View.OnFocusChangeListener
 */
public class FocusLogListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * MiVerifyActivity
     */
    public final MiVerifyActivity activity;

    /**
     * Instantiates a new focus log listener.
     *
     * @param activity the activity
     */
    public FocusLogListener(MiVerifyActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when the focus state of a view has changed. 
     * 在获得焦点时记录当前view。
     * 
     * @param v the view whose state has changed
     * @param hasFocus the new focus state of v
     * @see View.OnFocusChangeListener
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.a(new Object[]{v , new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{View.class, boolean.class},
                Void.TYPE).a) {
            return;
        }
        if (hasFocus) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 102) ,Base64DecryptUtils.decrypt(new byte[]{}, 31) + v);
        }
    }
}
