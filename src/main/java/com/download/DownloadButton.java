package com.download;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The ad views' call-to-action button: a text button on a rounded coloured face with a ripple
 * ring around it (SplashAdView's download button and AdItemView's ripple button).
 */
public class DownloadButton extends FrameLayout {
    private final TextView buttonView;
    private final GradientDrawable face = new GradientDrawable();
    private final GradientDrawable ripples = new GradientDrawable();

    public DownloadButton(Context context) {
        this(context, null);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float radius = 20 * context.getResources().getDisplayMetrics().density;
        int pad = (int) (radius / 5);
        ripples.setCornerRadius(radius);
        face.setCornerRadius(radius);
        setBackground(ripples);
        setPadding(pad, pad, pad, pad);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(0xFFFFFFFF);
        buttonView.setPadding(pad * 4, pad, pad * 4, pad);
        buttonView.setBackground(face);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        face.setColor(color);
    }

    public void setRipplesColor(int color) {
        ripples.setColor(color);
    }
}
