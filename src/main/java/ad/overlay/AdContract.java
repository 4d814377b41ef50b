package ad.overlay;

import ad.bridge.listener.request.ActivityProvider;
import ads.video.player.overlay.AccountVerifyDialog;

public interface AdContract {
     void show(ActivityProvider model);
     void close();
     void setOnCloseListener(AccountVerifyDialog listener);
     void onClick();
}
