/*
 * Lets a pointer-input block claim drags on the main screen without acting on them.
 */
package com.ixrovel.vpn.compose.data

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// Handles horizontal and vertical drags with no-op callbacks
suspend fun PointerInputScope.detectMainScreenDrags() = coroutineScope {
    // Each detector runs in its own child coroutine, so both listen at once, and coroutineScope
    // keeps the function suspended while they run.
    launch {
        detectHorizontalDragGestures(
            onHorizontalDrag = { _, _ -> }
        )
    }
    launch {
        detectVerticalDragGestures(
            onVerticalDrag = { _, _ -> }
        )
    }
}
