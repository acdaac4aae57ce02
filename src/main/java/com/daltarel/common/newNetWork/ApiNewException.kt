/*
 * Runtime exception holding a result code and a detail message, and its toString returns only that
 * message. A lone code is turned into a fixed message through the companion's lookup. The
 * two-argument constructor stores the given code and message together.
 */
package com.daltarel.common.newNetWork

class ApiNewException : RuntimeException {
    var resultCode: Int = 0
    lateinit var detailMessage: String

    constructor(resultCode: Int) :
            this(getApiExceptionMessage(resultCode))

    constructor(detailMessage: String) : super(detailMessage) {
        this.detailMessage = detailMessage
    }

    constructor(resultCode: Int, detailMessage: String) : super(detailMessage) {
        this.resultCode = resultCode
        this.detailMessage = detailMessage
    }

    override fun toString(): String {
        return this.detailMessage
    }

    companion object {

        private const val USER_NOT_EXIST = 100     //用户不存在
        private const val WRONG_PASSWORD = 101     //密码错误

        /**
         * 对ResultCode 进行分类转换成字符串
         *
         * @param resultCode code
         *
         * @return 字符串
         */
        private fun getApiExceptionMessage(resultCode: Int): String {
            var message: String
            // Any code other than the two constants maps to the unknown-error message; e.g. 102
            // gives 未知错误.
            when (resultCode) {
                USER_NOT_EXIST -> message = "该用户不存在"
                WRONG_PASSWORD -> message = "密码错误"
                else -> message = "未知错误"
            }
            return message
        }
    }
}
