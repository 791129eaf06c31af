/*
 * Passes a PostedEvent only when its code equals the subscribed code and its payload is an
 * instance of the subscribed type; a null payload never passes.
 */
package app.eventbus;

import io.reactivex.functions.Predicate;

public class EventTypeFilter implements Predicate {
    public final int eventCode;
    public final Class eventType;

    public EventTypeFilter(EventBus eventBus, int eventCode, Class eventType) {
        this.eventCode = eventCode;
        this.eventType = eventType;
    }

    @Override
    public boolean test(Object o) {
        EventBus.PostedEvent postedEvent = (EventBus.PostedEvent) o;
        return postedEvent.code == eventCode && eventType.isInstance(postedEvent.payload);
    }
}
