/*
 * Requests returning raw ResponseBody Observables; addGroup sends a whole GroupItem, deleteGroup a
 * String id, and queryGroups three strings.
 */
package app.contract;

import com.tellador.doctor.bean.PatientBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface PatientGroupModel {

    Observable<ResponseBody> queryGroups(String water, String code, String id);

    Observable<ResponseBody> deleteGroup(String id);

    Observable<ResponseBody> addGroup(PatientBean.GroupItem item);
}
