package app.assets.unpack;

import android.text.TextUtils;

import ads.sdk.splash.core.AdSdkController;
import app.channel.reader.ChannelManager;

/**
 * The install channel, or the given default when the APK carries none.
 */
public class FallbackStrings {

    public static String withPathPrefix(String defaultValue) {
        String channel = ChannelManager.getSharedInstance().getChannel(AdSdkController.getInstance().getContext());
        return TextUtils.isEmpty(channel) ? defaultValue : channel;
    }
}
