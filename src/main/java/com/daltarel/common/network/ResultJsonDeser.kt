/*
 * Gson deserializer that fills HttpResult without field mapping. It copies stat when present and
 * puts the raw JSON text into msg, which HttpResultFunc later returns or turns into an
 * ApiException.
 */
package com.daltarel.common.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.daltarel.common.entity.HttpResult
import java.lang.reflect.Type

/**
 * 内部架构类
 */
class ResultJsonDeser : JsonDeserializer<HttpResult<*>> {

    /**
     * 自定义 HttpResult<.*> 返回类型解析方式
     * @throws JsonParseException
     */
    @Throws(JsonParseException::class)
    override fun deserialize(json : JsonElement,
                             typeOfT : Type,
                             context : JsonDeserializationContext) : HttpResult<*> {
        val ret_v = HttpResult<Any>()
        // {"stat":1,...} gives stat 1 and msg set to the whole object's text. {"stat":0,...} gives
        // stat 0 and msg left null. An object without stat, or any array or primitive, gets only
        // msg, set to its text.
        if (json.isJsonObject) {
            val job = json.asJsonObject
            if (job.has("stat")) {
                val v = job.get("stat")
                // asInt accepts a number or numeric text and throws on anything else.
                val stat = v.asInt
                ret_v.stat = stat
                if (stat == 1) ret_v.msg = job.toString()
            }else {
                ret_v.msg = job.toString()
            }
        }else {
            ret_v.msg = json.toString()
        }
        return ret_v
    }
}
