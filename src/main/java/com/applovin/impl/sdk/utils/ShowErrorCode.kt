/*
 * Maps the context-not-activity show failure to ErrorCode.INVALID_AD, the same value used for
 * other invalid-ad errors.
 */
package com.applovin.impl.sdk.utils

object ShowErrorCode {
    fun getContextNotActivity(): AdError3 = ErrorCode.INVALID_AD
}
