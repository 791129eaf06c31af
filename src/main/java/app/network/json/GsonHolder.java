/*
 * Holds one shared Gson instance in a mutable static field for reuse.
 */
package app.network.json;

import com.google.gson.Gson;

public class GsonHolder {
    public static Gson gson = new Gson();
}
