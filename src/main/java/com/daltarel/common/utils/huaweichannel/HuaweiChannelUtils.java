/*
 * Looks up this app's record in the AppGallery content provider and returns a track id string. It
 * picks the column by how many columns the provider returns and falls back to an empty string. The
 * package name is the only selection argument. The cursor is closed in a finally block, while
 * exceptions from the query itself reach the caller.
 */
package com.daltarel.common.utils.huaweichannel;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Reads the AppGallery trackId through its ContentProvider
 */
public class HuaweiChannelUtils {
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    private static final String TARGET_PACKAGE_NAME = "com.daltarel";
    private static final int INDEX_REFERRER = 0;
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_START_DOWNLOAD_TIME = 2;
    private static final int INDEX_TRACKID = 4;

    public static String getTrackId(Context context) {
        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        String trackId = null;
        String[] customSelectionArgs = {TARGET_PACKAGE_NAME};
        try {
            // No projection is given, so every column comes back, and the package name goes in as
            // the selection argument without a selection clause.
            cursor = resolver.query(uri, null, null, customSelectionArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                Log.i("ContentValues", "packageName=" + TARGET_PACKAGE_NAME);
                // Five or more columns means the track id sits at index 4. Three or four columns
                // means the referrer at index 0 is used instead. Fewer columns leaves the id null
                // and logs an error.
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    trackId = cursor.getString(INDEX_TRACKID);
                } else if (cursor.getColumnCount() > INDEX_START_DOWNLOAD_TIME) {
                    trackId = cursor.getString(INDEX_REFERRER);
                } else {
                    Log.e("ContentValues", "appgallery not support");
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A null result becomes "", so callers never receive null.
        if (trackId == null) {
            trackId = "";
        }
        return trackId;
    }
}
