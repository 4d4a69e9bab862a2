package consentrequest

/** What VpnApp passes to ConsentManager: whether the user is tagged as under the age of consent. */
class ConsentRequestParameters private constructor(val isTagForUnderAgeOfConsent: Boolean) {
    class Builder(private val tagForUnderAgeOfConsent: Boolean) {
        fun build() = ConsentRequestParameters(tagForUnderAgeOfConsent)
    }
}
