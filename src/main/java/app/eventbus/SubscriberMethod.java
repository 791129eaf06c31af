/*
 * One registered @Subscribe method with the object it is invoked on, its event type, code and
 * thread mode; equals is not overridden, so list checks compare identity.
 */
package app.eventbus;

import java.lang.reflect.Method;

public class SubscriberMethod {
    public Object subscriber;// 观察者
    public Method method;
    public ThreadMode threadMode;
    public Class<?> eventType;
    public int eventCode;

    public SubscriberMethod(Object subscriber, Method method, Class<?> eventType, int eventCode, ThreadMode threadMode) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.subscriber = subscriber;
        this.eventCode = eventCode;
    }
}
