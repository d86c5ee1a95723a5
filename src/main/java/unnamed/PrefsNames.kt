/*
 * Alternative name for PackageKeyHasher.
 */
package unnamed

typealias PrefsNames = PackageKeyHasher
