package com.ixrovel.vpn.compose.data

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// Handles horizontal, then vertical drags with no-op callbacks
suspend fun PointerInputScope.detectMainScreenDrags() {
    // The empty callback still consumes horizontal drag events, so parents do not receive them.
    detectHorizontalDragGestures(
        onHorizontalDrag = { _, _ -> }
    )
    detectVerticalDragGestures(
        onVerticalDrag = { _, _ -> }
    )
}
