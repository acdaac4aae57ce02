/*
 * Carries one bridge message, turned into JSON with Gson for the page and rebuilt from the page's
 * JSON array. Gson maps the JSON keys straight to the five field names, so the page must use
 * callbackId, responseId, responseData, data and handlerName exactly.
 */
package com.zalratec.jsbridge;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One bridge message, in either direction. A call names its handler and carries its data, with a
 * callbackId when the caller waits for an answer; an answer carries the responseId it belongs to
 * and its responseData.
 */
public class Message {

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * Unset fields are left out of the JSON.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * 页面队列的 JSON 数组
     */
    public static List<Message> toArrayList(String json) {
        // The TypeToken subclass keeps the List<Message> element type, which List.class alone
        // would lose. Malformed JSON makes Gson throw JsonSyntaxException, and "[]" gives an empty
        // list.
        return new Gson().fromJson(json, new TypeToken<List<Message>>() {
        }.getType());
    }
}
