// Replacement for the maker's com.xy.httpreq library: the screens an event is reported from.
package com.xy.httpreq;

public enum Action {
    activity, application, gamemain, splash
}
