// Stand-in for the Firebase In-App Messaging message model (com.google.firebase.inappmessaging.model):
// just the fields a display component reads.
package com.google.firebase.inappmessaging.model

enum class MessageType { CARD, IMAGE_ONLY, MODAL, BANNER }

class Text(val text: String?)

class ImageData(val imageUrl: String)

class Action(val actionUrl: String?)

class InAppMessage(
    val messageType: MessageType?,
    val title: Text? = null,
    val body: Text? = null,
    val imageData: ImageData? = null,
    val action: Action? = null,
)
