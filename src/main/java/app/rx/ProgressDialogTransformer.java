/*
 * Wraps an Observable so that a BaseActivity shows a progress dialog with an empty message when
 * the stream is subscribed and hides it again. Hiding happens after each item is handled
 * downstream and once more when the stream ends or is disposed, so one hide call follows another.
 */
package app.rx;

import app.mvp.activity.BaseActivity;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class ProgressDialogTransformer implements ObservableTransformer {
    public final BaseActivity view;

    public ProgressDialogTransformer(BaseActivity activity) {
        this.view = activity;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        return upstream
                .doAfterNext(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        // Show and hide failures are caught so a dialog problem cannot break the
                        // stream. doFinally below hides it on error, completion or dispose too.
                        try {
                            view.hideProgressDialog();
                        } catch (Exception e) {
                        }

                    }
                })
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        try {
                            // Called on the subscribing thread, so a caller that subscribes off
                            // the main thread shows the dialog from that thread.
                            view.showProgressDialog("");
                        } catch (Exception e) {
                        }

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        try {
                            view.hideProgressDialog();
                        } catch (Exception e) {
                        }
                    }
                });
    }

}
