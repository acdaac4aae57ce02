/*
 * Reads the OAID synchronously on the caller's thread through a vendor route chosen by Rom: MIUI
 * first, then vivo, and any other ROM gives "". readOAID is static so MiitHelper can call it
 * directly, while getOAID wraps it for a listener that takes one argument.
 */
package com.daltarel.OaID.helpers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.daltarel.OaID.Rom;

/**
 * 获取设备 OAID。小米从系统的 IdProvider 读取，vivo 从系统的 ContentProvider 读取；
 * 其他厂商的 OAID 服务不在本机时（或设备不支持）回调空字符串。
 */
public class DevicesIDsHelper {

    private static final String TAG = "DevicesIDsHelper";

    private final AppIdsUpdater mListener;

    public DevicesIDsHelper(AppIdsUpdater listener) {
        mListener = listener;
    }

    /**
     * 结果通过 AppIdsUpdater.OnIdsAvalid 返回，取不到时为 ""
     */
    public void getOAID(Context context) {
        String oaid = readOAID(context);
        if (mListener != null) {
            mListener.OnIdsAvalid(oaid);
        }
    }

    /**
     * 读取设备 OAID，取不到时返回 ""
     */
    public static String readOAID(Context context) {
        String oaid = null;
        try {
            // MIUI is checked before vivo, so a device that passes both checks uses only the
            // reflection route.
            if (Rom.isMiui()) {
                Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
                Object provider = clazz.getDeclaredConstructor().newInstance();
                oaid = (String) clazz.getMethod("getOAID", Context.class).invoke(provider, context);
            } else if (Rom.isVivo()) {
                Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                // Only the value column of the first row is read, and the cursor is closed in this
                // branch once it has been read.
                if (cursor != null) {
                    if (cursor.moveToNext()) {
                        oaid = cursor.getString(cursor.getColumnIndex("value"));
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "readOAID: " + e);
        }
        // A null from either route, a caught exception and an empty value all end as "".
        return TextUtils.isEmpty(oaid) ? "" : oaid;
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
