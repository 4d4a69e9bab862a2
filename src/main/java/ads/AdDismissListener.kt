package ads

/**
 * Told when a full-screen ad (interstitial, backfill or full-screen native) is gone, or when
 * there was none to show.
 */
fun interface AdDismissListener {
    fun onAdDismissed()
}
