package com.applovin.impl.sdk.utils;

import unnamed.Logger;

public final class T {

    public static void a(StringBuilder builder, String message, Logger logger, String type) {

        builder.append(message);

        logger.log(type, builder.toString());
    }
}
