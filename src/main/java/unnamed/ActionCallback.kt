/*
 * Callback with a single action, a, that takes no arguments and returns nothing.
 */
package unnamed

interface ActionCallback {
    fun a()
}
