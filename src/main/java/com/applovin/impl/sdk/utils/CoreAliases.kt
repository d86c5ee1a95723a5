/*
 * Names m, c and AdError3; ApiError and AdError3 are the same type.
 */
package com.applovin.impl.sdk.utils

typealias AdSpec = m

typealias TrackingEvent = c

typealias ApiError = unnamed.AdError3

typealias AdError3 = unnamed.AdError3

typealias PrimaryStrings = KeyNames.PrimaryStrings
