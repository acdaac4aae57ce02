/*
 * Stores a Tencent login's openid, access token and expiry string in a private preferences file,
 * restores them into a Tencent instance, and wipes the file. initTencent finds values only after
 * keepAccessToken has run; before that, or after clearAccessToken, it passes nulls to the Tencent
 * instance.
 */
package com.daltarel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tauth.Tencent;

public class AccessTokenUtil {

    static private String accessSpName = "accessKeep";

    public static void keepAccessToken(Context context, String openid, String access_token, String expires_in) {
        SharedPreferences sp = context.getSharedPreferences(accessSpName, Context.MODE_PRIVATE);
        // commit writes synchronously, so the values are on disk before the call returns.
        sp.edit().putString("openid", openid).
                putString("access_token", access_token).
                putString("expires_in", expires_in)
                .commit();
    }

    public static void initTencent(Tencent mTencent, Context context) {
        SharedPreferences sp = context.getSharedPreferences(accessSpName, Context.MODE_PRIVATE);
        mTencent.setOpenId(sp.getString("openid", null));
        mTencent.setAccessToken(sp.getString("access_token", null), sp.getString("expires_in", null));
    }

    public static void clearAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(accessSpName, Context.MODE_PRIVATE);
        // clear removes every key in this file, not only the three written above.
        sp.edit().clear().commit();
    }

}
