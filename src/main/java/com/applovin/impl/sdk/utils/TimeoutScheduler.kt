/*
 * Extends AdLoadQueue2 with a timeout timer for each session. c(session) checks b(session) and, if
 * it passes, gives a_4.a a task that increments the pending counter g and then calls d. d starts a
 * Timer keyed by the session's u and stores it in t. If the timer fires first, it removes its
 * entry, decrements g, passes the session to a.e and calls a(). If a(key, enabled) comes first, it
 * cancels the timer, decrements g and calls a(). The a(state, policy) override chooses the loading
 * helper and schedules timers for sessions whose kind of ad is missing.
 */
package com.applovin.impl.sdk.utils

import java.util.Timer
import java.util.TimerTask
import unnamed.Logger

class TimeoutScheduler(val s: AdLoadManager) : AdLoadQueue2(s) {
    /**
     * Maps a session's u to its pending Timer. An entry exists only from d until the timer fires
     * or a(key, enabled) removes it.
     */
    var t: HashMap<String, Timer> = HashMap()

    fun c(session: D) {
        if (b(session)) {
            val timeoutTask: () -> Unit = {
                g.incrementAndGet()
                d(session)
            }
            a_4.a(session, timeoutTask)
        }
    }

    fun d(session: D) {
        // u is the key, so a second d for the same u replaces the earlier entry in t.
        val key = session.u
        val tag = I1.a(byteArrayOf(), byteArrayOf())
        val decoder = I1.a
        val builder = StringBuilder()
            .append(decoder.decode(byteArrayOf(), byteArrayOf()))
            .append(AdLoadQueue2.d())
        Logger.log(tag, l1.a(decoder, byteArrayOf(), byteArrayOf(), builder, key))

        // Cancelled by a(key, enabled) if that comes before the delay runs out
        val timer = Timer()
        // The delay is the inherited value d. Each call creates its own java.util.Timer, and
        // therefore its own thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                t.remove(key)
                // Balances the increment made in c's task, so g counts timers still waiting.
                val totalPending = g.decrementAndGet()
                Logger.log(I1.a(byteArrayOf(), byteArrayOf()),
                    decoder.decode(byteArrayOf(), byteArrayOf()) + key + "-" + session.r + "-" + session.t +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + totalPending +
                        decoder.decode(byteArrayOf(), byteArrayOf()) + timer.toString()
                )
                com.applovin.impl.sdk.utils.a.e(session)
                // Runs the queue's a() on the timer's thread, not the caller's.
                this@TimeoutScheduler.a()
            }
        }, d)
        t.put(key, timer)

        val tag2 = decoder.decode(byteArrayOf(), byteArrayOf())
        val builder2 = StringBuilder()
            .append(decoder.decode(byteArrayOf(), byteArrayOf()))
            .append(AdLoadQueue2.d())
        Logger.log(tag2,
            e.a(decoder, byteArrayOf(), byteArrayOf(), builder2, key)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(t.get(key))
                .toString()
        )
    }

    /**
     * Runs the parent logic first, then only logs each entry of m and k. It changes no state.
     */
    override fun a(flag: Boolean, state: y, policy: k) {
        super.a(flag, state, policy)

        for (entry in m) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                decoder.decode(byteArrayOf(), byteArrayOf()) + SdkSettingsCache.keyPrefix +
                    decoder.decode(byteArrayOf(), byteArrayOf()) +
                    entry.r + "-" + entry.t + "-" + entry.u +
                    decoder.decode(byteArrayOf(), byteArrayOf()) + entry.v + "]"
            )
        }

        for (entry in k) {
            val decoder = I1.a
            Logger.log(
                decoder.decode(byteArrayOf(), byteArrayOf()),
                decoder.decode(byteArrayOf(), byteArrayOf()) +
                    entry.r + "" + entry.t + "" + entry.u +
                    decoder.decode(byteArrayOf(), byteArrayOf()) + entry.v + ""
            )
        }
    }

    override fun a(state: y, policy: k) {
        Logger.log(
            I1.a(byteArrayOf(), byteArrayOf()),
            I1.a(byteArrayOf(), byteArrayOf()) + f().size
        )
        val settings = policy.l()
        // Both flags are read once, from j's e and c on c(), before the lists below change.
        val hasPreloadAd = j.e(c())
        val hasBidAd = j.c(c())
        if (!k().isEmpty()) {
            // When V() holds, the current helper is released and replaced by a new AdLoadQueue.
            // Entries of one zone name are then moved from f() to k(). Otherwise an
            // AdLoadScheduler is created only if no helper exists yet.
            if (settings.V()) {
                j()?.release()
                a(AdLoadQueue(c(), s))
                val sizeFilterList = f().filter { it.J() == I1.a(byteArrayOf(), byteArrayOf()) }
                // A move, not a copy: entries leave f() before they are added to k().
                f().removeAll(sizeFilterList)
                k().addAll(sizeFilterList)
            } else if (j() == null) {
                a(AdLoadScheduler(c(), s))
            }

            // Not null here, because either branch above set a helper or one already existed.
            val listener = j()!!
            // Passes the request priority, the settings, the pending list k() and this queue as
            // listener.
            listener.a(state.f(), settings, k(), this)
        } else {
            Logger.log(
                I1.a(byteArrayOf(), byteArrayOf()),
                I1.a(byteArrayOf(), byteArrayOf())
            )
        }

        if (hasPreloadAd && hasBidAd) {
            Logger.log(
                I1.a(byteArrayOf(), byteArrayOf()),
                I1.a(byteArrayOf(), byteArrayOf())
            )
        } else {
            val tag = I1.a(byteArrayOf(), byteArrayOf())
            val builder = StringBuilder()
                .append(I1.a(byteArrayOf(), byteArrayOf()))
                .append(hasPreloadAd)
                .append(I1.a(byteArrayOf(), byteArrayOf()))
                .append(hasBidAd)
            G.a(byteArrayOf(), byteArrayOf(), builder, Logger, tag)

            // Resets the counter h() to zero before the scan.
            h().set(0)
            for (entry in f()) {
                // && binds tighter than ||, so an entry matches when its zone equals the first
                // name and there is no preload ad, or it equals the second name and there is no
                // bid ad. For example, with hasPreloadAd true and hasBidAd false, only entries of
                // the second zone reach c(entry).
                if (entry.J() == I1.a(byteArrayOf(), byteArrayOf()) && !hasPreloadAd ||
                    entry.J() == I1.a(byteArrayOf(), byteArrayOf()) && !hasBidAd
                ) {
                    Logger.log(
                        I1.a(byteArrayOf(), byteArrayOf()),
                        I1.a(byteArrayOf(), byteArrayOf()) + entry.J() + "" + entry.H() + ""
                    )
                    // c schedules a timer only if b(entry) passes.
                    c(entry)
                }
            }
        }

        // The parent logic runs last, after the timers are set up.
        super.a(state, policy)
    }

    override fun a(key: String, enabled: Boolean) {
        val decoder = I1.a
        Logger.log(
            decoder.decode(byteArrayOf(), byteArrayOf()),
            e.a(decoder, byteArrayOf(), byteArrayOf(), StringBuilder(), key)
                .append(decoder.decode(byteArrayOf(), byteArrayOf()))
                .append(t.get(key))
                .toString()
        )

        super.a(key, enabled)
        // p is optional and is skipped when null.
        p?.a(key, enabled)

        val timer = t.get(key)
        // Only a key that still has a pending timer decrements g and triggers a(). A key whose
        // timer already fired, or never existed, leaves g unchanged.
        if (timer != null) {
            timer.cancel()
            g.decrementAndGet()
            a()
        }

        // Runs even when there was no timer; removing a missing key does nothing.
        t.remove(key)
    }
}
