package app.log.bridge.core.sdk.model.account;

/**
 * A level handler attached to the log controller; it carries no members of its own.
 */
public interface AccountLevelListener {
}
