package unnamed

object SystemProperties {
    fun getIntProperty(name: String, default: Int): Int = try {
        System.getProperty("io.ktor.utils.io.$name")
    } catch (cause: SecurityException) {
        null
    }?.toIntOrNull() ?: default
}
