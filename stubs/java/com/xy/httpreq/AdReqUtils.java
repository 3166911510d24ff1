// Replacement for the maker's com.xy.httpreq library: AdReqUtils is the maker's backend, in-process. It keeps an
// event log, the goods table (xy_goods.json: action id -> store product id) and the orders, and answers from them
// on the main thread. For tests: getEvents() is the log (read-only, one line per call: method name and arguments,
// e.g. "setRecord banner show unknown null id"); getOrders() is a copy of the orders,
// orderSn -> {"actionId", "status" (0 when created), "threeId" (once the store order id is recorded)}.
package com.xy.httpreq;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xy.utils.AES;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdReqUtils {
    private static AdReqUtils instance;
    private final List<String> events = new ArrayList<>();
    private final JSONObject goods = (JSONObject) HttpjsonUtils.read("xy_goods.json");
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();

    public static synchronized AdReqUtils getInstance() {
        if (instance == null) {
            instance = new AdReqUtils();
        }
        return instance;
    }

    public List<String> getEvents() {
        return Collections.unmodifiableList(events);
    }

    public JSONObject getOrders() {
        return new JSONObject(orders);
    }

    private void log(Object... parts) {
        events.add(TextUtils.join(" ", parts));
    }

    public void setCommonEvent(String type) {
        log("setCommonEvent", type);
    }

    public void setEventsOther(Action action, Action where) {
        log("setEventsOther", action, where);
    }

    public void setRecord(AdType ad, AdType action, AdType kind, String extra, String id) {
        log("setRecord", ad, action, kind, extra, id);
    }

    public void setExtendRecord(String record) {
        log("setExtendRecord", record);
    }

    public void getPlatform() {
        log("getPlatform");
    }

    public void getGameGoodsID(String actionId, HttpReqUtils.HttpCallBack cb) {
        reply(cb, "threeGoodsId", goods.optString(actionId, null));
    }

    public void getGoodsSend(String actionId, HttpReqUtils.HttpCallBack cb) {
        String orderSn = null;
        if (goods.has(actionId)) {
            orderSn = "XY" + (orders.size() + 1);
            Map<String, Object> order = new HashMap<>();
            order.put("actionId", actionId);
            order.put("status", 0);
            orders.put(orderSn, order);
        }
        reply(cb, "orderSn", orderSn);
    }

    public void setUpAppOrder(String orderSn, int status, HttpReqUtils.HttpCallBack cb) {
        update(orderSn, "status", status, cb);
    }

    public void setHuaweiThreeId(String orderSn, String threeId, HttpReqUtils.HttpCallBack cb) {
        update(orderSn, "threeId", threeId, cb);
    }

    public void getDownloadLink(Map<String, String> map, HttpReqUtils.HttpCallBack cb) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", 200);
        body.put("msg", "market://details?id=" + map.get("pkgName"));
        post(cb, AES.encode(new JSONObject(body).toString()));
    }

    private void update(String orderSn, String key, Object value, HttpReqUtils.HttpCallBack cb) {
        Map<String, Object> order = orders.get(orderSn);
        if (order != null) {
            order.put(key, value);
        }
        reply(cb, "orderSn", order == null ? null : orderSn);
    }

    // {"code":200,"data":AES({key: value})}, or {"code":404} when there is no value.
    private void reply(HttpReqUtils.HttpCallBack cb, String key, String value) {
        Map<String, Object> body = new HashMap<>();
        body.put("code", value == null ? 404 : 200);
        if (value != null) {
            body.put("data", AES.encode(new JSONObject(Collections.singletonMap(key, value)).toString()));
        }
        post(cb, new JSONObject(body).toString());
    }

    private void post(final HttpReqUtils.HttpCallBack cb, final String body) {
        new Handler(Looper.getMainLooper()).post(() -> cb.onSuccess(body));
    }
}
