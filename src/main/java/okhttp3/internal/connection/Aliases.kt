package okhttp3.internal.connection

typealias InstallTimeTracker = e
