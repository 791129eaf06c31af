/*
 * Retrofit service whose calls return RxJava Observables of the raw ResponseBody, leaving parsing
 * to the caller.
 */
package app.main;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * The path is relative to the Retrofit base URL; the request body is sent as is.
     */
    @POST("user/upload")
    Observable<ResponseBody> upload(@Body RequestBody body);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url, @Field("param") String json);

    /**
     * The same form post as postForm, under the names the Api classes and screens call.
     */
    default Observable<ResponseBody> http(String url, String param) {
        return postForm(url, param);
    }

    /**
     * Same as http: the url and param go straight to postForm.
     */
    default Observable<ResponseBody> post(String url, String param) {
        return postForm(url, param);
    }

    default Observable<ResponseBody> request(String url, String param) {
        return postForm(url, param);
    }

    /**
     * GET to the given URL, with each map entry added as one query parameter.
     */
    @GET
    Observable<ResponseBody> getQuery(@Url String url, @QueryMap Map<String, String> params);
}
