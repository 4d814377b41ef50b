/*
 * Marker interface adding no members beyond those inherited from ActivityProvider.
 */
package ad.bridge.listener.request;

public interface AdBannerExtension extends ActivityProvider {
}
