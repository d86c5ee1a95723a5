package okhttp3.internal.connection

import org.json.JSONArray

/**
 * Holds mutable session fields with empty-string, zero or null defaults. Config links to one Meta
 * and a list of Detail. Config, Detail and Meta are inner classes, so each instance needs an
 * enclosing SessionData, e.g. session.Config().
 */
class SessionData {

    var timestamp: Long = 0

    var sessionId: String = ""

    var userId: String = ""

    var appId: String = ""

    var region: String = ""

    var deviceName: String = ""

    var config: Config? = null

    /**
     * Two separate extras arrays exist, this one on the session and another on Config. Both stay
     * null until set.
     */
    var extras: JSONArray? = null

    inner class Config {

        var name: String = ""

        var count: Int = 0

        var meta: Meta? = null

        var details: List<Detail>? = null

        var extras: JSONArray? = null
    }

    inner class Detail {

        var id: String = ""

        var title: String = ""

        var body: String = ""

        var url: String = ""

        var icon: String = ""

        var color: String = ""

        var note: String = ""
    }

    inner class Meta {

        var name: String = ""
        var type: String = ""
        var version: String = ""
        var label: String = ""
    }
}
