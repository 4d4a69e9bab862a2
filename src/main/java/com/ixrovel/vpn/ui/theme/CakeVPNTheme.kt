/*
 * Chooses between two Material 3 color schemes, following the system dark setting unless darkTheme
 * is passed. Both schemes share primary and secondary; only the dark one sets its own background
 * and surface, while the light one keeps Material's defaults.
 */
package com.ixrovel.vpn.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val DarkColors = darkColorScheme(
    primary = Color(0xFF5358E2),
    secondary = Color(0xFFF8BA0F),
    background = Color(0xFF010F2D),
    surface = Color(0xFF0F0E29)
)

private val LightColors = lightColorScheme(
    primary = Color(0xFF5358E2),
    secondary = Color(0xFFF8BA0F)
)

/** The app's Material 3 theme for its Compose screens. */
@Composable
fun CakeVPNTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
