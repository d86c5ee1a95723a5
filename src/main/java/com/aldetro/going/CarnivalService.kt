/*
 * Android service that hands its bind, create, start and destroy callbacks to a ServiceDelegate,
 * passing itself wherever the delegate needs the service.
 */
package com.aldetro.going

import android.app.Service
import android.content.Intent
import android.os.IBinder
import unnamed.ServiceDelegate

class CarnivalService: Service() {

    /**
     * The service creates one delegate, so all four callbacks work on the same delegate state.
     */
    private val delegate = ServiceDelegate()

    override fun onBind(intent: Intent?): IBinder {
        return delegate.bind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        delegate.create(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate.destroy(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return delegate.startCommand(this, intent, flags, startId)
    }
}
