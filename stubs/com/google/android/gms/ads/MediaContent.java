// Stand-in for the media of a Google Mobile Ads native ad.
package com.google.android.gms.ads;

public interface MediaContent {
}
