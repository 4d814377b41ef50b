package app.ads.core.base.sdk;

/**
 * The sections of an ad configuration a change notice can be about.
 */
public enum AdModel {
    currentSection
}
