package com.applovin.impl.sdk.utils;

import com.chartboost.sdk.Chartboost;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.android.gms.ads.MobileAds;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.unity3d.ads.UnityAds;

import org.jetbrains.annotations.NotNull;

public final class P {

    @NotNull
    public static final P a = new P();

    // Fallback returned when a version lookup fails.
    @NotNull
    public static final String b;

    static {
        b = I1.a(new byte[]{}, new byte[]{});
    }

    @NotNull
    public static String a() {
        String decoded;
        try {
            decoded = MobileAds.getVersion().toString();
            return decoded;
        } catch (Throwable th) {
            return b;
        }
    }

    @NotNull
    public static String b() {
        String decoded;
        try {
            decoded = I1.a(new byte[]{}, new byte[]{});
            return decoded;
        } catch (Throwable th) {
            return b;
        }
    }

    @NotNull
    public static String c() {
        String sDKVersion;
        try {
            sDKVersion = Chartboost.getSDKVersion();
            return sDKVersion;
        } catch (Throwable th) {
            return b;
        }
    }

    @NotNull
    public static String d() {
        String decoded;
        try {
            decoded = I1.a(new byte[]{}, new byte[]{});
            return decoded;
        } catch (Throwable th) {
            return b;
        }
    }

    @NotNull
    public static String e() {
        String version;
        try {
            version = InneractiveAdManager.getVersion();
            return version;
        } catch (Throwable th) {
            return b;
        }
    }

    @NotNull
    public static String f() {
        String version;
        try {
            version = InMobiSdk.getVersion();
            return version;
        } catch (Throwable th) {
            return b;
        }
    }

    @NotNull
    public static String g() {
        String ironSourceSDKVersion;
        try {
            ironSourceSDKVersion = IronSourceUtils.getSDKVersion();
            return ironSourceSDKVersion;
        } catch (Throwable th) {
            return b;
        }
    }

    @NotNull
    public static String h() {
        String decoded;
        try {
            decoded = I1.a(new byte[]{}, new byte[]{});
            return decoded;
        } catch (Throwable th) {
            return b;
        }
    }

    @NotNull
    public static String i() {
        String version;
        try {
            version = OpenWrapSDK.getVersion();
            return version;
        } catch (Throwable th) {
            return b;
        }
    }

    @NotNull
    public static String j() {
        String version;
        try {
            version = UnityAds.getVersion();
            return version;
        } catch (Throwable th) {
            return b;
        }
    }

    @NotNull
    public static String k() {
        String decoded;
        try {
            decoded = I1.a(new byte[]{}, new byte[]{});
            return decoded;
        } catch (Throwable th) {
            return b;
        }
    }

    @NotNull
    public final String l() {
        return b;
    }
}
