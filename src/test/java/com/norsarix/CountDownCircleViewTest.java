package com.norsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.widget.AspectFrameLayout;
import com.yx.hgdxc.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownCircleViewTest {

    @Test
    public void countdownFromTheSplashLayoutDrawsLiveTextAndCallsItsListener() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.t1k, null);
        CountDownCircleView timer = root.findViewById(R.id.yum);
        List<String> calls = new ArrayList<>();
        timer.setCountDownTimerListener(new CountDownCircleView.CountDownListener() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onFinish2() { calls.add("finish"); }
        });
        timer.measure(View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        timer.setTimeLength(3000L);
        timer.startCountDown(0L);
        assertEquals(List.of("start"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Canvas canvas = new Canvas(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        timer.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(1, drawn.getArcPaintHistoryCount());
        assertEquals(1, drawn.getTextHistoryCount());
        assertEquals("1", drawn.getDrawnTextEvent(0).text);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(List.of("start", "finish"), calls);
    }

    @Test
    public void aspectFrameLayoutDerivesOneSideFromTheOther() {
        AspectFrameLayout byWidth = new AspectFrameLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.lx_, "2.0").addAttribute(R.attr.tm4, "1").build());
        byWidth.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, byWidth.getMeasuredHeight());

        AspectFrameLayout byHeight = new AspectFrameLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.lx_, "1.5").build());
        byHeight.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        assertEquals(150, byHeight.getMeasuredWidth());
        assertTrue(byHeight.getRatio() == 1.5f);
    }
}
