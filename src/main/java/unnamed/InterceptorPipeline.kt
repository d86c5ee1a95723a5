package unnamed

import kotlin.coroutines.CoroutineContext

class InterceptorPipeline(
    context: Any,
    private val interceptors: List<suspend PipelineContext.(Any) -> Unit>,
    subject: Any,
    override val coroutineContext: CoroutineContext
) : PipelineContext(context) {
    override suspend fun execute(subject: Any): Any {
        index = 0
        this.subject = subject
        return proceed()
    }

    override suspend fun proceed(): Any {
        return when {
            index < 0 -> subject
            index >= interceptors.size -> {
                finish()
                subject
            }

            else -> proceedLoop()
        }
    }

    override suspend fun proceedWith(subject: Any): Any {
        this.subject = subject
        return proceed()
    }

    /**
     * Finish the pipeline. Once the pipeline is finished, all further calls to [proceed] will have
     * no effect.
     */
    fun finish() {
        index = -1
    }

    private var index = 0
    var subject: Any = subject

    private suspend fun proceedLoop(): Any {
        while (true) {
            when {
                index == -1 -> return subject
                index < interceptors.size -> interceptors[index++].invoke(
                    this,
                    subject
                )

                else -> {
                    finish()
                    return subject
                }
            }
        }
    }
}
