package okhttp3.internal.connection

typealias ActivityTracker = i

typealias InstallTimeTracker = e
