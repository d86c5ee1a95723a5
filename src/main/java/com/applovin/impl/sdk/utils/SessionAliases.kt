package com.applovin.impl.sdk.utils

typealias AdSession = D

typealias AdRequestData = D

typealias BidInfo = k

typealias SelectionResult = Z

typealias AdPair = q

typealias LoadingListener = D0

typealias TaskFactory = B0

typealias EventListener = v0

typealias AdEventListener = A0

typealias BundleListener = w0

typealias MetricsProvider = z0

typealias AdSessionBase = h

typealias RetryableAdTask = h

typealias c1 = SdkSettingsCache

typealias AdRequest2 = y

typealias AdSource = y

typealias AdRequest = y

typealias ViewAdRequest = z

typealias AdLoadListener2 = y0

typealias AdSessionFilter = SdkSettingsCache
