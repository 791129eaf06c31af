package app.contract;

import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.PrescriptionTempBean;

import java.util.List;

import app.base.BasePresenter;

public abstract class HerbsPresenter extends BasePresenter<HerbsModel, CheckView> {

    public abstract void loadHerbs();

    public abstract void saveInfo(String id, String title, String page);

    /**
     * saveHerbs takes exactly List<HerbsItem>, matching HerbsModel.checkHerbs, so lists declared
     * with a subtype do not compile.
     */
    public abstract void saveHerbs(String id, String title, List<HerbsBean.HerbsItem> items);

    public abstract void submitHerbs(PrescriptionTempBean.InfoBean checks);
}
