package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface RegisterModel {

    /**
     * saveRegister puts doctorno first and submitRegister puts it second; all arguments are
     * strings, so a swap compiles.
     */
    Observable<ResponseBody> saveRegister(String doctorno, String title, String id);

    Observable<ResponseBody> submitRegister(String title, String doctorno, String name);
}
