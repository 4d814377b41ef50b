package ad.overlay;

import ad.bridge.listener.request.ActivityProvider;
import ads.video.player.overlay.AdCloseListener;

public interface AdContract {
     void show(ActivityProvider model);
     void close();
     void setOnCloseListener(AdCloseListener listener);
     void onClick();
}
