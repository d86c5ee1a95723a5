/*
 * Exposes h.c.a to Java as the static field Keys, through JvmField.
 */
package okhttp3.internal.connection

object AdSessionBase {
    @JvmField
    val Keys: h.c = h.c.a
}
