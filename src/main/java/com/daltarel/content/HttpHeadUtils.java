/*
 * Resolves the channel id: a non-empty value saved under "UserSource" in the "no_config"
 * preferences wins; otherwise the channel written into the APK and read by Walle is used;
 * otherwise an empty string is returned.
 */
package com.daltarel.content;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

public class HttpHeadUtils {

    /**
     * 获取渠道id，优先使用本地保存的值
     */
    public static String getQuDaoId(Context mContext) {

        String quDaoId = mContext.getSharedPreferences("no_config",Context.MODE_PRIVATE).getString("UserSource", "");

        if (!TextUtils.isEmpty(quDaoId) && quDaoId != null){
            return quDaoId;
        }

        // Any exception while reading the channel is swallowed and yields the empty string, so
        // callers always get a non-null value.
        try {
            ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(mContext);
            if (channelInfo != null) {
                String c = channelInfo.getChannel();
                if (!TextUtils.isEmpty(c)) {
                    return c;
                } else {
                    return "";
                }
            } else {
                return "";
            }

        } catch (Exception ex) {
        }
        return "";
    }

}
