package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.t;

import org.json.JSONException;

import unnamed.MraidCreativeState;

public interface a {

    MraidCreativeState e();

    /**
     * Parsing the creative can throw JSONException, which callers must handle or pass on.
     */
    void a(String creative) throws JSONException;

    void a();

    void b();

    void a(boolean expanded, t mraidController);

    void remove();

    void d();

}
