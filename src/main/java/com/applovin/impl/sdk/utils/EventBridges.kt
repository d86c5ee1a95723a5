/*
 * Routes descriptive reporting calls onto EventReporter, b and EventDispatcher. Each function
 * forwards to exactly one target. sendOfferEvent is the only one that changes an argument. The
 * aliases at the end let code written against a and v use EventReporter and DelegatingTracker, and
 * give EventReporter's track methods short names.
 */
package com.applovin.impl.sdk.utils

val EventReporter.instance: EventReporter
    get() = this

/**
 * Reaches the same trackDefault call as e(session) below.
 */
fun EventReporter.onLoadTimeout(session: D) = trackDefault(session)

fun EventReporter.sendTrackedEvent(request: y, id: String, key: String, url: String, attempt: Int, cacheKey: String) =
    b.a(request, id, key, url, attempt, cacheKey)

fun EventReporter.sendDetailedErrorEvent(request: y, id: String, key: String, url: String, attempt: Int, error: AdError3) =
    b.a(request, id, key, url, attempt, error)

fun EventReporter.sendResponseErrorEvent(
    request: y, id: String, response: String, key: String, url: String, attempt: Int, error: AdError3
) = b.a(request, id, response, key, url, attempt, error)

/**
 * matches becomes 1 when true and 0 when false; stored passes through as a Boolean.
 */
fun EventReporter.sendOfferEvent(
    request: y, id: String, bidInfo: k, key: String, url: String, attempt: Int, token: String, matches: Boolean, stored: Boolean
) = b.a(request, id, bidInfo, key, url, attempt, token, if (matches) 1 else 0, stored)

typealias EventReporter2 = b

fun b.sendProgressEvent(request: y, priority: Int) = a(request, priority)

fun EventDispatcher.sendTimedEvent(request: y) = b.a(request)

fun EventDispatcher.sendFullEvent(session: D) = b.a(session)

fun EventDispatcher.sendBasicEvent(session: D) = b.b(session)

fun EventDispatcher.sendMinimalEvent(session: D) = b.c(session)

fun EventDispatcher.sendExtendedEvent(session: D) = b.d(session)

fun EventDispatcher.sendThrottledEvent(session: D) = b.e(session)

fun EventDispatcher.sendErrorEvent(session: D, error: AdError3) = b.b(session, error)

fun EventDispatcher.sendResultEvent(session: D, error: AdError3) = b.a(session, error)

typealias a = EventReporter

typealias v = DelegatingTracker

fun EventReporter.a(session: D) = trackAndMark(session)

/**
 * b(session, error) goes to trackResult, while a(session, error) goes to trackResponse.
 */
fun EventReporter.b(session: D, error: AdError3) = trackResult(session, error)

fun EventReporter.a(session: D, error: AdError3) = trackResponse(session, error)

fun EventReporter.c(session: D) = trackBasic(session)

fun EventReporter.f(session: D) = trackPostback(session)

fun EventReporter.g(session: D) = trackEventOnce(session)

fun EventReporter.h(session: D) = recordSent(session)

fun EventReporter.e(session: D) = trackDefault(session)
