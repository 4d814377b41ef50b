package com.beldenor.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class OutlinedTextViewTest {

    @Test
    public void outlineCopiesTheTextAndCoversTheViewWhereverItSits() throws Exception {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        OutlinedTextView view = new OutlinedTextView(RuntimeEnvironment.getApplication());
        view.setText("Score 10");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 60);
        params.leftMargin = 30;
        params.topMargin = 40;
        parent.addView(view, params);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);

        Field field = OutlinedTextView.class.getDeclaredField("shadowView");
        field.setAccessible(true);
        TextView outline = (TextView) field.get(view);
        assertEquals("Score 10", outline.getText().toString());
        assertEquals(30, view.getLeft());
        assertEquals(0, outline.getLeft());
        assertEquals(0, outline.getTop());
        assertEquals(200, outline.getWidth());
        assertEquals(60, outline.getHeight());
    }
}
