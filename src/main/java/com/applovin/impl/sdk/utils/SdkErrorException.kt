/*
 * An error response with isErr set, built from a message and code or from AdError3.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError3

class SdkErrorException(
    message: String = "",
    code: Int = 0
) : BaseResponse(isErr = true, message = message, code = code) {

    constructor(e: AdError3) : this(e.msg, e.code)
}
