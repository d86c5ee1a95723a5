package unnamed

import android.view.View
import coil.request.ViewTargetRequestDelegate

/** Tracks the current [ViewTargetRequest] and [ViewTargetRequestDelegate] associated with a [view]. */
internal class ViewTargetTracker(private val view: View) : View.OnAttachStateChangeListener {

    private var request: ViewTargetRequest? = null
    private var job: Job? = null
    private var delegate: ViewTargetRequestDelegate? = null
    private var attached = false

    @Synchronized
    fun clearDelegateAsync() {
        job?.cancel()
        job = CoroutineLauncher.launch(
            GlobalCoroutineScope,
            CoroutineDispatchers.instance.main
        ) { setDelegate(null) }
        request = null
    }

    @Synchronized
    fun obtainRequest(request: RequestOptions) = request.let {
        val current = this.request
        // Only reuse the current request on the main thread once the view has been re-attached.
        val requestTmp = if (current != null && isMainThread() && attached) {
            attached = false
            current.update(request)
            current
        } else {
            job?.cancel()
            job = null
            ViewTargetRequest(view, request)
        }
        this.request = requestTmp
        requestTmp
    }

    fun setDelegate(delegate: ViewTargetRequestDelegate?) {
        this.delegate?.dispose()
        this.delegate = delegate
    }

    override fun onViewAttachedToWindow(v: View) {
        val delegate = this.delegate ?: return
        attached = true
        delegate.restart()
    }

    override fun onViewDetachedFromWindow(v: View) {
        delegate?.dispose()
    }
}
