/*
 * Reports device memory in kilobytes, taking available memory from the ActivityManager and total
 * memory from the first line of /proc/meminfo.
 */
package com.daltarel.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemoryInfo {

    /**
     * 获得可用内存(返回值单位:K)
     */
    public static long getUnusedMemory(Context context) {
        android.app.ActivityManager.MemoryInfo memInfo = new android.app.ActivityManager.MemoryInfo();
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(memInfo);
        // availMem is in bytes, so dividing by 1024 gives kilobytes.
        return memInfo.availMem / 1024;
    }

    /**
     * 获得总内存(返回值单位:K)
     */
    public static long getTotalMemory() {
        String memFile = "/proc/meminfo";
        String mMtotal = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(memFile), 8);
            // Only the first line is read; on any read failure mMtotal stays null and the method
            // returns 0.
            mMtotal = reader.readLine();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                if(reader != null){
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Takes the text between the colon and the first k and trims it, so "MemTotal:  3823456
        // kB" gives 3823456.
        long memory = mMtotal != null ? Integer.parseInt(mMtotal.substring(mMtotal.indexOf(":") + 1, mMtotal.indexOf("k"))
                .trim()) : 0;
        return memory;
    }
}
