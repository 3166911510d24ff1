// Stand-in for Huawei's SDK class OwnedPurchasesReq: the query for owned purchases (price type unused).
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    public void setPriceType(int priceType) {
    }
}
