package unnamed

import android.content.Context

object ResourceLookup {

    /**
     * 根据资源名和资源类型获取资源 ID
     *
     * @param context  上下文对象（Activity/Application）
     * @param resName  资源名，例如 "ic_launcher"
     * @param type     资源类型，例如 "drawable", "mipmap", "string" 等
     * @return         对应资源的整型 ID，未找到时返回 0
     */
    fun getResourceId(context: Context, resName: String?, type: String): Int {
        if (context.resources != null) {
            return context.resources.getIdentifier(
                resName,
                type,
                context.packageName
            )
        }
        return 0
    }
}
