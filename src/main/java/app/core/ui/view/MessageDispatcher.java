/*
 * Runs on the main looper and passes each Message it receives to the listeners in its list, or
 * logs a decoded message when the list is empty. One shared instance is built by the nested holder
 * class, and getInstance returns it.
 */
package app.core.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {
    /**
     * Vector locks each call; notifyListeners dispatches from a toArray snapshot, so a listener
     * added or removed during dispatch does not change the loop already running.
     */
    public Vector<MessageListener> listeners = new Vector<>();
    public static final String TAG = MessageDispatcher.class.getSimpleName();
    public interface MessageListener {
        void handleMsg(Message msg);
    }

    public static class SingletonHolder {
        /**
         * Class initialization of the holder runs once and is thread-safe, so every caller gets
         * this same instance.
         */
        public static final MessageDispatcher instance = new MessageDispatcher();
        public static MessageDispatcher getInstance() {
            return instance;
        }
    }


    public static MessageDispatcher getInstance() {
        return SingletonHolder.getInstance();
    }

    public MessageDispatcher() {
        // Binding to the main looper makes handleMessage run on the UI thread whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 155));
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listenerCount() > 0) {
            notifyListeners(msg);
        } else {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 92));
        }
    }

    public synchronized int listenerCount() {
        return listeners.size();
    }

    // Notifies the listeners from the last one registered to the first.
    public final void notifyListeners(Message msg) {
        Object[] arrStrings = this.listeners.toArray();
        for (int i = arrStrings.length - 1; i >= 0; i--) {
            ((MessageListener) arrStrings[i]).handleMsg(msg);
        }
    }
}
