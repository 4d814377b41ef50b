package app.ads.core.base.sdk;

/**
 * The kinds of ad configuration a change notice can be about.
 */
public enum AdConfigType {
    splashType
}
