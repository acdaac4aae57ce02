/*
 * Declares the Gson type token for deserialising a list of strings.
 */
package com.daltarel.frags

import com.google.gson.reflect.TypeToken

class HistoryTagListType : TypeToken<List<String>>()
