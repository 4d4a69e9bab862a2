package consentrequest

import com.google.android.ump.ConsentRequestParameters as UmpConsentRequestParameters

/**
 * The app's consent request: UMP's request parameters, built with the under-age-of-consent tag.
 */
class ConsentRequestParameters private constructor(val parameters: UmpConsentRequestParameters) {
    class Builder(private val tagForUnderAgeOfConsent: Boolean) {
        fun build() = ConsentRequestParameters(
            UmpConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent).build()
        )
    }
}
