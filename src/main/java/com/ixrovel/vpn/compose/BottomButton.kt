/*
 * Shows two stacked full-width outlined buttons and reports a click to the caller as one index, 0
 * for the fast browser button and 1 for the video downloader button.
 */
package com.ixrovel.vpn.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixrovel.vpn.R

@Composable
fun BottomButtonSheet(onButtonClick : (Int) -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Turns the button's parameterless click into the shared index callback, so the caller
        // must treat 0 as the fast browser.
        OutlinedButtonFastBrowser({
            onButtonClick(0)
        })

       // Index 1 marks the video downloader, so changing the order or values here changes how the
       // caller reacts.
       OutlinedButtonVideoDownloader({
            onButtonClick(1)
        })
    }
}

@Composable
fun OutlinedButtonFastBrowser(onButtonClick : () -> Unit) {
    // Padding is applied before fillMaxWidth, so on a 360 dp wide parent the button is 328 dp
    // wide, inset 16 dp on each side.
    OutlinedButton(
        onClick = onButtonClick,
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
    ) {
        Text(text = stringResource(R.string.fast_browser))
    }
}

@Composable
 fun OutlinedButtonVideoDownloader(onButtonClick : () -> Unit) {
    OutlinedButton(
        onClick = onButtonClick,
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
    ) {
        Text(text = stringResource(R.string.video_downloader))
    }
}



@Preview(showBackground = true)
@Composable
fun OutlinedButtonPreview() {
    // An empty lambda lets the preview render both buttons while clicks do nothing.
    BottomButtonSheet({})

}
