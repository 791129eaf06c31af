/*
 * Returns the runtime's http.agent property when it is set, otherwise "Android <release>; <model>"
 * built from Build fields.
 */
package com.base.framework.device;

import android.os.Build;

/**
 * 设备的 User-Agent
 */
public class AgentUtils {

    public static String getAgent() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
    }
}
