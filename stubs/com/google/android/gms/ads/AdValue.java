// Stand-in for the paid value Google Mobile Ads reports for an ad.
package com.google.android.gms.ads;

public interface AdValue {
    long getValueMicros();
}
