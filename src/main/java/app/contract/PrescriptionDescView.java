/*
 * Receives a PrescriptionDescBean, a String from vDel, and a ShareBean through vShare.
 */
package app.contract;

import com.tellador.doctor.bean.PrescriptionDescBean;
import com.tellador.doctor.bean.ShareBean;

import app.base.MvpView;

public interface PrescriptionDescView extends MvpView {

    void vInfo(PrescriptionDescBean buffer);

    void vDel(String data);

    void vShare(ShareBean buffer);
}
