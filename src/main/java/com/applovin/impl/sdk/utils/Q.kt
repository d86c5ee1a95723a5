/*
 * Builds a multi-section diagnostics report in one StringBuilder and sends it to Logger in a
 * single call, but only when logging is enabled. The entry point a(context) writes banners through
 * a(sb, title) and fills each section in a fixed order: fields read from app metadata, the entries
 * of a nested JSON object, the manifest meta-data, and a list of label/value lines. Every entry
 * line passes through b(sb, text), so all entries share one indented format. a(label) looks up the
 * value for one label field by comparing strings.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import unnamed.AppContextHolder
import unnamed.AppInfo
import unnamed.Logger
import unnamed.SdkBootstrap

object Q {

    /**
     * These labels are printed as line prefixes and also serve as lookup keys in a(label), so each
     * must stay distinct for the right branch to match.
     */
    @JvmField val b = I1.a(byteArrayOf(), byteArrayOf())
    @JvmField val c = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val d = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val e = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val f = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val g = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val h = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val i = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val j = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val k = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val l = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val m = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val n = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val o = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val p = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val q = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val r = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val s = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val t = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val u = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val v = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val w = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val x = I1.a.decode(byteArrayOf(), byteArrayOf())
    @JvmField val y = I1.a.decode(byteArrayOf(), byteArrayOf())

    // Builds the diagnostics report and logs it when logging is enabled.
    fun a(context: Context) {
        // Returning first means no metadata, package manager or adapter values are read while
        // logging is off.
        if (!Logger.isEnabled()) {
            return
        }

        val sb = StringBuilder()

        // The order of these calls is the order of sections in the log, and the last banner closes
        // the report.
        a(sb, I1.a.decode(byteArrayOf(), byteArrayOf()))
        c(context, sb, I1.a.decode(byteArrayOf(), byteArrayOf()))
        a(context, sb, I1.a.decode(byteArrayOf(), byteArrayOf()))
        b(context, sb, I1.a.decode(byteArrayOf(), byteArrayOf()))
        a(sb, I1.a.decode(byteArrayOf(), byteArrayOf()))
        a(sb, I1.a.decode(byteArrayOf(), byteArrayOf()))
        a(context, sb)
        a(sb, I1.a.decode(byteArrayOf(), byteArrayOf()))

        // The whole report goes out as one log entry rather than one entry per line.
        Logger.subLog(I1.a.decode(byteArrayOf(), byteArrayOf()), sb.toString())

    }

    /**
     * A banner is a CRLF, a marker, the title, a second marker and another CRLF, which sets
     * sections apart from the tab-indented entries.
     */
    fun a(sb: StringBuilder, title: String) {
        sb.append("\r\n")
            .append(I1.a(byteArrayOf(), byteArrayOf())).append(" ")
            .append(title).append(" ")
            .append(I1.a.decode(byteArrayOf(), byteArrayOf()))
            .append("\r\n")
    }

    fun c(context: Context, sb: StringBuilder, header: String) {
        sb.append(header).append("\n")
        val metadata = AppInfo.getMetadata(context)
        // With no metadata the section holds only its header line.
        if (metadata != null) {
            b(sb, I1.a(byteArrayOf(), byteArrayOf()) + metadata.optString(I1.a.decode(byteArrayOf(), byteArrayOf())))
            b(sb, I1.a.decode(byteArrayOf(), byteArrayOf()) + metadata.optString(I1.a.decode(byteArrayOf(), byteArrayOf())))
            b(sb, I1.a.decode(byteArrayOf(), byteArrayOf()) + context.packageName)
            b(sb, I1.a.decode(byteArrayOf(), byteArrayOf()) + metadata.optString(I1.a.decode(byteArrayOf(), byteArrayOf())))
        }

    }

    fun a(context: Context, sb: StringBuilder, header: String) {
        sb.append(header).append("\n")
        val metadata = AppInfo.getMetadata(context)
        if (metadata != null) {
            // If the nested object is absent the method returns after the header, and no entries
            // are written.
            val json = metadata.optJSONObject(I1.a(byteArrayOf(), byteArrayOf())) ?: return
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()

                // Each JSON key gives one entry built from the key, a ':' and the value read as a
                // string.
                val value = I.a(key, ':')
                    .append(json.optString(key))
                    .toString()

                b(sb, value)
            }
        }
    }

    fun a(context: Context, sb: StringBuilder) {
        // Two groups are written under separate headings, and the order of the calls sets the
        // printed order, so y appears between k and l.
        sb.append(I1.a(byteArrayOf(), byteArrayOf())).append("\n")

        b(sb, a(b))
        b(sb, a(c))
        b(sb, a(d))
        b(sb, a(e))
        b(sb, a(f))
        b(sb, a(g))

        sb.append(I1.a.decode(byteArrayOf(), byteArrayOf())).append("\n")

        b(sb, a(h))
        b(sb, a(i))
        b(sb, a(j))
        b(sb, a(k))
        b(sb, a(y))
        b(sb, a(l))
        b(sb, a(m))
        b(sb, a(n))
        b(sb, a(o))
        b(sb, a(p))
        b(sb, a(q))
        b(sb, a(r))
        b(sb, a(s))
        b(sb, a(t))
        b(sb, a(u))
        b(sb, a(v))
        b(sb, a(w))
        b(sb, a(x))
    }

    fun b(context: Context, sb: StringBuilder, header: String) {
        sb.append(header).append("\n")
        try {
            // GET_META_DATA is needed for metaData to be filled in; when it is null, no entries
            // follow the header.
            val appInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            appInfo.metaData?.keySet()?.forEach { key ->
                val value = key + I1.a.decode(byteArrayOf(), byteArrayOf()) + appInfo.metaData.get(key)
                b(sb, value)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Either failure prints a stack trace and leaves only the header, and the rest of the
            // report is still built.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each entry is one tab-indented line ending in CRLF.
     */
    fun b(sb: StringBuilder, text: String) {
        sb.append("\t")
            .append(text)
            .append("\r\n")
    }

    // Returns the label followed by the value reported for it.
    fun a(label: String): String {

        val sb = StringBuilder(label).append(" ")

        // Labels are compared by string content and the first matching branch wins; an unmatched
        // label gets the default text. A null value is appended as "null", so a label "x" with a
        // null value becomes "x null".
        val value: Any? = when {
            label == b -> SdkBootstrap.getLogTag()
            label == c -> AppContextHolder.getContext()
            label == d -> AppContextHolder.getDeviceId()
            label == e -> o0.b.b()
            // runCatching turns any exception into null, which then prints as "null".
            label == f -> runCatching { I1.a(byteArrayOf(), byteArrayOf()) }.getOrNull()
            label == g -> runCatching { I1.a(byteArrayOf(), byteArrayOf()) }.getOrNull()
            label == h -> MaxMediationAdapter.getName()
            label == i -> BigoAdsAdapter.getVersion()
            label == j -> KwaiSdkAdapter.getName()
            label == k -> PangleAdapter.a()
            label == m -> P.a()
            label == n -> P.b()
            label == o -> P.e()
            label == p -> P.d()
            label == q -> P.f()
            label == r -> P.g()
            label == s -> P.k()
            label == t -> P.h()
            label == u -> P.i()
            label == v -> P.j()
            label == w -> P.b
            label == y -> P.c()
            label == x -> AdMobAdManager.name
            else -> I1.a(byteArrayOf(), byteArrayOf())
        }

        return sb.append(value).toString()
    }

    /**
     * This exposes the object instance as a plain field for Java callers.
     */
    @JvmField
    val a = this
}
