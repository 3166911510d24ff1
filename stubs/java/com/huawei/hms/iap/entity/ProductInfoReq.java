// Stand-in for Huawei's SDK class ProductInfoReq: the product ids to look up (price type unused).
package com.huawei.hms.iap.entity;

import java.util.List;

public class ProductInfoReq {
    private List<String> productIds;

    public void setPriceType(int priceType) {
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }

    public List<String> getProductIds() {
        return productIds;
    }
}
