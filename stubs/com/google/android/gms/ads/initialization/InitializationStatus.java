// Stand-in for Google Mobile Ads' init result: the state of each mediation adapter.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
