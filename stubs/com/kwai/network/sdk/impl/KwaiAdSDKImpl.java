// Stand-in for the Kwai Network SDK's implementation object: only its version.
package com.kwai.network.sdk.impl;

public final class KwaiAdSDKImpl {
    public String getSdkVersion() {
        return "stand-in";
    }
}
