package app.log.bridge.core.sdk.model;

/**
 * Type handed through the log bridge ({@code app.log.bridge}); it carries no members of its own.
 */
public interface AccountListener {
}
