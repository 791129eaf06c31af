/*
 * View interface whose vItem callback receives a list of PharmacyBean.PharmacyItem.
 */
package app.contract;

import com.tellador.doctor.bean.PharmacyBean;

import java.util.List;

import app.base.MvpView;

public interface PharmacyView extends MvpView {

    void vItem(List<PharmacyBean.PharmacyItem> list);
}
