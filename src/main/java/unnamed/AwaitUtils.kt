package unnamed

/**
 * 协程等待工具类
 * 提供各种异步等待的实用方法
 */
object AwaitUtils {
    /**
     * 挂起式等待多个异步操作完成
     * @param T 异步操作结果类型
     * @param deferreds 异步操作集合
     * @return 包含所有结果的列表
     */
    suspend fun <T> awaitAll(deferreds: Collection<kd0>): List<T?>? {
        if (deferreds.isEmpty()) {
            return emptyList()
        }
        val result = AwaitAllTask<T>(deferreds.toTypedArray()).await()
        return result
    }

    /**
     * 挂起式等待多个异步操作完成
     * @param T 异步操作结果类型
     * @param deferreds 异步操作数组
     * @return 包含所有结果的列表
     */
    suspend fun <T> awaitAll(deferreds: Array<out kd0>): List<T?>? {
        if (deferreds.isEmpty()) {
            return emptyList()
        }
        val result = AwaitAllTask<T>(deferreds).await()
        return result
    }

    /**
     * 挂起式等待多个任务依次完成
     * @param jobs 任务集合
     */
    suspend fun awaitEach(jobs: Collection<y81?>) {
        for (it in jobs) {
            it!!.E()
        }
    }
}
