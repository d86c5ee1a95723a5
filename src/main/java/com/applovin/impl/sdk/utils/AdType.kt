package com.applovin.impl.sdk.utils

typealias AdType = w

typealias AdFormat = w

val w.value: String
    get() = a
