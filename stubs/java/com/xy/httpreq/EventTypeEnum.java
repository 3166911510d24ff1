// Replacement for the maker's com.xy.httpreq library: the common events; getType() is also used as an SpUtils key.
package com.xy.httpreq;

public enum EventTypeEnum {
    START("event_start"), CALL_PAY_ORDER("event_call_pay_order");

    private final String type;

    EventTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
