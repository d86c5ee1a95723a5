/*
 * A failed BaseResponse carrying a message and code, optionally built from an AdError3.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError3

class ServiceException(message: String = "", code: Int = 0) :
    BaseResponse(false, message, code) {
    constructor(error: AdError3) : this(error.msg, error.code)
}
