package consent

import android.app.Activity
import android.content.Context
import com.google.android.ump.UserMessagingPlatform
import consentrequest.ConsentRequestParameters

/**
 * Gathers ad consent through UMP. With an activity it updates the consent information and shows
 * the form when one is required; an application context cannot show a form, so it only reports
 * the consent already gathered (the splash screen asks for it). The callback gets whether ads may
 * be requested.
 */
object ConsentManager {
    fun requestConsent(context: Context, params: ConsentRequestParameters, onResult: (Boolean) -> Unit) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(context)
        val activity = context as? Activity
        if (activity == null) {
            onResult(consentInformation.canRequestAds())
            return
        }
        consentInformation.requestConsentInfoUpdate(activity, params.parameters, {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
                onResult(consentInformation.canRequestAds())
            }
        }, {
            onResult(consentInformation.canRequestAds())
        })
    }
}
