/*
 * Descriptive names for the types i, l, B, p and j.
 */
package com.applovin.impl.sdk.utils

typealias AdapterRegistry = i

typealias DefaultRendererFactory = l

typealias AdLoader2 = B

typealias AdRequestDispatcher = p

typealias AdCacheManager = j
