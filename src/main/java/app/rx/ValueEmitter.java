/*
 * On each subscription, emits its one stored value and then completes; an exception thrown by
 * onNext or onComplete is passed to onError instead.
 */
package app.rx;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ValueEmitter implements ObservableOnSubscribe {
    public final Object value;

    public ValueEmitter(Object value) {
        this.value = value;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        try {
            emitter.onNext(value);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

}
