package app.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SchedulerTransformer<T> implements ObservableTransformer<T, T> {

    public SchedulerTransformer() {

    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // Upstream work is subscribed on the io scheduler, and results are delivered on the Android
        // main thread.
        return upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
