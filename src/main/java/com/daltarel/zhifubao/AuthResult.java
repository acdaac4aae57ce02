/*
 * Parses the map returned by an Alipay authorization call: it keeps resultStatus and result, then
 * picks result_code out of the &-separated result string.
 */
package com.daltarel.zhifubao;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 AuthTask.authV2 返回结果
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;

    /**
     * @param removeBrackets 是否去掉 result 中各值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
        // result 形如 success=true&result_code=200&auth_code=xxx&alipay_open_id=xxx
        if (result != null) {
            // Each &-separated pair is checked, and a later result_code pair would replace an
            // earlier one.
            for (String value : result.split("&")) {
                if (value.startsWith("result_code=")) {
                    resultCode = getValue("result_code=", value, removeBrackets);
                }
            }
        }
    }

    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        // Strips one pair of surrounding double quotes only when asked and when the value has at
        // least two characters: "\"200\"" becomes 200, while a lone quote is kept.
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * 结果码，"9000" 为请求成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 授权结果码，"200" 为授权成功
     */
    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};result={" + result + "};resultCode={" + resultCode + "}";
    }
}
