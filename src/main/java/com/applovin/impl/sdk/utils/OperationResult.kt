/*
 * Carries an operation's outcome flag, message and numeric code; BaseResponse just forwards its
 * arguments.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError3

open class OperationResult(
    val success: Boolean = false,
    val message: String = "",
    val code: Int = 0
) {

    /**
     * Takes the message and code from the given AdError3.
     */
    constructor(
        success: Boolean,
        error: AdError3
    ) : this(success, error.msg, error.code)
}

open class BaseResponse(isErr: Boolean = false, message: String = "", code: Int = 0) :
    OperationResult(isErr, message, code)
