/*
 * Edits patient records through a PatientApi used as PatientModel: creating, updating, deleting,
 * and uploading an image file. savePatient and updatePatient share one request and differ in their
 * success handlers. savePatient copies the server id into the caller's patient and calls vAdd.
 * Each request is wrapped in WaitDialogTransformer with the view, and its observer is kept in
 * helper.disposables.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.PatientBean;

import com.common.base.AppUtils;
import app.contract.PatientModel;
import app.contract.PatientEditPresenter;
import app.model.api.PatientApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import java.io.File;

public class PatientPresenter2 extends PatientEditPresenter {
    @Override
    public Object getModel() {
        return new PatientApi();
    }

    @Override
    public void savePatient(final PatientBean.PatientDesc patient) {
        if (this.view == null || this.model == null) {
            return;
        }
        HttpObserver<PatientBean.PatientDesc> observer = new HttpObserver<PatientBean.PatientDesc>(PatientBean.PatientDesc.class) {
            @Override
            public void success(PatientBean.PatientDesc data) {
                // A response without an id counts as a failed save, so the view is never told
                // about a patient that has no id.
                if (null == data || AppUtils.isEmpty(data.getId())) {
                    return;
                }
                // The caller's patient object is updated in place, so the view receives the same
                // instance that was sent, now carrying the server id.
                patient.setId(data.getId());
                // addtime is set locally in whole seconds since the epoch rather than taken from
                // the response. For example, 1700000000123 ms becomes 1700000000.
                patient.setAddtime(System.currentTimeMillis() / 1000);
                PatientPresenter2.this.view.vAdd(patient);
            }
        };
        ((PatientModel) this.model).savePatient(patient)
                .compose(new WaitDialogTransformer(this.view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void updatePatient(final PatientBean.PatientDesc patient) {
        if (this.view == null || this.model == null) {
            return;
        }
        // Sends the same patient/edit request as savePatient. The response id is only checked for
        // emptiness, never copied. Only addtime is refreshed before vChange.
        HttpObserver<PatientBean.PatientDesc> observer = new HttpObserver<PatientBean.PatientDesc>(PatientBean.PatientDesc.class) {
            @Override
            public void success(PatientBean.PatientDesc data) {
                if (data == null || AppUtils.isEmpty(data.getId())) {
                    return;
                }
                patient.setAddtime(System.currentTimeMillis() / 1000);
                PatientPresenter2.this.view.vChange(patient);
            }
        };
        ((PatientModel) this.model).savePatient(patient)
                .compose(new WaitDialogTransformer(this.view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void deletePatient(final int position, String catid, String id) {
        if (this.view == null || this.model == null) {
            return;
        }
        // Every callback overridden here (data-less success, success with data, and warning)
        // removes the row at position. The deletion is sent as deleteImage with the given catid
        // and id.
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
        ((PatientModel) this.model).deleteImage(catid, id)
                .compose(new WaitDialogTransformer(this.view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void uploadPatientImage(final File file, String catid) {
        if (this.model == null || this.view == null) {
            return;
        }
        HttpObserver<ImageBean> observer = new HttpObserver<ImageBean>(ImageBean.class) {
            @Override
            public void success(ImageBean data) {
                if (data != null) {
                    // The local absolute path is attached to the returned image before pUpImage,
                    // so the view gets both the server record and the file on disk.
                    data.setAbsolute(file.getAbsolutePath());
                    PatientPresenter2.this.view.pUpImage(data);
                }
            }
        };
        ((PatientModel) this.model).uploadPatientFile(file, catid)
                .compose(new WaitDialogTransformer(this.view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }
}
