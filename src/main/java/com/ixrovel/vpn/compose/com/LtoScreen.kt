/*
 * Draws two coloured boxes over the full screen: a blue layer at 30 percent opacity filling the
 * whole area, and a solid 300 dp green band pinned to the bottom.
 */
package com.ixrovel.vpn.compose.com

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun RenderLtoScreen(viewModel: LtoViewModel){

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Box children draw in order, so the green band below paints over the bottom of this
        // layer.
        Box(
            modifier =  Modifier.align(Alignment.TopCenter).alpha(0.3f).fillMaxSize().background(Color.Blue)
        )
        Box(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(300.dp)
                .background(Color.Green)
        )
    }


}
