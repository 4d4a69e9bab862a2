// Stand-in for Unity Ads (not served here): privacy metadata, kept in the object.
package com.unity3d.ads.metadata

import android.content.Context

class MetaData(context: Context) {
    private val values = HashMap<String, Any?>()

    fun set(key: String, value: Any?): Boolean {
        values[key] = value
        return true
    }

    fun commit() {}
}
