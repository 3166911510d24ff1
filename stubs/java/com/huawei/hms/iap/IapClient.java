// Stand-in for Huawei's SDK class IapClient: answers at once from Iap's state and the signed-in account.
// The purchase intent carries the extras "productId" and "developerPayload"; the result data given back for it
// (the started intent itself, or one with those extras) is what parsePurchaseResultInfoFromIntent reads.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IapClient {
    private static int orders;

    public Task<IsEnvReadyResult> isEnvReady() {
        if (HuaweiIdAuthManager.signedInOpenId == null) {
            // 60050: not signed in; the resolution is the sign-in intent
            return Task.failed(new IapApiException(new Status(60050, new HuaweiIdAuthService().getSignInIntent())));
        }
        return Task.done(new IsEnvReadyResult());
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return Task.done(new OwnedPurchasesResult(new ArrayList<>(Iap.owned.values())));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> list = new ArrayList<>();
        // Every requested id gets a ProductInfo here, known or not, unlike Huawei's IAP, which
        // returns only products configured for the app.
        for (String id : req.getProductIds()) {
            list.add(new ProductInfo(id));
        }
        return Task.done(new ProductInfoResult(list));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent intent = new Intent("com.huawei.hms.iap.PURCHASE")
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return Task.done(new PurchaseIntentResult(new Status(0, intent)));
    }

    /**
     * Here the outcome comes from Iap.paid and the intent's extras rather than a store payment as
     * in Huawei's IAP, and each paid result is also added to Iap.owned.
     */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (!Iap.paid) {
            return new PurchaseResultInfo(60000, null);
        }
        orders++;
        String token = "token" + orders;
        try {
            String json = new JSONObject()
                    .put("developerPayload", data.getStringExtra("developerPayload"))
                    .put("payOrderId", "hw" + orders)
                    .put("purchaseToken", token)
                    .put("productId", data.getStringExtra("productId"))
                    .toString();
            Iap.owned.put(token, json);
            return new PurchaseResultInfo(0, json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (Iap.owned.remove(req.getPurchaseToken()) == null) {
            return Task.failed(new IapApiException(new Status(-1, null)));
        }
        return Task.done(new ConsumeOwnedPurchaseResult());
    }
}
