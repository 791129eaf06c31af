/*
 * Drives herb-prescription editing through an OrderApi model reached as PrescriptionApi. It checks
 * herbs for a shop and type, deletes an image, uploads a signature image or another file, and
 * submits the prescription. Each request stores its observer in helper.disposables. All except
 * submitPrescription compose WaitDialogTransformer with the view. Results are pushed to the view,
 * mostly through HerbsView casts.
 */
package app.doctor.presenter;

import android.net.Uri;

import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.PatientBean;
import com.tellador.doctor.bean.PrescriptionBean;

import app.contract.PrescriptionEditPresenter;
import app.contract.HerbsView;
import app.contract.PrescriptionApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public final class HerbPresenter extends PrescriptionEditPresenter {
    @Override
    public Object getModel() {
        return new app.model.api.OrderApi();
    }

    @Override
    public void saveHerbs(String shopid, String typeid, List<? extends HerbsBean.HerbsItem> content) {
        if (this.view == null || this.model == null) {
            return;
        }
        HttpObserver<HerbsBean> observer = new HttpObserver<HerbsBean>(HerbsBean.class) {
            @Override
            public void success(HerbsBean data) {
                if (view == null) {
                    return;
                }
                // A null response is ignored. Otherwise the checked list and then its info are
                // pushed to the view, in that order.
                if (data != null) {
                    ((HerbsView) view).vCheckList(data.getList());
                    ((HerbsView) view).vCheckInfo(data.getInfo());
                }
            }
        };
        ((PrescriptionApi) this.model).checkHerbs(shopid, typeid, content).compose(new WaitDialogTransformer(view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void updateItem(int position, String catid, String id) {
        if (this.view == null || this.model == null) {
            return;
        }
        // All three callbacks (data-less success, success with data, and warning) remove the row
        // at position, so the view drops the item even when the server answers with a warning.
        HttpObserver<PatientBean.PatientDesc> observer = new HttpObserver<PatientBean.PatientDesc>(PatientBean.PatientDesc.class) {
            @Override
            public void success() {
                view.vDel(position);
            }

            @Override
            public void warning(String msg) {
                view.vDel(position);
            }

            @Override
            public void success(PatientBean.PatientDesc data) {
                view.vDel(position);
            }
        };
        ((PrescriptionApi) this.model).deleteImage(catid, id).compose(new WaitDialogTransformer(view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void uploadImage(Uri uri) {
        if (this.model == null || this.view == null) {
            return;
        }
        File file;
        try {
            // The Uri text is reparsed as a java.net.URI so that a File can be built from it.
            // File(URI) accepts only an absolute, hierarchical file: URI and throws
            // IllegalArgumentException for any other, such as a content: URI.
            file = new File(new URI(uri.toString()));
        } catch (URISyntaxException e) {
            // Because rethrow is declared to return RuntimeException, this line can be a throw
            // statement, so the compiler sees file as assigned after the try. The
            // URISyntaxException itself propagates unchanged.
            throw rethrow(e);
        }
        // vSignature receives the uploaded image's id. The upload always uses category "4",
        // whereas uploadFile takes its category from the caller.
        HttpObserver<ImageBean> observer = new HttpObserver<ImageBean>(ImageBean.class) {
            @Override
            public void success(ImageBean data) {
                if (data != null) {
                    ((HerbsView) view).vSignature(data.getId());
                }
            }
        };
        ((PrescriptionApi) this.model).uploadImage(file, "4")
                .compose(new WaitDialogTransformer(view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void submitPrescription(PrescriptionBean bean) {
        if (this.model == null || this.view == null) {
            return;
        }
        HttpObserver<PrescriptionBean> observer = new HttpObserver<PrescriptionBean>(PrescriptionBean.class) {
            @Override
            public void success(PrescriptionBean data) {
                ((HerbsView) view).vSubmit(data.getId());
            }
        };
        ((PrescriptionApi) this.model).savePrescription(bean)
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void uploadFile(File file, String catid) {
        if (this.model == null || this.view == null) {
            return;
        }
        // ImageUploadCallback is given the file, this presenter and the result type, so the
        // response handling for this upload lives in that class rather than in an inline observer.
        ImageUploadCallback observer = new ImageUploadCallback(file, this, ImageBean.class);
        ((PrescriptionApi) this.model).uploadImage(file, catid)
                .compose(new WaitDialogTransformer(view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
