package unnamed

class UserAgent private constructor(val agent: String) {
    class Config(var agent: String = "Ktor http-client")
    
    companion object Plugin : HttpClientPlugin<Config, UserAgent> {
        override val key: AttributeKey<UserAgent>
            get() = attributeKey
        private val attributeKey: AttributeKey<UserAgent> = AttributeKey("UserAgent")

        override fun install(plugin: UserAgent, scope: HttpClient) {
            scope.requestPipeline.intercept(HttpRequestPipeline.State) {
                Log.logger().trace("Adding User-Agent header: ${plugin.agent} for ${context.url}")
                context.header(HttpHeaders.UserAgent, plugin.agent)
            }
        }

        override fun prepare(block: Config.() -> Unit): UserAgent {
            val config = Config().apply(block)
            return UserAgent(config.agent)
        }
    }

}
