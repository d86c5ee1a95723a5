/*
 * Singleton that forwards every ConnectionCallback call to one ReportQueue created when the object
 * initialises.
 */
package okhttp3.internal.connection

object ReportUploader : ConnectionCallback by ReportQueue()
