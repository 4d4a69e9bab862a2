package consent

import android.content.Context
import com.google.android.ump.UserMessagingPlatform
import consentrequest.ConsentRequestParameters

/**
 * The application has no activity to show a consent form on (the splash screen asks for consent),
 * so this answers with the consent state UMP already holds: whether ads may be requested.
 */
object ConsentManager {
    fun requestConsent(context: Context, params: ConsentRequestParameters, onResult: (Boolean) -> Unit) {
        onResult(UserMessagingPlatform.getConsentInformation(context).canRequestAds())
    }
}
