package com.applovin.impl.sdk.utils;

import unnamed.Logger;

public final class G {

    public static void a(byte[] encoded, byte[] key, StringBuilder builder, Logger logger, String type) {

        builder.append(I1.a(encoded, key));

        logger.log(type, builder.toString());
    }
}
