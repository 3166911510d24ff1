package com.callevex.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user agreed to the user agreement and privacy policy, kept in SharedPreferences.
 */
public class SharedInfoService {
    private static final String NAME = "protocol";
    private static final String KEY_AGREE = "isAgreeProtocol";
    private SharedPreferences sp;

    private SharedInfoService(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper over the given context's preferences, so no old context is kept.
     */
    public static SharedInfoService getInstance(Context context) {
        // Each call builds a new wrapper; the flag lives in the "protocol" preferences file, not
        // in the object.
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        // False until an agreement was stored, as on a fresh install or after app data is cleared.
        return sp.getBoolean(KEY_AGREE, false);
    }

    public void setIsAgreeProtocol(boolean agree) {
        sp.edit().putBoolean(KEY_AGREE, agree).apply();
    }
}
