// Replacement for the maker's com.xy.httpreq library: ad slots, ad actions and record kinds for setRecord.
package com.xy.httpreq;

public enum AdType {
    banner, spot, splash, nativesplash, nativebanner, nativespot, nativespot2, nativespot3, nativecustom, reward,
    cross_exit, cross_float, cross_spot, cross_banner,
    request, show, onclick,
    unknown, first
}
