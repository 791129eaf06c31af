/*
 * Provides a shared AlwaysTrue instance, as itself and as a Predicate, that returns TRUE as a
 * Callable and true as a Predicate.
 */
package d.h.rxcore.util;

import java.util.concurrent.Callable;

import io.reactivex.functions.Predicate;

/**
 * 函数
 *
 *
 * */
public final class Functions {

    public static final class AlwaysTrue implements Callable, Predicate<Object> {

        /**
         * The argument is not stored; every instance returns true for any input.
         */
        public AlwaysTrue(Boolean alwaysTruePredicate) {

        }
        @Override
        public Object call() {
            return Boolean.TRUE;
        }

        @Override
        public boolean test(Object o) {
            return true;
        }
    }

    public static final AlwaysTrue alwaysTrue = new AlwaysTrue(Boolean.TRUE);
    /**
     * Same object as alwaysTrue, typed as a Predicate for filter-style calls.
     */
    public static final Predicate<Object> alwaysTruePredicate = alwaysTrue;

}
