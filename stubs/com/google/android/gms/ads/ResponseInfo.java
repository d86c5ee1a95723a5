// Stand-in for Google Mobile Ads' response of a loaded ad: which mediation adapter filled it.
package com.google.android.gms.ads;

public interface ResponseInfo {
    AdapterResponseInfo getLoadedAdapterResponseInfo();
}
