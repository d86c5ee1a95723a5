package okhttp3.internal.connection

object ReportUploader : ConnectionCallback by ReportQueue()

internal val EventBuilder<*>.metaDataJson: org.json.JSONObject
    get() = getMetaDataJson()
