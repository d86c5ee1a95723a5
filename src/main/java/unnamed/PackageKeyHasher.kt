package unnamed

import android.content.Context
import java.util.HashMap

object PackageKeyHasher {
    @JvmField
    val instance = this

    private val hashMap: HashMap<String, String> = HashMap()

    fun getHashedKey(input: String): String {
        if (hashMap.containsKey(input))
            return hashMap[input] ?: ""
        val applicationContext: Context? = ContextHolder.instance.getContext()
        val packageName: String? = applicationContext?.packageName
        val prefixedInput = (packageName ?: "") + input
        hashMap[input] = prefixedInput.hashCode().toString()
        return hashMap[input] ?: ""
    }

    fun key(input: String): String = getHashedKey(input)

    fun keyFor(input: String): String = getHashedKey(input)

    fun keyOf(input: String): String = getHashedKey(input)

    fun toKey(input: String): String = getHashedKey(input)

    fun hashKey(input: String): String = getHashedKey(input)

    fun build(input: String): String = getHashedKey(input)

    fun resolve(input: String): String = getHashedKey(input)

    fun resolve(input: String, context: Context): String = keyForContext(input, context)

    fun keyForContext(input: String, context: Context): String = (context.packageName + input).hashCode().toString()
}

typealias PrefKeys = PackageKeyHasher
