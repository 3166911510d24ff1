// Stand-in for Huawei's SDK class ProductInfo: a product known by its id.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String productId;

    public ProductInfo(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return productId;
    }
}
