/*
 * Shows a prompt over the root layout. The prompt view is inflated once and kept in the manager.
 * Each run detaches it, adds a full-size mask view and then the prompt on top, sets up a checkbox,
 * two click targets and an image with a frame animation, and cancels pending handler messages 1000
 * and 1012. The touch listener and the three click listeners all receive this task; the dismiss
 * and confirm listeners also get the mask, and the confirm listener gets the checkbox too.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import app.assets.unpack.DeviceUtils;

public class ShowHidePromptTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatManager manager;

    public ShowHidePromptTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The prompt is inflated only on the first run. Later runs reuse it, so the listeners set
        // below replace the earlier ones on the same views.
        if (MiFloatManager.getPromptView(manager) == null) {
            // With a null root, the layout's own root layout params are not applied, and addView
            // later gives it the root layout's default params.
            MiFloatManager.setPromptView(manager, LayoutInflater.from(MiFloatManager.getContext(manager)).inflate(DeviceUtils.getResourceId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{}, 155), "layout"), null));
        }

        // Detaching first lets the reused prompt be added again without failing on an existing
        // parent.
        FloatViewUtils.removeFromParent(MiFloatManager.getPromptView(manager));
        // Each run creates a new full-size mask view to sit beneath the prompt.
        View view = new View(MiFloatManager.getContext(manager));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);

        view.setBackgroundResource(DeviceUtils.getResourceId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{}, 17), "color"));
        // The touch listener is handed this task, not the mask view.
        view.setOnTouchListener(new MaskTouchListener(this));

        // The mask is added before the prompt, so the prompt is drawn above it and the mask covers
        // everything else.
        MiFloatManager.getRootLayout(manager).addView(view);
        MiFloatManager.getRootLayout(manager).addView(MiFloatManager.getPromptView(manager));


        int id = DeviceUtils.getResourceId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 239), "id");
        CheckBox rbPullUpLock = (CheckBox) MiFloatManager.getPromptView(manager).findViewById(id);
        // The checkbox is cleared on every show, so an earlier choice does not carry over to a new
        // prompt.
        rbPullUpLock.setChecked(false);
        rbPullUpLock.setOnClickListener(new LockCheckBoxClickListener(this));

        id = DeviceUtils.getResourceId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 153), "id");
        MiFloatManager.getPromptView(manager).findViewById(id).setOnClickListener(new DismissClickListener(this, view));

        id = DeviceUtils.getResourceId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{}, 2), "id");
        // The confirm listener gets the checkbox so it can read the checked state when clicked.
        MiFloatManager.getPromptView(manager).findViewById(id).setOnClickListener(new ConfirmClickListener(this, view, rbPullUpLock));


        id = DeviceUtils.getResourceId(MiFloatManager.getContext(manager), Base64DecryptUtils.decrypt(new byte[]{}, 144), "id");
        ImageView imageView = (ImageView) MiFloatManager.getPromptView(manager).findViewById(id);
        // The cast on the next line requires this drawable to be an AnimationDrawable; any other
        // type throws ClassCastException there.
        imageView.setImageResource(DeviceUtils.getResourceId(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 135), "drawable"));
        ((AnimationDrawable) imageView.getDrawable()).start();


        // These messages are cancelled only after the prompt is fully set up, so a failure above
        // leaves them pending.
        MiFloatManager.getHandler(manager).removeMessages(1000);
        MiFloatManager.getHandler(manager).removeMessages(1012);
    }

}
