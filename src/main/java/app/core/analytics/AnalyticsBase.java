package app.core.analytics;

/** The base class of the analytics sinks: every call is taken and ignored unless a sink overrides it. */
public abstract class AnalyticsBase implements AnalyticsListener {
}
