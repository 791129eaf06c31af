/*
 * Adds a fixed set of headers to every request that passes through the OkHttp chain. Keys and
 * values are turned into text with String.valueOf, so a null value is sent as the text "null".
 */
package app.net.headers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    public final HashMap headers;

    public HeaderInterceptor(HashMap headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request newRequest;
        Request.Builder builder = chain.request().newBuilder();

        if (headers != null && headers.size() > 0) {
            Set keys = headers.keySet();
            Iterator iterator = keys.iterator();

            while (iterator.hasNext()) {
                Object key = iterator.next();
                // header replaces any existing header of the same name, so these values win over
                // ones already set on the request.
                builder.header(String.valueOf(key), String.valueOf(headers.get(key)));
            }
        }
        newRequest = builder.build();

        return chain.proceed(newRequest);
    }
}
