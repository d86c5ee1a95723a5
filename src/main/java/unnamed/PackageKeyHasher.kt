package unnamed

import android.content.Context
import java.util.HashMap

object PackageKeyHasher {
    private val hashMap: HashMap<String, String> = HashMap()

    fun getHashedKey(input: String): String {
        if (hashMap.containsKey(input))
            return hashMap[input] ?: ""
        val applicationContext: Context? = ContextHolder.instance.getContext()
        val packageName: String? = applicationContext?.packageName
        val inputGet = (packageName ?: "") + input
        hashMap[input] = inputGet.hashCode().toString()
        return hashMap[input] ?: ""
    }
}
