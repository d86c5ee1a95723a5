package com.applovin.impl.sdk.utils;

public final class k0 {
    public static final boolean a = false;
    public static final String b = "defpackage";
    public static final String c = "release";
    public static final String d = "";
    public static final String e = "";
    public static final boolean f = false;
    public static final boolean g = true;
    public static final int h = 73500;
    public static final String i = "7.35.0-adjust-rc";
}
