/*
 * Lets code refer to ServiceLocator as AppHub.
 */
package unnamed

typealias AppHub = ServiceLocator
