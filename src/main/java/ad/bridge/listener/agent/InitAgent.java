package ad.bridge.listener.agent;

import ad.bridge.listener.request.AdSourceInfo;
import ads.reward.video.MiMoSdkInitializer;

/**
 * Starts the ad network's SDK with the source's app id; {@link #initialized} is true once it is up.
 */
public class InitAgent extends AdAgent {

    /** Told when the SDK start is over. */
    public interface InitCallback {
        default void onReady() {
        }

        default void onFailed() {
        }
    }

    public boolean initialized;

    public void init(AdSourceInfo source, final InitCallback callback) {
        MiMoSdkInitializer.getInstance().init(source.getSource(), new MiMoSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                initialized = true;
                callback.onReady();
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }
}
