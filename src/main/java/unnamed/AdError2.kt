/*
 * Lets code name AdError3 as AdError2; both names refer to the same class.
 */
package unnamed

typealias AdError2 = AdError3
