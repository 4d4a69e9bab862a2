/*
 * Compose Shape that outlines a component as an upward-pointing triangle whose base spans the full
 * bottom edge, the same for either layout direction.
 */
package com.ixrovel.vpn.compose.com

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TriangleEdge : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val trianglePath = Path().apply {
            // The apex is at top center; for a 100×50 size the points are (50,0), (100,50) and
            // (0,50).
            moveTo(size.width / 2, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
            close()
        }

        return Outline.Generic(trianglePath)
    }
}
