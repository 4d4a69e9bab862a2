package startup

import android.content.Context

/**
 * Holds the application context for the helpers that read preferences or remote config without a
 * context of their own. VpnApp sets it first thing; any later call keeps the application context.
 */
object AppInitializer {
    lateinit var context: Context
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
