package com.applovin.impl.sdk.utils

class Z(
    val pair: AdPair,
    val candidates: Set<AdPair>
)
