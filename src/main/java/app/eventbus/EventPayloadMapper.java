/*
 * Unwraps a PostedEvent to its payload for EventBus's coded stream; the EventBus argument is not
 * stored.
 */
package app.eventbus;

import io.reactivex.functions.Function;

public class EventPayloadMapper implements Function {
    public EventPayloadMapper(EventBus eventBus) {
    }

    @Override
    public Object apply(Object flowable) {
        EventBus.PostedEvent postedEvent = (EventBus.PostedEvent) flowable;
        return postedEvent.payload;
    }
}
