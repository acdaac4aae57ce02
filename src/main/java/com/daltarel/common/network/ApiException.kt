/*
 * Unchecked exception that describes a failed API result with a numeric code and a message text,
 * which is also passed to RuntimeException so getMessage matches detailMessage.
 */
package com.daltarel.common.network

class ApiException : RuntimeException {
    var resultCode = 0
    lateinit var detailMessage : String

    companion object {
        private const val USER_NOT_EXIST = 100
        private const val WRONG_PASSWORD = 101
        /**
         * Maps only 100 and 101 to fixed texts; every other code, 0 included, gets the generic
         * unknown-error text.
         */
        private fun getApiExceptionMessage(code : Int) : String {
            return when (code) {
                USER_NOT_EXIST -> "该用户不存在"
                WRONG_PASSWORD -> "密码错误"
                else -> "未知错误"
            }
        }
    }

    constructor(resultCode : Int) : this(getApiExceptionMessage(resultCode)) {}

    constructor(detailMessage : String) : super(detailMessage) {
        this.detailMessage = detailMessage
    }

    constructor(resultCode : Int, detailMessage : String) : super(detailMessage) {
        this.resultCode = resultCode
        this.detailMessage = detailMessage
    }

    override fun toString() : String {
        return "ApiException(resultCode=$resultCode, detailMessage='$detailMessage')"
    }


}
