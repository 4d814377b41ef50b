package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yx.hgdxc.mi.R;

/**
 * 控件锁定一条轴的长度，另一轴根据拉伸数值变换
 */
public class AspectFrameLayout extends FrameLayout {
    public float getRatio() {
        return this.ratio;
    }

    @Override
    public void onMeasure(int i, int i2) {
        int screenOrientation = this.screenOrientation;
        if (screenOrientation == 0) {
            int size = MeasureSpec.getSize(i2);
            float f = this.ratio;
            if (f != 0.0f) {
                i = MeasureSpec.makeMeasureSpec((int) (((float) size) * f), MeasureSpec.EXACTLY);
            }
        } else if (screenOrientation == 1) {
            int size = MeasureSpec.getSize(i);
            float f = this.ratio;
            if (f != 0.0f) {
                i2 = MeasureSpec.makeMeasureSpec((int) (((float) size) / f), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(i, i2);
    }

    public void setRatio(float f) {
        this.ratio = f;
    }

    public void setScreenOrientation(int i) {
        this.screenOrientation = i;
    }

    private float ratio = 0.0f;
    private int screenOrientation = -1;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.lx_, R.attr.tm4});
        this.ratio = obtainStyledAttributes.getFloat(0, 0.0f);
        this.screenOrientation = obtainStyledAttributes.getInt(1, 0);
        obtainStyledAttributes.recycle();
    }

    public AspectFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
