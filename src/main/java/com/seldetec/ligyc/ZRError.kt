/*
 * Defines an unchecked throwable that carries a numeric error code and a message, along with the
 * table of known codes. Because it extends Error, not Exception, catch blocks written for
 * Exception do not stop it.
 */
package com.seldetec.ligyc

class ZRError(aCode: Int, aMessage: String?) : Error() {
    val code: Int = aCode
    /**
     * A null message becomes an empty string, so message is never null. For example,
     * ZRError(100100, null).toString() gives MOError: 100100|.
     */
    override val message: String = aMessage ?: ""

    override fun toString(): String {
        return "MOError: $code|$message"
    }

    companion object ErrorCompanion{
        private const val serialVersionUID = 1L
        /**
         * Zero means success. The other codes group by their leading digit: 1 for network, data
         * and argument errors, 2 for login and token, 3 for products and billing, then 5 and 6.
         */
        const val MOERROR_OK = 0

        const val MOERROR_NETWORK_ERROR = 100100
        const val MOERROR_DATA_ERROR = 100101
        const val MOERROR_INTERNAL_ERROR = 100102
        const val MOERROR_ARGS_ERROR = 100103
        const val MOERROR_CLIENT_ERROR = 100104
        const val MOERROR_UI_RESP_ERROR = 100105
        const val MOERROR_NETWORK_NO_RESPONSE_ERROR = 100106

        const val MOERROR_USER_NO_LOGIN = 200100
        const val MOERROR_USER_RE_LOGIN = 200101
        const val MOERROR_AUTH_FAIL = 200102
        const val MOERROR_TOKEN_CANCELLED = 200103
        const val MOERROR_TOKEN_INVALID = 200104
        const val MOERROR_TOKEN_EXPIRED = 200105

        const val MOERROR_PRODUCT_INVALID = 300100
        const val MOERROR_REQUEST_PRODUCTS_FAIL = 300101
        const val MOERROR_IAP_IS_DISABLED = 300102
        const val MOERROR_PROCESSING_ptMENTS = 300103
        const val MOERROR_CREATE_ORDER_FAIL = 300104
        const val MOERROR_COMPLETE_ORDER_FAIL = 300105
        const val MOERROR_BILLING_CANCELLED = 300106
        const val MOERROR_BILLING_ERROR = 300107
        const val MOERROR_GOOGLE_IAB_DISCONNECTED = 300301
        const val MOERROR_GOOGLE_IAB_CANCELLED = 300302
        const val MOERROR_GOOGLE_IAB_ERROR = 300303
        const val MOERROR_E_INGAME_ERROR = 300403
        const val MOERROR_E_MEMBER_ERROR = 300404
        const val MOERROR_MOL_BILLING_ERROR = 300407
        const val MOERROR_SERVER_RET_ERROR = 500200

        const val MOERROR_GOOGLE_INVALID_IabHelper = 600200
    }

}
