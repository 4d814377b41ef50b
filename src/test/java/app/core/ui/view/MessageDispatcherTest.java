package app.core.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Dispatch: a message reaches the listeners on the main thread, last added first. */
@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Test
    public void messagesReachListenersLastToFirst() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        List<String> seen = new ArrayList<>();
        dispatcher.listeners.add(msg -> seen.add("first:" + msg.what));
        dispatcher.listeners.add(msg -> seen.add("second:" + msg.what));
        try {
            dispatcher.sendEmptyMessage(5);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("second:5", "first:5"), seen);
        } finally {
            dispatcher.listeners.clear();
        }
    }

    @Test
    public void messageWithoutListenersIsDropped() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        dispatcher.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dispatcher.listenerCount());
    }
}
