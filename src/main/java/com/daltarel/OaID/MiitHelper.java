/*
 * Collects device ids for callers such as the campaign page's Oppo report. Only the OAID is
 * actually read, through DevicesIDsHelper.readOAID on the caller's thread.
 */
package com.daltarel.OaID;

import android.content.Context;

import com.daltarel.OaID.helpers.DevicesIDsHelper;

/**
 * 获取设备 OAID/VAID/AAID。OAID 由 DevicesIDsHelper 从设备读取；
 * VAID、AAID 没有可读取的设备服务，回调 ""。
 */
public class MiitHelper {

    private final AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    /**
     * 结果通过 AppIdsUpdater.OnIdsAvalid 返回
     */
    public void getDeviceIds(Context cxt) {
        String oaid = DevicesIDsHelper.readOAID(cxt);
        // A null listener drops the result.
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid, "", "");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid, String vaid, String aaid);
    }
}
