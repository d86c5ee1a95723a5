package unnamed

internal object TimeSource {
    private var currentTimeSource: () -> Long = System::currentTimeMillis

    val nowMillis: Long
        get() = currentTimeSource()
}
