// Stand-in for Google Mobile Ads' record of the mediation adapter that filled an ad.
package com.google.android.gms.ads;

import android.os.Bundle;

public interface AdapterResponseInfo {
    String getAdapterClassName();

    Bundle getCredentials();

    String zzb();
}
