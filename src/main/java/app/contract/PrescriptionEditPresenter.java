/*
 * Presenter on PrescriptionApi and HerbsView; uploads take an Android Uri or a File plus a type
 * string, and updateItem passes its quantity as a String.
 */
package app.contract;

import android.net.Uri;

import app.base.BasePresenter;
import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.PrescriptionBean;

import java.io.File;
import java.util.List;

public abstract class PrescriptionEditPresenter extends BasePresenter<PrescriptionApi, HerbsView> {

    /**
     * The wildcard accepts a List of any HerbsItem subtype.
     */
    public abstract void saveHerbs(String title, String patientId, List<? extends HerbsBean.HerbsItem> items);

    public abstract void uploadImage(Uri uri);

    public abstract void updateItem(int size, String itemId, String qty);

    public abstract void submitPrescription(PrescriptionBean item);

    public abstract void uploadFile(File file, String type);
}
