package app.eventbus;

/**
 * 一个空事件，用于在Subscriber中没有形参的Subscriber取代有形参的Subscriber
 */
public class EmptyEvent {
}
