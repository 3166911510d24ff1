/*
 * Runs once when the application process starts. It keeps itself in a static field and sends a
 * START event only the first time, using a stored flag. It reports an application event on every
 * start and then initializes Huawei ads and mobile services.
 */
package com.game.main;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.EventTypeEnum;
import com.xy.utils.SpUtils;

public class CmgameApplication extends MyApplication {
    public static CmgameApplication application;
    @Override
    public void onCreate() {
        super.onCreate();
        application=this;

        // The flag is stored under the event's own type string, so later launches find it true and
        // skip the event.
        if(!SpUtils.getBoolean(this, EventTypeEnum.START.getType())) {
            AdReqUtils.getInstance().setCommonEvent(EventTypeEnum.START.getType());
            SpUtils.put(this, EventTypeEnum.START.getType(), true);
        }
        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.application);
        init();
    }

    private void init() {
        HwAds.init(this);

        HuaweiMobileServicesUtil.setApplication(this);
    }
}
