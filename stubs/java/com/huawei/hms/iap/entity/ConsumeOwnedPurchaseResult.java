// Stand-in for Huawei's SDK class ConsumeOwnedPurchaseResult: the result of a consumed purchase.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
