/*
 * Defines a Compose shape whose outline is a triangle, apex at top centre and base along the
 * bottom edge, rebuilt for every size.
 */
package com.ixrovel.vpn.compose.com

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class AdBackGround : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline{
        val path =
            Path().apply {
                // For a 100 by 50 size the vertices are (50,0), (100,50) and (0,50).
                moveTo(size.width / 2, 0f)
                lineTo(size.width, size.height)
                lineTo(0f, size.height)
                close()
            }
        return Outline.Generic(path = path)
    }
}
