/*
 * Draws a round countdown indicator: a filled background circle, a clockwise arc that grows from
 * 12 o'clock, and centred text. Colours, stroke width, text and text size come from styled
 * attributes with defaults. startCountDown creates an Android CountDownTimer that ticks every 50
 * ms, updating sweepAngle and text and redrawing. It calls the listener's onStart when the
 * countdown begins and onFinish2 when it ends. setTimeLength should be called before
 * startCountDown, because the sweep is computed against duration.
 */
package com.norsarix;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;

import app.assets.unpack.AppLogger;

//自定义圆形时间倒计时bar
public class CountDownCircleView extends View {

    private static final int DEFAULT_ARC_COLOR = 0xFF6ADBFE;
    private static final int DEFAULT_BACKGROUND_COLOR = 0x50555555;
    private static final float DEFAULT_STROKE_WIDTH = 5f;
    private static final float DEFAULT_TEXT_SIZE = 50f;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    private static final String TAG = CountDownCircleView.class.getSimpleName();
    private int backgroundColor;
    private float strokeWidth;
    private int arcColor;
    private String text;
    private String defaultText = "";
    private float textSize;
    private int textColor;

    private Paint circlePaint;
    private TextPaint textPaint;
    private StaticLayout layout;
    private Paint arcPaint;
    /**
     * Arc extent in degrees, from 0 (no arc) to 360 (full ring).
     */
    private float sweepAngle = 0;
    private CountDownListener listener;
    /**
     * Total countdown length in milliseconds, 5000 unless setTimeLength changes it.
     */
    private long duration = 5 * 1000;

    public CountDownTimer timer = null;

    public CountDownCircleView(Context context) {
        this(context, null);
    }

    public CountDownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.je9, R.attr.l0g, R.attr.llk, R.attr.b3a, R.attr.zpp, R.attr.jdl});

        // Index positions follow the order of the attribute array above: 0 background colour, 1
        // arc colour, 2 stroke width, 3 text, 4 text colour, 5 text size.
        backgroundColor = ta.getColor(0, DEFAULT_BACKGROUND_COLOR);

        strokeWidth = ta.getDimension(2, DEFAULT_STROKE_WIDTH);

        arcColor = ta.getColor(1, DEFAULT_ARC_COLOR);

        text = ta.getString(3);
        if (text == null) text = defaultText;

        textSize = ta.getDimension(5, DEFAULT_TEXT_SIZE);

        textColor = ta.getColor(4, DEFAULT_TEXT_COLOR);

        ta.recycle();

        initPaints();
    }

    private void initPaints() {
        //背景圆形画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(backgroundColor);
        circlePaint.setStyle(Paint.Style.FILL);

        //文字画笔
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        //加载动画画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        // The layout is built once from the initial text and is used only for the wrap-size
        // measurement. Later text changes do not alter the measured size.
        int width = (int) textPaint.measureText(text);
        layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
    }

    @Override
    public void onDraw(Canvas canvas) {

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // The circle uses the shorter side, so it always fits inside a non-square view.
        int diameter = Math.min(w, h);

        canvas.drawCircle(w / 2, h / 2, diameter / 2, circlePaint);

        RectF rectF;

        // The rectangle is inset by half the stroke so the stroke stays inside the circle. With
        // w=200, h=100 and stroke 5, it is (52.5, 2.5, 147.5, 97.5).
        if (w > h) {//横版
            rectF = new RectF(w / 2 - diameter / 2 + strokeWidth / 2, 0 + strokeWidth / 2, w / 2 + diameter / 2 - strokeWidth / 2, h - strokeWidth / 2);
        } else {//竖版
            rectF = new RectF(0 + strokeWidth / 2, h / 2 - diameter / 2 + strokeWidth / 2, w - strokeWidth / 2, h / 2 + diameter / 2 - strokeWidth / 2);
        }

        //画圆弧
        canvas.drawArc(rectF, -90, sweepAngle, false, arcPaint);

        //画中间文字
        canvas.drawText(text, w / 2, h / 2 - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        // With AT_MOST or UNSPECIFIED the layout size is used as is, even if it exceeds the
        // parent's limit.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = layout.getWidth();
        } else {
            width = widthSize;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height = layout.getHeight();
        } else {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    public interface CountDownListener {
        void onStart();

        void onFinish2();
    }

    public void setCountDownTimerListener(CountDownListener l) {
        listener = l;
    }

    /**
     * Changes only the displayed text; the wrap-size layout is not rebuilt.
     */
    public void setEndText(String s) {
        text = s;

        if (textPaint != null) {
            if (!TextUtils.isEmpty(s)) {
                // When the text matches one fixed string from Base64DecryptUtils, the font is set
                // to 35 px. It stays at that size for later text, because nothing here restores
                // it.
                if (s.equals(Base64DecryptUtils.decrypt(new byte[]{}, 42))) {
                    //缩小字体以完整显示文字
                    textPaint.setTextSize(35);
                }
            }
        }

        invalidate();
    }

    /**
     * Sets the total length and shows it in whole seconds, so 5000 shows "5". This does not
     * restart a running timer, but that timer's next tick computes the sweep with the new
     * duration.
     */
    public void setTimeLength(long length) {
        duration = length;

        text = String.valueOf(length / 1000);

        invalidate();
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startCountDown(long start) {
        if (listener != null) {
            listener.onStart();
        }

        // Cancels any previous timer so only one timer updates sweepAngle and text.
        if (timer != null) {
            timer.cancel();
        }

        if (start > 0) {
            // With duration 5000 and start 2000, the sweep is 3000/5000*360 = 216 degrees, the
            // text is "2", and the timer below runs for 3000 ms.
            sweepAngle = (float) (duration - start) / duration * 360;

            text = String.valueOf(start / 1000);

            if (text.equals(Base64DecryptUtils.decrypt(new byte[]{}, 166))) {
                // start/50 > 0 means at least 50 ms, so the replacement applies only in that case.
                if (start / 50 > 0) {
                    text = Base64DecryptUtils.decrypt(new byte[]{}, 204);
                }
            }

            invalidate();
        } else {
            // A zero or negative start is treated as 0, so the timer runs the full duration and
            // the arc starts empty.
            start = 0;

            sweepAngle = 0;
        }

        AppLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 254) + duration + HexDecryptUtils.decrypt(new byte[]{}, 139) + start);

        // CountDownTimer posts its callbacks through a Handler, so this must be called on a thread
        // with a Looper, normally the UI thread.
        timer = new CountDownTimer(duration - start, 50) {
            @Override
            public void onTick(long millisUntilFinished) {

                // With duration 5000 and 1250 ms left, the sweep is 3750/5000*360 = 270 degrees
                // and the text is "1".
                sweepAngle = (float) (duration - millisUntilFinished) / duration * 360;

                text = String.valueOf(millisUntilFinished / 1000);

                if (text.equals(Base64DecryptUtils.decrypt(new byte[]{}, 246))) {
                    if (millisUntilFinished / 50 > 0) {
                        text = Base64DecryptUtils.decrypt(new byte[]{}, 177);
                    }
                }

                invalidate();
            }

            @Override
            public void onFinish() {
                // The last tick can land short of the end, so the arc is forced to a full ring
                // before the listener is told.
                sweepAngle = 360;

                invalidate();

                if (listener != null) {
                    listener.onFinish2();
                }
            }
        };

        timer.start();
    }

}
