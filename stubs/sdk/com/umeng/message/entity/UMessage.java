/*
 * Stand-in for Umeng push's UMessage (com.umeng.message, not served on Maven Central in a matching
 * version): a pushed message and its extra fields.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    /**
     * Only extra is kept; the SDK's message carries many more fields.
     */
    public Map<String, String> extra = new HashMap<>();
}
