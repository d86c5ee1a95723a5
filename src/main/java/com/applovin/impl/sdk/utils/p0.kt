/*
 * Looks only at the first element of the list and takes it into the result's a slot when it passes
 * both j.a and its C flag. Otherwise the a slot stays null. Either way, its r, u, x and v fields
 * are logged, as info on success or as an error on failure. The returned set is always empty.
 */
package com.applovin.impl.sdk.utils

import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList

import unnamed.Logger

class p0 : TaskFactory {
    override fun a(list: CopyOnWriteArrayList<D>): SelectionResult {
        val pair = q()
        val other = LinkedHashSet<q>()

        // firstOrNull yields null on an empty list, so that case falls through to the error
        // branch.
        val first: D? = list.firstOrNull()
        // Short-circuits, so j.a and C.get() are evaluated only for a non-null first element.
        if (first != null && j.a(first) && first.C.get()) {

            pair.a = first

            val entry = byteArrayOf()

            Logger.log(
                I1.a.decode(entry, byteArrayOf()),
                I1.a.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) +
                        first.r +
                        I1.a.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) +
                        first.u +
                        I1.a.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) +
                        first.x +
                        I1.a.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) +
                        first.v +
                        ""
            )
            return SelectionResult(pair, other)
        }

        val entry = byteArrayOf()

        // When first is null, each nullable field is concatenated as the text "null" rather than
        // throwing.
        Logger.error(
            I1.a.decode(entry, byteArrayOf()),
            I1.a.decode(
                byteArrayOf(),
                byteArrayOf()
            ) +
                    (first?.r) +
                    I1.a.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) +
                    (first?.u) +
                    I1.a.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) +
                    first?.x +
                    I1.a.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) +
                    (first?.v) + ']'
        )

        // Both slots of pair are null here.
        return SelectionResult(pair, other)
    }
}
