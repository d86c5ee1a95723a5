/*
 * Ad error with a message and a code, plus mutable extras that default to -1 and an empty string;
 * toString prints the code and then the message.
 */
package unnamed

open class AdError3(val msg: String, val code: Int) {
    var extraCode: Int = -1
    var extraMessage: String = ""

    val message: String
        get() = msg

    override fun toString(): String = "$code $msg"
}

typealias AdError = AdError3
