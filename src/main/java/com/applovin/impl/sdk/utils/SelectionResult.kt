/*
 * Pairs one chosen AdPair with the set of candidate pairs.
 */
package com.applovin.impl.sdk.utils

class SelectionResult(
    val pair: AdPair,
    val candidates: Set<AdPair>
)
