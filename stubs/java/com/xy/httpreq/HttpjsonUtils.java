// Replacement for the maker's com.xy.httpreq library: HttpjsonUtils serves the cross-promotion items from
// xy_promotion.json. The images' baseUrl is the system property "xy.baseUrl" (default "http://localhost/").
// For tests: clearData() leaves no promotion data (getDataPlay() is empty), loadData() reads the file again.
package com.xy.httpreq;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpjsonUtils {
    private static HttpjsonUtils instance;
    private JSONArray items;

    private HttpjsonUtils() {
        loadData();
    }

    public static synchronized HttpjsonUtils getInstance() {
        if (instance == null) {
            instance = new HttpjsonUtils();
        }
        return instance;
    }

    public void loadData() {
        items = (JSONArray) read("xy_promotion.json");
    }

    public void clearData() {
        items = new JSONArray();
    }

    public JSONObject getRecommendGameData() {
        Map<String, Object> data = new HashMap<>();
        data.put("baseUrl", System.getProperty("xy.baseUrl", "http://localhost/"));
        data.put("data", items);
        return new JSONObject(data);
    }

    public JSONArray getDataPlay() {
        return items;
    }

    // Parses a JSON data file of stubs/resources.
    static Object read(String name) {
        try (InputStream in = HttpjsonUtils.class.getClassLoader().getResourceAsStream(name)) {
            return new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)).nextValue();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
