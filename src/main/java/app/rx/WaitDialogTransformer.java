package app.rx;

import app.base.MvpView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

public final class WaitDialogTransformer implements ObservableTransformer {
    public final MvpView view;

    public WaitDialogTransformer(MvpView mvpView) {
        this.view = mvpView;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        // The dialog is shown on subscribe and hidden after each item or on error. A stream that
        // completes without emitting never reaches either hide call.
        return upstream
                .doAfterNext(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        view.hideWaitDialog();

                    }
                })
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        view.showWaitDialog("");

                    }
                })
                .doOnError(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Throwable error = (Throwable) o;
                        view.hideWaitDialog();
                        error.getMessage();

                    }
                });
    }

}
