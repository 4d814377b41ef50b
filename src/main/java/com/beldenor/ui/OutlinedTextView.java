/*
 * Draws text with a dark outline by keeping a second TextView whose paint strokes the glyph edges
 * in black, and drawing it beneath the normal text. Each constructor builds that companion with
 * the same arguments and then calls init to set up its stroke. onMeasure copies the text into the
 * companion and measures it, onLayout sizes it to this view's bounds, and onDraw paints it before
 * the filled text.
 */
package com.beldenor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class OutlinedTextView extends TextView {
    /**
     * Never added to a parent, so this view must measure, lay out and draw it itself.
     */
    private TextView shadowView;

    public OutlinedTextView(Context context) {
        super(context);
        shadowView = new TextView(context);
        init();
    }

    public OutlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowView = new TextView(context, attrs);
        init();
    }

    public OutlinedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shadowView = new TextView(context, attrs, defStyle);
        init();
    }

    public void init() {
        TextPaint tp1 = shadowView.getPaint();
        tp1.setStrokeWidth(2);
        tp1.setStyle(Paint.Style.STROKE);
        shadowView.setTextColor(Color.BLACK);
        // Gravity is copied only once, here, so later gravity changes on this view do not reach
        // the outline.
        shadowView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outline is drawn first so the normal fill covers its inner half; with a width of 2
        // about 1px of black stays visible outside each glyph.
        shadowView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Local coordinates from 0,0 with the same size, because the canvas in onDraw is already
        // translated to this view: bounds 10..110 give the companion 0..100.
        shadowView.layout(0, 0, right - left, bottom - top);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence shadowViewText = shadowView.getText();
        // Text is copied only when it differs, and then a redraw is requested so the outline keeps
        // up with setText calls.
        if (shadowViewText == null || !shadowViewText.equals(getText())) {
            shadowView.setText(getText());
            postInvalidate();
        }
        // The same specs are used so the outline text wraps on the same lines as the fill.
        shadowView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        shadowView.setLayoutParams(params);
    }
}
