package com.applovin.impl.sdk.utils

typealias AdSpec = m

typealias AdSourceConfig = w

typealias ResultCallback = T0

typealias InitCallback = I0

typealias EventHandler = I0

typealias TrackingEvent = c

typealias u0 = OperationResult

typealias r0 = ServiceException

typealias M1 = SdkErrorException

typealias ApiError = unnamed.AdError3

typealias AdError3 = unnamed.AdError3

typealias StringFilter = E0

typealias SettingsMatcher = p1

typealias KeyValueStore = C0

typealias SubscriptionRegistry = e0

typealias PrimaryStrings = KeyNames.PrimaryStrings

typealias DecodedLogger = unnamed.Logger
