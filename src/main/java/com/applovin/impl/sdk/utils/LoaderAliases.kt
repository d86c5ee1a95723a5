package com.applovin.impl.sdk.utils

typealias AdapterRegistry = i

typealias DefaultRendererFactory = l

typealias AdjustKeys = AbstractAdController

typealias AdLoader2 = B

typealias AdRequestDispatcher = p

typealias AdCacheManager = j

typealias s = AdCache

typealias n = RequestThrottle
