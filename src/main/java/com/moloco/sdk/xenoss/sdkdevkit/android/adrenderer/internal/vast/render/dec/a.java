package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.t;

import unnamed.RenderStateStream;

/**
 * Combines the contracts of e and t and adds a RenderStateStream accessor.
 */
public interface a extends e, t {

  RenderStateStream a();

  void u();
}
