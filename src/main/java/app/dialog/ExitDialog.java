/*
 * Builds a dialog whose content comes from an inflated layout and which closes only through one
 * clickable view. Clicking that view reports an event through Analytics and another through
 * EventReporter, then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.talmetec.EventReporter;
import com.yx.hgdxc.mi.R;

import app.core.ui.view.Utils.Analytics;

public class ExitDialog extends Dialog {

    public ExitDialog(@NonNull Context context,int themeResId) {
        super(context, themeResId);
        // Runs during construction, so the content view and click listener exist before any caller
        // can show the dialog.
        initView();

    }

    public void initView(){
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.m9q, null);
        View viewById = contentView.findViewById(R.id.ufw);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = Base64DecryptUtils.decrypt(new byte[]{}, 188);
                String buttonType = Base64DecryptUtils.decrypt(new byte[]{}, 228);
                Analytics.reportEvent(type, buttonType,true);
                // 事件上报
                String clickEventName = Base64DecryptUtils.decrypt(new byte[]{}, 8);
                EventReporter.reportEventWithDefaults(clickEventName);
                dismiss();
            }
        });
        // With back-press and outside-touch cancellation both off, the click handler's dismiss is
        // the only way the shown code closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }
}
