/*
 * Ad result holding a unit id, revenue and eCPM; getRewardData returns revenue, and toString joins
 * the three with spaces.
 */
package unnamed

class Ad2(val adUnitId: String, val revenue: Double, val eCPM: Double) {
    fun getRewardData(): Double = revenue

    override fun toString(): String = "$adUnitId $revenue $eCPM"
}
