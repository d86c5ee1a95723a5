/*
 * Reads the app's own signing certificates and renders one as an uppercase, colon-separated hex
 * digest, turning every failure into an empty array or string instead of an exception.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import java.security.MessageDigest

object SignatureUtil {
    @Suppress("DEPRECATION")
    fun getSignatures(context: Context): Array<Signature> = runCatching {
        val pm = context.packageManager
        // A null signingInfo, like any exception from the package manager, ends in an empty array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        }
    }.getOrNull() ?: emptyArray()

    fun hash(signature: Signature?, algorithm: String): String {
        if (signature == null) return ""
        return runCatching {
            // Each byte becomes two uppercase hex digits, so bytes 0x0A and 0xFF give 0A:FF, and a
            // SHA-256 digest gives 32 pairs in 95 characters. An unknown algorithm yields an empty
            // string.
            MessageDigest.getInstance(algorithm).digest(signature.toByteArray())
                .joinToString(":") { "%02X".format(it) }
        }.getOrDefault("")
    }
}
