package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.g0

@Composable
fun AdWebView(
    webView: WebView,
    modifier: Modifier = Modifier,
    content: g0?,
) {
    AndroidView({ context ->
        FrameLayout(context).apply {
            webView.setBackgroundColor(Color.TRANSPARENT)
            webView.visibility = View.VISIBLE
            addView(
                webView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }, modifier = modifier)
    content?.a({})
    DisposableEffect(webView) {
        onDispose {
            // Detach the WebView from the wrapper layout
            (webView.parent as? ViewGroup)?.removeView(webView)
        }
    }
}
