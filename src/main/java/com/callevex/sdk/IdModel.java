/*
 * Copies one platform's ad ids out of a config object into fields at construction. Later changes
 * to that JSON object do not reach it, and each missing id becomes an empty string.
 */
package com.callevex.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One platform's ad ids from config.json.
 */
public class IdModel {
    private String bid;
    private String spoid;
    private String huaweispoid;
    private String nativeid;
    /**
     * Stays empty when nativeidList is absent or is not an array; the getter returns this same
     * list.
     */
    private List<String> nativeidList = new ArrayList<>();
    private String spsid;
    private String awardid;

    public IdModel(JSONObject json) {
        bid = json.optString("bid");
        spoid = json.optString("spoid");
        huaweispoid = json.optString("huaweispoid");
        nativeid = json.optString("nativeid");
        spsid = json.optString("spsid");
        awardid = json.optString("awardid");
        JSONArray list = json.optJSONArray("nativeidList");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // Keeps the array's order and its count of entries.
                nativeidList.add(list.optString(i));
            }
        }
    }

    public String getBid() {
        return bid;
    }

    public String getSpoid() {
        return spoid;
    }

    public String getHuaweispoid() {
        return huaweispoid;
    }

    public String getNativeid() {
        return nativeid;
    }

    public List<String> getNativeidList() {
        return nativeidList;
    }

    public String getSpsid() {
        return spsid;
    }

    public String getAwardid() {
        return awardid;
    }
}
