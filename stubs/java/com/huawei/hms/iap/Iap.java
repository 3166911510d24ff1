// Stand-in for Huawei's SDK class Iap: gives the IAP client and keeps the billing state tests control.
// Test switches: paid (default false: every purchase result is 60000, not paid; a test sets it true for paid
// results); owned (purchaseToken -> purchase-data JSON of paid purchases not yet consumed). Reset: paid = false,
// owned.clear().
package com.huawei.hms.iap;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class Iap {
    public static boolean paid;
    public static final Map<String, String> owned = new LinkedHashMap<>();

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
