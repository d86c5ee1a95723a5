/*
 * Gives descriptive alias names to short-named SDK types. D, h and y each have several aliases,
 * which are the same type and interchangeable.
 */
package com.applovin.impl.sdk.utils

typealias AdSession = D

typealias AdRequestData = D

typealias BidInfo = k

typealias AdPair = q

typealias LoadingListener = D0

typealias AdSessionBase = h

typealias RetryableAdTask = h

typealias AdRequest2 = y

typealias AdSource = y

typealias AdRequest = y

typealias ViewAdRequest = z
