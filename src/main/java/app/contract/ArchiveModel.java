package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ArchiveModel {

    /**
     * Registers with the SMS code that sendRegisterCode asks for.
     */
    Observable<ResponseBody> register(String phone, String pwd, String code);

    Observable<ResponseBody> sendRegisterCode(String phone);
}
