// Stand-in for the analytics kit's base of a predefined event: an event has a name.
package unnamed;

public abstract class AnalyticsEvent<T extends AnalyticsEvent<T>> {
    abstract String getEventName();
}
