/*
 * View callbacks, one per result, ranging from herb lists to a signature path.
 */
package app.contract;

import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.ImageBean;

import java.util.List;

import app.base.MvpView;

public interface HerbsView extends MvpView {

    /**
     * Accepts a List of any HerbsItem subtype, which can be read but not added to.
     */
    void vCheckList(List<? extends HerbsBean.HerbsItem> items);

    void vCheckInfo(HerbsBean.InfoBean buffer);

    void vUpImage(ImageBean item);

    void vSubmit(String data);

    void vDel(int size);

    void vSignature(String path);
}
