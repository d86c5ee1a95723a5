package com.applovin.impl.sdk.utils;

public final class L0 {

    public L0() {
    }
}
