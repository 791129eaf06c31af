package app.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class SchedulerTransformer implements ObservableTransformer {

    public SchedulerTransformer() {

    }

    @Override
    public ObservableSource apply(Observable upstream) {
        // Upstream work is subscribed on e.a.t.a_2.b, and results are delivered on the Android
        // main thread.
        return upstream
                .subscribeOn(e.a.t.a_2.b)
                .observeOn(AndroidSchedulers.mainThread());
    }

}
