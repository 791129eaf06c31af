/*
 * Publish/subscribe bus built on one serialized PublishSubject. register scans an object's
 * declared methods for @Subscribe, records each one as a SubscriberMethod under its parameter type
 * (EmptyEvent for methods without parameters), and gives each method its own Flowable
 * subscription, whose Disposable is kept under the subscriber object. postCode and postWithPayload
 * wrap each event in a PostedEvent with a code; methods with a code other than -1 read only those
 * wrappers, while code -1 methods filter the raw subject stream by their parameter type.
 * unregister disposes an object's subscriptions and removes its methods from the per-type lists.
 * All three maps are plain HashMaps with no locking.
 */
package app.eventbus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subscriber方法的存储结构：各个形参作为key，key[info,info,info,...]作为value
 */
public class EventBus {
    /**
     * volatile lets the unsynchronized first check in getDefault see a fully built instance.
     */
    public static volatile EventBus instance;

    /**
     * Keyed by the subscriber object, so unregistering one instance leaves the others subscribed.
     */
    public final Map<Object, List<Disposable>> subscriptionsBySubscriber = new HashMap<>();

    /**
     * Event types each subscriber was registered for; unregister walks this list to find the
     * per-type method lists to clean.
     */
    public final Map<Object, List<Class>> typesBySubscriber = new HashMap<>();

    /**
     * Per parameter type, the methods registered for it; the delivery callback looks this up by
     * the event's runtime class and invokes a method only while it is still listed here.
     */
    public final Map<Class, List<SubscriberMethod>> subscriptionsByEventType = new HashMap<>();

    /**
     * Serialized, so onNext calls from several threads reach subscribers one at a time.
     */
    public final Subject<Object> eventSubject;

    public EventBus() {
        eventSubject = PublishSubject.create().toSerialized();
    }

    /**
     * 利用RxJavaEvent持有Event实体
     */
    public class PostedEvent {
        public int code;
        public Object payload;

