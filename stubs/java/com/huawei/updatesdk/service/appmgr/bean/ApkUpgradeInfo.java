// Stand-in for Huawei's SDK class ApkUpgradeInfo: update info (never given here, as there is no update).
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
