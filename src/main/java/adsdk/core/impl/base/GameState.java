package adsdk.core.impl.base;

import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;

/**
 * The game side of the engine: its store set-up, the size of the game view and the results the
 * game answers for a card.
 */
public class GameState {

    private static final GameState instance = new GameState();

    private int width;
    private int height;
    private int lastCode;
    private String lastContent;

    public static GameState getInstance() {
        return instance;
    }

    /** A fresh store. */
    public void init() {
        AdEventTracker.getInstance().clear();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A result the game answers; with a card it becomes an event of the card. */
    public void onResult(int code, String content, AdCard card) {
        lastCode = code;
        lastContent = content;
        if (card != null) {
            card.reportEvent("result", content, String.valueOf(code), "");
        }
    }

    public int getLastCode() {
        return lastCode;
    }

    public String getLastContent() {
        return lastContent;
    }
}
