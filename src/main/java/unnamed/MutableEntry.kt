package unnamed

private class MutableEntry<K:Any, V:Any>(
    override val key: K,
    private var current: V
) : MutableMap.MutableEntry<K, V> {

    override val value: V
        get() = current

    
    override fun setValue(newValue: V): V {
        assignValue(newValue)
        return value
    }

    fun assignValue(newValue: V) {
        current = newValue
    }

    override fun hashCode(): Int {
        return key.hashCode() + 527 + value.hashCode()
    }

    override fun equals(other: Any?): Boolean =
        other is Map.Entry<*, *> && other.key == key && other.value == value

    override fun toString() = "$key=$value"
}
