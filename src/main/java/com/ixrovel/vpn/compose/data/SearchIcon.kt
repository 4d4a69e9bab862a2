/*
 * Draws the material Search vector tinted gray. With a null contentDescription, accessibility
 * services treat it as decorative.
 */
package com.ixrovel.vpn.compose.data

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun SearchIcon() {
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = null,
        tint = Color.Gray
    )
}
