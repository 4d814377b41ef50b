package adsdk.core.base.impl.util;

/**
 * The ad engine's state for the game: whether the ad SDK is up (1) or not (0), and the ad
 * network's app id it started with.
 */
public class AdSettings {

    private final int statusCode;
    private final String accountId;

    public AdSettings(int statusCode, String accountId) {
        this.statusCode = statusCode;
        this.accountId = accountId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getAccountId() {
        return accountId;
    }
}
