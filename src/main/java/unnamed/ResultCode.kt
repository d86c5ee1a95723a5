package unnamed

class ResultCode(val value: Int) {

    companion object {
        val unset: Int = -1

        val active: Int = 1

        fun isActive(value: Int) = value == active

        fun defaultValue(): Int = unset
    }

}
