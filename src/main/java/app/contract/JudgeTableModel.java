/*
 * saveJudgeTable sends an index, title, content, count and JudgeTableBean list; queryJudgeTable
 * needs only an id.
 */
package app.contract;

import com.tellador.doctor.bean.JudgeTableBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface JudgeTableModel {

    Observable<ResponseBody> saveJudgeTable(int index, String title, String content, int count, List<JudgeTableBean> items);

    Observable<ResponseBody> queryJudgeTable(String id);
}
