package unnamed

class SizeWrapper(private val source: BodyContent) : SizedContent {
    override suspend fun size(): BodyContent = source

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SizeWrapper) return false

        return source == other.source
    }

    override fun hashCode(): Int {
        return source.hashCode()
    }
}
