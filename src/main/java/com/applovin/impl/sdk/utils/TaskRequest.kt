package com.applovin.impl.sdk.utils

class TaskRequest(adUnitId: String, adType: AdType) : AdRequestDispatcher(adUnitId, adType) {
    public override fun createRequestBuilder(): AdRequest2.Builder {
        return ViewAdRequest.ViewAdRequestBuilder()
    }

    public override fun getRequestBuilder(): ViewAdRequest.ViewAdRequestBuilder {
        return this.request.toBuilder() as ViewAdRequest.ViewAdRequestBuilder
    }
}
