package ad.overlay;

import ad.bridge.listener.request.AdModel;
import ads.video.player.overlay.AccountVerifyDialog;

public interface AdContract {
     void show(AdModel model);
     void close();
     void setOnCloseListener(AccountVerifyDialog listener);
     void onClick();
}
