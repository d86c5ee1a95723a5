package unnamed

class ResultCode(private val value: Int) {

    companion object {
        val unset: Int = -1

        val active: Int = 1

        fun isActive(value: Int) = value == active
    }

    fun getValue() = value
}
