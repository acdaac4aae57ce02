/*
 * Gson type token for a List<String>, used for generic deserialization.
 */
package com.daltarel.activity

import com.google.gson.reflect.TypeToken

internal class SearchHistoryTagType
    : TypeToken<List<String>>() {
}
