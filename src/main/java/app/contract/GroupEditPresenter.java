/*
 * Presenter on PatientGroupModel and GroupListView; saveGroup takes a whole GroupItem, while
 * deleteGroupItem pairs a String id with an int index.
 */
package app.contract;

import app.base.BasePresenter;
import com.tellador.doctor.bean.PatientBean;

public abstract class GroupEditPresenter extends BasePresenter<PatientGroupModel, GroupListView> {

    public abstract void saveGroup(PatientBean.GroupItem item);

    public abstract void deleteGroupItem(String id, int index);

    public abstract void loadGroups();

    public abstract void refreshGroups();
}
