// Stand-in for the common part of Kwai's ad requests: the ad unit to fill.
package com.kwai.network.sdk.api;

public abstract class KwaiAdRequest {
    final String tagId;

    protected KwaiAdRequest(String tagId) {
        this.tagId = tagId;
    }
}
