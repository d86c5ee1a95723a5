package com.applovin.impl.sdk.utils;

import unnamed.ExceptionUtils;
import unnamed.Logger;

public final class d {

    public static void a(Exception e, StringBuilder builder, Logger logger, String message) {

        builder.append(ExceptionUtils.describe(e));

        logger.logError(message, builder.toString());
    }
}
