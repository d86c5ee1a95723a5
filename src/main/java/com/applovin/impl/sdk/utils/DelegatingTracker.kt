/*
 * Forwards the metrics calls (clear, reset, score, priority, rank) to one shared
 * EventStatsManager. dispatch sends signals through a PublisherSignalReporter that is built with
 * this object.
 */
package com.applovin.impl.sdk.utils

object DelegatingTracker : MetricsProvider {
    private val impl: EventStatsManager = EventStatsManager()
    /**
     * The reporter is built on the first read of delegate, so the first dispatch creates it.
     * Kotlin's default lazy mode synchronizes that first creation, so concurrent first reads share
     * one instance.
     */
    private val delegateLazy = lazy { createHolder() }

    val delegate: PublisherSignalReporter
        get() = delegateLazy.value

    fun dispatch(type: AdType) {
        delegate.reportSignals(type)
    }

    override fun clear(ad: AdSession) {
        impl.clear(ad)
    }

    override fun reset(ad: AdSession) {
        impl.reset(ad)
    }

    override fun getScore(type: AdType): Double {
        return impl.getScore(type)
    }

    override fun getPriority(type: AdType): Int {
        return impl.getPriority(type)
    }

    override fun getRank(type: AdType): Int {
        return impl.getRank(type)
    }

    fun createHolder(): PublisherSignalReporter {
        return PublisherSignalReporter(this)
    }
}
