package com.applovin.impl.sdk.utils

typealias AdSession2 = G0

typealias AdapterRegistry = i

typealias SdkRegistry = N
