package app.hooks.core.model;

/**
 * A record the {@code app.hooks.events.Tracker} bridge checks with {@code isValid}.
 */
public class Record {
}
