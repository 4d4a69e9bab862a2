// Stand-in for Firebase In-App Messaging (com.google.firebase.inappmessaging), which no registry
// here serves: nothing is fetched; the registered display component is kept so that the app (or a
// test) can hand it a message.
package com.google.firebase.inappmessaging

import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.model.InAppMessage

fun interface FirebaseInAppMessagingDisplay {
    fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}

interface FirebaseInAppMessagingDisplayCallbacks {
    /** Reports that the message was shown. */
    fun impressionDetected(): Task<Void>
}

class FirebaseInAppMessaging private constructor() {
    @Volatile
    private var display: FirebaseInAppMessagingDisplay? = null

    /** The component last registered, which would be handed each message. */
    val messageDisplayComponent get() = display

    fun setMessageDisplayComponent(display: FirebaseInAppMessagingDisplay?) {
        this.display = display
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
