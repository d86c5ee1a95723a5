package com.applovin.impl.sdk.utils;

import com.mbridge.msdk.out.MBridgeIds;

import unnamed.StringDecoder2;

public final class d1 {

    public static String a(StringDecoder2 decoder, byte[] encoded, byte[] key, StringBuilder builder, MBridgeIds ids) {

        builder.append(decoder.decode(encoded, key));
        builder.append(ids);

        return builder.toString();
    }
}
