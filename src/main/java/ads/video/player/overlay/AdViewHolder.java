package ads.video.player.overlay;

import ad.bridge.listener.request.AdModel;

public interface AdViewHolder {
     void show(AdModel model);
     void getView();
     void setOnCloseListener(AccountVerifyDialog listener);
     void onClick();
}
