package com.applovin.impl.sdk.utils

class Priority(val value: Int) {
    companion object {
        val ZERO = Priority(0)
        val MINUS_ONE = Priority(-1)
        val ONE = Priority(1)
        val TWO = Priority(2)
    }
}
