/*
 * Shows a dialog where the user types a code and then confirms or closes it. onCreate builds the
 * views through initViews first and only then widens the window. Both image buttons share this
 * class's onClick, which tells them apart by view id. Confirm passes non-empty text to the
 * registered CDKeyListener, and close dismisses the dialog. The listener field is read at click
 * time, so setListener works whether it is called before or after the dialog is shown.
 */
package app.hooks.events;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;

public class CDKeyDialog extends Dialog implements View.OnClickListener {

    public CDKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public EditText codeInput;
    public ImageView confirmButton;
    public ImageView closeButton;
    public CDKeyListener listener;
    public LayoutInflater inflater;

    public interface CDKeyListener {
        void startUseCDKey(String code);
    }

    @Override
    public void onClick(View v) {
        // Each click on either button first replays a 300 ms fade of the tapped view from
        // transparent to opaque.
        ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F).setDuration(300).start();
        if (v.getId() == R.id.q_9) {
            String code = codeInput.getText().toString();
            // Empty input shows a short toast and returns, so the listener never receives an empty
            // code.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 41), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set, a non-empty code is dropped silently and the dialog stays
            // open.
            if (listener != null) {
                listener.startUseCDKey(code);
            }
        } else if (v.getId() == R.id.om0) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews, so the window already holds its content view when its width is
        // set.
        setWidthRatio(0.9F);
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * 设置Dialog的宽度和高度
     *
     * @param widthRatio  宽度比例
     */
    public void setWidthRatio(float widthRatio) {
        // 获取Dialog对应的Window
        Window window = getWindow();
        // 获取布局属性
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 设置高度为自适应
        // 根据widthRatio修改Dialog的布局宽度
        double widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        // The width is a fraction of the screen's pixel width, truncated to int; for example, 1080
        // px at 0.9 gives 972 px.
        layoutParams.width = (int) (widthPixels * widthRatio);
        window.setAttributes(layoutParams);
    }

    public void setListener(CDKeyListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        Context ctx = getContext();
        ctx.getPackageName();
        inflater = (LayoutInflater) ctx.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 163));

        // The layout is inflated with a null parent, so the root's own layout attributes are not
        // applied; the window params set in setWidthRatio decide the size instead.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.n4s, null);
        closeButton = rootView.findViewById(R.id.om0);
        codeInput = rootView.findViewById(R.id.a9k);
        confirmButton = rootView.findViewById(R.id.q_9);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setContentView(rootView);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

}
