package ads.video.player.overlay;

public interface AccountVerifyDialog{
    void onClose();
}
