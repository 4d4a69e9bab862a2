package helper

object AdHelper {
    // Cached for the ad helpers, cleared with the other cached values; the stored first-time
    // preference that the onboarding reads is not this one.
    private var firstTimeUser = false

    fun setFirstTimeUser(firstTime: Boolean) {
        firstTimeUser = firstTime
    }
}
