/*
 * Result callback for permission requests; handling denial is optional because onDenied has an
 * empty default.
 */
package unnamed

interface PermissionCallback {
    fun onGranted(permissions: MutableList<String>, allGranted: Boolean)

    fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
    }
}
