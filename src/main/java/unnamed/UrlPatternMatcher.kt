/*
 * Makes UrlPatternMatcher a second name for DurationFormat; both denote one type.
 */
package unnamed

typealias UrlPatternMatcher = DurationFormat
