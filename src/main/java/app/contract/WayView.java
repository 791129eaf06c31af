/*
 * vWays is overloaded with and without a WayItem list; vEdit takes one item, and vDel takes an id
 * and a size.
 */
package app.contract;

import com.tellador.doctor.bean.HerbsBean;

import java.util.List;

import app.base.MvpView;

public interface WayView extends MvpView {

    void vWays();

    void vWays(List<HerbsBean.WayItem> items);

    void vEdit(HerbsBean.WayItem item);

    void vFirst(List<HerbsBean.WayItem> items);

    void vDel(String id, int size);
}
