// Stand-in for Huawei's SDK class IsEnvReadyResult: the result of a ready billing environment.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
