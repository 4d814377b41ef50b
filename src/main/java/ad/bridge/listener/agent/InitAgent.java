package ad.bridge.listener.agent;

import ad.bridge.listener.request.AdSourceInfo;
import ads.reward.video.MiMoSdkInitializer;

/**
 * Starts the ad network's SDK with the source's app id; {@link #accountId} is true once it is up.
 */
public class InitAgent extends AdAgent {

    /** Told when the SDK start is over. */
    public interface InitCallback {
        default void onReady() {
        }

        default void onFailed() {
        }
    }

    public boolean accountId;

    public void accountId(AdSourceInfo source, final InitCallback callback) {
        MiMoSdkInitializer.getInstance().init(source.getSource(), new MiMoSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                accountId = true;
                callback.onReady();
            }

            @Override
            public void onFailed() {
                callback.onFailed();
            }
        });
    }
}
