package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.os.Handler;
import android.os.Looper;

/**
 * Where the platform's pushes arrive (messages, notices, pause/resume of the float): each is handed
 * to the registered {@link MiMsgListener} on the main thread.
 */
public class SDKMessageManager {
    private static volatile SDKMessageManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile MiMsgListener listener;

    public static SDKMessageManager getInstance() {
        if (instance == null) {
            synchronized (SDKMessageManager.class) {
                if (instance == null) {
                    instance = new SDKMessageManager();
                }
            }
        }
        return instance;
    }

    public void setListener(MiMsgListener listener) {
        this.listener = listener;
    }

    public void onMessage(MiMsgEntity entity) {
        mainHandler.post(() -> {
            MiMsgListener current = listener;
            if (current != null) {
                current.onMessage(entity);
            }
        });
    }

    public void onNotice() {
        mainHandler.post(() -> {
            MiMsgListener current = listener;
            if (current != null) {
                current.onNotice();
            }
        });
    }

    public void onResume() {
        mainHandler.post(() -> {
            MiMsgListener current = listener;
            if (current != null) {
                current.onResume();
            }
        });
    }

    public void onPause() {
        mainHandler.post(() -> {
            MiMsgListener current = listener;
            if (current != null) {
                current.onPause();
            }
        });
    }

    /** On exit: no more pushes reach the game. */
    public void release() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
