/*
 * Marks a method for EventBus.register; it must take zero or one parameter, and the default code
 * of -1 selects the uncoded stream filtered by parameter type.
 */
package app.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Subscribe {
    int code() default -1;

    /**
     * Without this setting, delivery uses Schedulers.trampoline().
     */
    ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