        public PostedEvent(int code, Object payload) {
            this.code = code;
            this.payload = payload;
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each creating one.
     */
    public static EventBus getDefault() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null)
                    instance = new EventBus();
            }
        }
        return instance;
    }

    /**
     * 记录注册对象上的订阅事件类型
     */
    public final void addEventType(Object object, Class clazz) {
        // The contains check keeps each type once per subscriber, so registering the same object
        // twice adds no new type entries.
        List<Class> eventTypes = typesBySubscriber.get(object);
        if (eventTypes == null) {
            eventTypes = new ArrayList<>();
            typesBySubscriber.put(object, eventTypes);
        }

        if (!eventTypes.contains(clazz)) {
            eventTypes.add(clazz);
        }
    }

    /**
     * 订阅事件以及其所在的观察者对象
     */
    public final void addSubscriberMethod(Class eventType, SubscriberMethod subscriberMethod) {
        // SubscriberMethod does not override equals, so this check compares identity; each
        // register call builds new objects, so registering the same object twice adds a second
        // entry and a second subscription.
        List<SubscriberMethod> methods = subscriptionsByEventType.get(eventType);
        if (methods == null) {
            methods = new ArrayList<>();
            subscriptionsByEventType.put(eventType, methods);
        }
        if (!methods.contains(subscriberMethod)) {
            methods.add(subscriberMethod);
        }
    }

    /**
     * 订阅一个用Subscriber注解的方法
     */
    public final void subscribeMethod(final SubscriberMethod subscriberMethod) {
        Flowable flowable;
        int code = subscriberMethod.eventCode;
        // Code -1 reads every object pushed onto the subject and keeps those of the parameter
        // type. Example: postWithPayload(2000, "hi") passes a PostedEvent through the other
        // branch; a String method with code 2000 passes the filter, gets "hi" from the mapper and
        // is cast to String, while a method with code 2001 is filtered out.
        if (code == -1) {
            flowable = eventSubject.toFlowable(BackpressureStrategy.BUFFER).ofType(subscriberMethod.eventType); // 保证接收到所有传递过来的事件.
        } else {
            flowable = eventSubject
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .ofType(PostedEvent.class) // RxEvent携带了事件实体和事件标记信息(整形，例如:2000),因此可以进行过滤
                    .filter(new EventTypeFilter(this, code, subscriberMethod.eventType)) // 过滤有事件实体的code标记一致的观察者.
                    .map(new EventPayloadMapper(this)) // 转换一下形参，cast.
                    .cast(subscriberMethod.eventType);
        }

        // Each method gets its own scheduler from its annotation; delivery happens on it through
        // observeOn.
        Scheduler schedule = null;
        switch (subscriberMethod.threadMode) {
            case MAIN:
                schedule = AndroidSchedulers.mainThread();
                break;
            case NEW_THREAD:
                schedule = Schedulers.newThread();
                break;
            case CURRENT_THREAD:
                schedule = Schedulers.trampoline();
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + subscriberMethod.threadMode);
        }
        Disposable subscription = flowable
                .observeOn(schedule)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        // 事件分发
                        Class eventType = event.getClass();
                        // The lookup uses the event's exact runtime class, so a method is reached
                        // only when its registered parameter type equals that class, not a
                        // superclass of it.
                        List<SubscriberMethod> subscriberMethods = subscriptionsByEventType.get(eventType);
                        if (subscriberMethods != null && subscriberMethods.size() > 0) {
                            for (SubscriberMethod candidate : subscriberMethods) {
                                Subscribe subscribeAnnotation = candidate.method.getAnnotation(Subscribe.class);
                                int code = subscribeAnnotation.code();
                                // Together with the subscriber and method match below, this makes
                                // each callback invoke only its own method, and only while
                                // unregister has not removed it from the list.
                                if (code == subscriberMethod.eventCode) {
                                    if (subscriberMethod.subscriber.equals(candidate.subscriber) && subscriberMethod.method.equals(candidate.method)) {
                                        try {
                                            Class[] paramTypes = candidate.method.getParameterTypes();
                                            // register keeps only zero- and one-parameter methods,
                                            // so a no-parameter method is called without the event
                                            // and a one-parameter method gets the event itself.
                                            if (paramTypes == null || paramTypes.length != 1) {
                                                if (paramTypes == null || paramTypes.length == 0) {
                                                    candidate.method.invoke(candidate.subscriber);
                                                }
                                            } else {
                                                candidate.method.invoke(candidate.subscriber, event);
                                            }
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        } catch (InvocationTargetException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
        // 把subscription放到一个专门管理订阅关系的队列
        Object key = subscriberMethod.subscriber;
        // Stored under the subscriber so unregister can dispose it.
        List<Disposable> subscriptions = subscriptionsBySubscriber.get(key);
        if (subscriptions == null) {
            subscriptions = new ArrayList<Disposable>();
            subscriptionsBySubscriber.put(key, subscriptions);
        }
        if (!subscriptions.contains(subscription)) {
            subscriptions.add(subscription);
        }
    }

    /**
     * 取消注册
     */
    public void unregister(final Object subscriber) {
        // An object that was never registered, or is already unregistered, has no entry here, so
        // the call does nothing.
        List<Class> eventTypes = typesBySubscriber.get(subscriber);
        if (eventTypes != null) {
            for (Class clazz : eventTypes) {
                // The first pass disposes and removes every live subscription of this object;
                // later passes find nothing left.
                Object key = subscriber;
                List<Disposable> subscriptions = subscriptionsBySubscriber.get(key);
                if (subscriptions != null) {
                    Iterator<Disposable> iterator = subscriptions.iterator();
                    while (iterator.hasNext()) {
                        Disposable subscription = iterator.next();
                        // Only live subscriptions are disposed and removed; ones already disposed
                        // stay in the list.
                        if (subscription != null && !subscription.isDisposed()) {
                            subscription.dispose();
                            iterator.remove(); // 把丢弃掉的订阅从专业管理订阅关系的队列中移除
                        }
                    }
                }
                // remove
                List<SubscriberMethod> subscriberMethods = subscriptionsByEventType.get(clazz);
                if (subscriberMethods != null) {
                    Iterator<SubscriberMethod> subscriberMethodIterator = subscriberMethods.iterator();
                    while (subscriberMethodIterator.hasNext()) {
                        SubscriberMethod subscriberMethod = subscriberMethodIterator.next();
                        // Compared with equals, so other registered objects of the same class keep
                        // their methods.
                        if (subscriberMethod.subscriber.equals(subscriber))
                            subscriberMethodIterator.remove();
                    }
                }
            }
            // Removing the type list last lets a later register of the same object start from an
            // empty record.
            typesBySubscriber.remove(subscriber);
        }
    }

    /**
     * 注册订阅者对象
     */
    public void register(Object subscriber) {
        // getDeclaredMethods returns only methods declared by the object's own class, so annotated
        // methods inherited from a superclass are not registered.
        Method[] methods = subscriber.getClass().getDeclaredMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                Class eventClass = null;
                SubscriberMethod subscriberMethod = null;
                Class[] paramTypes = method.getParameterTypes();
                if (paramTypes != null && paramTypes.length == 1) {
                    eventClass = paramTypes[0];
                    addEventType(subscriber, eventClass);
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    int code = subscribe.code();
                    ThreadMode threadMode = subscribe.threadMode();
                    subscriberMethod = new SubscriberMethod(subscriber, method, eventClass, code, threadMode);
                } else if (paramTypes == null || paramTypes.length == 0) {
                    eventClass = EmptyEvent.class;
                    addEventType(subscriber, EmptyEvent.class);
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    int code = subscribe.code();
                    ThreadMode threadMode = subscribe.threadMode();
                    subscriberMethod = new SubscriberMethod(subscriber, method, EmptyEvent.class, code, threadMode);
                } else {
                    // Methods with two or more parameters are skipped without any error.
                    continue;
                }
                // The method goes into the per-type list before its subscription starts, so the
                // delivery lookup can find it.
                addSubscriberMethod(eventClass, subscriberMethod);
                subscribeMethod(subscriberMethod);
            }
        }
    }

    /**
     * 发布事件，没有实体，仅仅是指定一个code
     */
    public void postCode(int code) {
        // The payload is an EmptyEvent, so it reaches no-parameter methods registered with this
        // code, which were recorded under EmptyEvent.
        eventSubject.onNext(new PostedEvent(code, new EmptyEvent()));
    }

    /**
     * 发布事件，携带事件实体和code
     */
    public void postWithPayload(int code, Object payload) {
        // A null payload fails the isInstance check in EventTypeFilter, so such a post reaches no
        // coded subscriber.
        eventSubject.onNext(new PostedEvent(code, payload));
    }
}
