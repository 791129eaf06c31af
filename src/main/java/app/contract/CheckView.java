/*
 * Screen callbacks that each receive a list of HerbsBean.HerbsItem, delivered through three
 * separate entry points.
 */
package app.contract;

import com.tellador.doctor.bean.HerbsBean;

import java.util.List;

import app.base.MvpView;

public interface CheckView extends MvpView {

    void vFirst(List<HerbsBean.HerbsItem> items);

    void vCheck(List<HerbsBean.HerbsItem> items);

    void vDrugs(List<HerbsBean.HerbsItem> items);

}
