/*
 * Sends a collect or uncollect request for a point id and reports the outcome through
 * OnRequestNetBack. On success it also records a tracking event.
 */
package com.daltarel.common.utils;

import android.content.Context;

import com.daltarel.BuryUtils;
import com.daltarel.bean.PointCollectBean;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.netApi.ApiNewMethods;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class PointUtils {

    private static PointUtils singleton2 = null;


    /**
     * Each call creates and returns a new instance; the static field only holds the latest one.
     */
    public static PointUtils getInstance() {
        singleton2 = new PointUtils();
        return singleton2;
    }

    //收藏
    public void PointCollect(List<Disposable> disposables, String pointId, final boolean collect, final Context context, final String type, final OnRequestNetBack onRequestNetBack) {
        // The flag is "1" for collect and "2" otherwise, and the observer receives the caller's
        // disposables list.
        ApiNewMethods.instance.reuestNetCollect("" + pointId, collect ? "1" : "2",
                new BaseNewObserver<PointCollectBean>(disposables) {
                    @Override
                    public void doOnNext(PointCollectBean message) {
                        onRequestNetBack.OnBack(true);
                        HashMap mMap = new HashMap<>();
                        mMap.put("s0", collect ? "1" : "2");
                        mMap.put("s1", type + "");
                        BuryUtils.getInstance(context).setOtherBury("4512", mMap);
                    }

                    @Override
                    public void doOnError(Throwable e) {
                        onRequestNetBack.OnBack(false);
                    }
                });
    }
}
