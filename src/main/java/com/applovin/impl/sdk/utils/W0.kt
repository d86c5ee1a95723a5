package com.applovin.impl.sdk.utils

typealias W0 = JsonMapper
