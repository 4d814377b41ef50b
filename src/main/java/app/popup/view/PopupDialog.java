package app.popup.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog in the given style whose window is sized in dp (a negative size keeps the
 * ViewGroup.LayoutParams meaning, e.g. -2 = wrap content).
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context, float widthDp, float heightDp, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = toPx(context, widthDp);
            params.height = toPx(context, heightDp);
            window.setAttributes(params);
        }
    }

    private static int toPx(Context context, float dp) {
        if (dp < 0) {
            return (int) dp == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
