/*
 * Ties an MvpView's wait dialog to the lifetime of an Observable. Unlike
 * ProgressDialogTransformer, calls to the view are not wrapped in try/catch, so an exception from
 * showWaitDialog or hideWaitDialog goes into the stream as an error.
 */
package app.rx;

import app.base.MvpView;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class WaitDialogTransformer implements ObservableTransformer {
    public final MvpView view;

    public WaitDialogTransformer(MvpView mvpView) {
        this.view = mvpView;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        // The dialog is shown on subscribe and hidden after each item, on error, and when the
        // stream completes or is disposed.
        return upstream
                .doAfterNext(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        // Runs after downstream has handled each item, so for a stream of several
                        // items the dialog disappears after the first.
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
                        // On error both this and doFinally run, so hideWaitDialog is called twice
                        // and the view must accept a hide when nothing is showing.
                        view.hideWaitDialog();

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        view.hideWaitDialog();
                    }
                });
    }

}
