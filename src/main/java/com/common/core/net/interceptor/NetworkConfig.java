/*
 * Holds the HTTP logging interceptor and an interceptor that redirects requests aimed at the app's
 * built-in hosts to a server chosen at run time. getServer reads the setting on every call: the
 * system property first, then the manifest meta-data. RequestInterceptor calls getServer for each
 * request, so the target can change without rebuilding the HTTP client.
 */
package com.common.core.net.interceptor;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import app.core.App;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络配置：日志拦截器，以及把应用写死的服务器地址换成配置的地址
 */
public class NetworkConfig {

    public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    /**
     * 服务器地址的设置名：系统属性 doctor.server，没有时读 manifest 的同名 meta-data，
     * 例如 http://localhost:8080/ ；都没有时请求照原地址发出
     */
    public static final String SERVER_SETTING = "doctor.server";

    /**
     * 代码里写的服务器（含微信登录的接口）
     */
    public static final List<String> SERVER_HOSTS = Arrays.asList(
            "api.clinic.example", "app.clinic.example", "api.example", "app.example");

    /**
     * Returns null when neither source sets a value, or when no property is set and the
     * application context is not yet available. A failed package lookup is printed and gives null
     * as well.
     */
    public static String getServer() {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null && App.appContext != null) {
            try {
                ApplicationInfo info = App.appContext.getPackageManager()
                        .getApplicationInfo(App.appContext.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    server = info.metaData.getString(SERVER_SETTING);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return server;
    }

    /**
     * 配置了服务器地址时，把发往 SERVER_HOSTS 的请求改发到该地址（协议、主机、端口），路径和参数不变
     */
    public static class RequestInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = getServer();
            // An unparsable setting makes parse return null, so the request goes out unchanged.
            HttpUrl base = server == null ? null : HttpUrl.parse(server);
            // Host matching is exact, so any host not in the list, including other subdomains, is
            // never redirected.
            if (base != null && SERVER_HOSTS.contains(request.url().host())) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(base.scheme())
                        .host(base.host())
                        .port(base.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
