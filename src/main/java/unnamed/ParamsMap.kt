/*
 * Event editor whose builder methods return ParamsMap, tagged with an event name and a source
 * code.
 */
package unnamed

import okhttp3.internal.connection.EventBuilder

class ParamsMap(eventName: String, src: Int) : EventBuilder<ParamsMap>(eventName, src)
