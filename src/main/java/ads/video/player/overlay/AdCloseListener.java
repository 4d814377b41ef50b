/*
 * Notified when an ad view closes with code 1.
 */
package ads.video.player.overlay;

public interface AdCloseListener{
    void onClose();
}
