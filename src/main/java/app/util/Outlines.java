/*
 * Two small static helpers: one builds a two-entry parameter map, the other applies the app's
 * thread-switching transformer to an Observable.
 */
package app.util;

import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 请求参数与线程切换的简写
 */
public final class Outlines {

    /**
     * key1 is put before key2, so when both keys are equal the map holds one entry with value2.
     */
    public static HashMap<String, String> mapOf(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * 在 io 线程请求，在主线程接收
     */
    public static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.compose(new SchedulerTransformer<>());
    }
}
