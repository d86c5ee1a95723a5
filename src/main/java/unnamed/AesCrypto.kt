/*
 * Wraps Java cipher calls into string-in, string-out helpers: symmetric encrypt and decrypt with a
 * key and IV from the caller, and public-key encryption under a key that is built lazily.
 * Encryption turns text into bytes, runs them through a Cipher, then Base64-encodes the result
 * with Base64Codec; decryption runs that path in reverse. The only mutable state is the cached
 * public key, which is filled on the first RSA call. The last three methods just forward to the
 * others under other names.
 */
package unnamed

import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.internal.connection.J

object AesCrypto {
    @JvmField
    val defaultKey = J.a(byteArrayOf(), byteArrayOf())
    @JvmField
    val constantC = J.a(byteArrayOf(), byteArrayOf())
    @JvmField
    val defaultIv = J.a(byteArrayOf(), byteArrayOf())
    @JvmField
    val constantE = J.a(byteArrayOf(), byteArrayOf())

    /**
     * Null until loadPublicKey first succeeds; every later RSA cipher reuses this key.
     */
    private var publicKey: PublicKey? = null

    private fun decodeBase64(data: String): ByteArray {
        return Base64Codec.decode(data)
    }

    // Builds the public key on first use and caches it
    private fun loadPublicKey(): PublicKey? {
        if (publicKey == null) {
            val keyBytes = decodeBase64(J.a(byteArrayOf(), byteArrayOf()))
            // If the decoded bytes are not a valid X.509 encoding, generatePublic throws before
            // the assignment, so nothing is cached and the next call tries again.
            val spec = X509EncodedKeySpec(keyBytes)
            val keyFactory = KeyFactory.getInstance(J.a(byteArrayOf(), byteArrayOf()))
            publicKey = keyFactory.generatePublic(spec)
        }
        return publicKey
    }

    private fun createRsaCipher(): Cipher {
        val cipher = Cipher.getInstance(J.a(byteArrayOf(), byteArrayOf()))
        // A new Cipher is built on each call because a Cipher holds state for each operation; only
        // the key object is shared.
        cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey())
        return cipher
    }

    fun encryptAes(key: String, iv: String, plaintext: String): String {
        return try {
            val charset = Charset.forName(J.a(byteArrayOf(), byteArrayOf()))
            // Key and IV strings become raw bytes in the named charset, with no hashing, so their
            // byte lengths must already suit the cipher and its IV size, or init throws.
            val ivSpec = IvParameterSpec(iv.toByteArray(charset))
            val keySpec = SecretKeySpec(
                key.toByteArray(Charset.forName(J.a(byteArrayOf(), byteArrayOf()))),
                J.a(byteArrayOf(), byteArrayOf())
            )
            val cipher = Cipher.getInstance(J.a(byteArrayOf(), byteArrayOf()))
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            // The plaintext is always encoded as UTF-8, whatever charset the key and IV use.
            val encrypted = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
            Base64Codec.encode(encrypted)
        } catch (e: Exception) {
            // The failure is logged and then rethrown, unlike decryptAes, which swallows it.
            e.printStackTrace()
            throw e
        }
    }

    fun decryptAes(key: String, iv: String, data: String?): String {
        return try {
            val charset = Charset.forName(J.a(byteArrayOf(), byteArrayOf()))
            val ivSpec = IvParameterSpec(iv.toByteArray(charset))
            val keySpec = SecretKeySpec(
                key.toByteArray(Charset.forName(J.a(byteArrayOf(), byteArrayOf()))),
                J.a(byteArrayOf(), byteArrayOf())
            )
            val cipher = Cipher.getInstance(J.a(byteArrayOf(), byteArrayOf()))
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            // data is expected to be the Base64 output of encryptAes made with the same key and
            // IV.
            val decrypted = cipher.doFinal(Base64Codec.decode(data))
            String(decrypted, Charsets.UTF_8)
        } catch (e: Exception) {
            // Any exception yields an empty string, which callers cannot tell apart from a
            // decrypted empty plaintext.
            e.printStackTrace()
            ""
        }
    }

    fun encryptRsa(data: String): String {
        val cipher = createRsaCipher()
        // The whole UTF-8 input goes through one doFinal call, and the ciphertext is
        // Base64-encoded.
        val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64Codec.encode(encrypted)
    }

    // Same as encryptAes with the plaintext first and the built-in key and IV as defaults
    fun encryptAesReversed(
        plaintext: String,
        key: String = defaultKey,
        iv: String = defaultIv
    ): String {
        return encryptAes(key, iv, plaintext)
    }

    fun parseQuery(query: String, key: String): Map<String, String> {
        return QueryParser.parse(query, key)
    }

    /**
     * encrypt, getToken and headersFor only rename existing calls: encrypt is encryptAes, getToken
     * is encryptRsa, and headersFor passes host as the query to parseQuery.
     */
    fun encrypt(key: String, iv: String, plaintext: String): String = encryptAes(key, iv, plaintext)

    fun getToken(data: String): String = encryptRsa(data)

    fun headersFor(host: String, key: String): Map<String, String> = parseQuery(host, key)
}
