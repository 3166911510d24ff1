// Replacement for the maker's com.xy.httpreq library: the callback the backend answers through.
package com.xy.httpreq;

public class HttpReqUtils {
    public interface HttpCallBack {
        void onSuccess(String data);

        void OnFailure(String error);
    }
}
