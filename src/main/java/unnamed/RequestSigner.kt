/*
 * Makes RequestSigner a second name for AesCrypto; both denote one type.
 */
package unnamed

typealias RequestSigner = AesCrypto
