package adsdk.core.model.pay;

/** Holds what runs when the game asks to exit (the pay channel's exit flow). */
public class ViewStyler {
    private static final ViewStyler instance = new ViewStyler();
    private Runnable exitGameCallback;

    public static ViewStyler getInstance() {
        return instance;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.exitGameCallback = callback;
    }

    /** The game's exit request: runs the exit flow, if a channel set one. */
    public boolean openExitGame() {
        Runnable callback = exitGameCallback;
        if (callback == null) {
            return false;
        }
        callback.run();
        return true;
    }
}
