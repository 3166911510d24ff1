// Stand-in for Huawei's SDK class AuthHuaweiId: the signed-in account of a successful sign-in.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
}
