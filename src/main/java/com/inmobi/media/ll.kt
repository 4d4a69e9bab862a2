package com.inmobi.media

// Click-through URL together with its VAST click trackers
class ll(
    clickThroughUrl: String,
    vastClickTrackers: ArrayList<Any>
) {
    @JvmField
    val a: String = clickThroughUrl

    @JvmField
    val b: ArrayList<Any> = vastClickTrackers
}
