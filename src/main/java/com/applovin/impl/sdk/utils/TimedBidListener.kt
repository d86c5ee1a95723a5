/*
 * Adapts bid callbacks to a ValueListener and logs how long the bid took along with a summary of
 * the response. A success callback that carries a null response is sent through the failure path
 * instead.
 */
package com.applovin.impl.sdk.utils

import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidResponsed
import unnamed.Logger

class TimedBidListener(val listener: ValueListener<BidResponsed>) :
    BidListennning {
    /**
     * Captured at construction, so elapsed time runs from creating the listener: created at 1000
     * ms and succeeding at 1450 ms logs 450.
     */
    val startTimeMillis = System.currentTimeMillis()

    override fun onFailed(s: String?) {
        // A null message becomes "", so SdkErrorCode always receives a string.
        listener.onSpec(SdkErrorCode(s ?: ""))
    }

    override fun onSuccessed(bidResponsed: BidResponsed?) {
        val elapsed = System.currentTimeMillis() - startTimeMillis
        val logger = Logger.instance
        val tag = SecurityTags.securityTag(byteArrayOf(), byteArrayOf())
        val decoder = SecurityTags.decoder
        logger.log(
            tag,
            decoder.decode(byteArrayOf(), byteArrayOf()) + elapsed +
                decoder.decode(byteArrayOf(), byteArrayOf()) + describeBid(bidResponsed)
        )
        // A null response is logged first, then treated as a failure rather than passed to
        // onValue.
        if (bidResponsed == null) {
            onFailed(decoder.decode(byteArrayOf(), byteArrayOf()))
        } else {
            listener.onValue(bidResponsed)
        }
    }

    /**
     * Joins the token, bidId, price, wn, ln and cur fields with decoded separators and closes with
     * "}". A null response yields a fixed tag instead.
     */
    fun describeBid(bidResponsed: BidResponsed?): String {
        return bidResponsed?.let {
            val prefix = SecurityTags.securityTag(byteArrayOf(), byteArrayOf())
            val decoder = SecurityTags.decoder
            prefix +
            it.bidToken +
            decoder.decode(byteArrayOf(), byteArrayOf()) +
            it.bidId +
            decoder.decode(byteArrayOf(), byteArrayOf()) +
            it.price +
            decoder.decode(byteArrayOf(), byteArrayOf()) +
            it.wn +
            decoder.decode(byteArrayOf(), byteArrayOf()) +
            it.ln +
            decoder.decode(byteArrayOf(), byteArrayOf()) +
            it.cur +
            "}"
        } ?: SecurityTags.securityTag(byteArrayOf(), byteArrayOf())
    }
}
