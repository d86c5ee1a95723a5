/*
 * Empty class with no members.
 */
package okhttp3.internal.connection

class x
