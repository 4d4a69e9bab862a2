/*
 * Supplies the gray, localized search-countries hint. Only the colour is set, so size and font
 * come from the surrounding text style.
 */
package com.ixrovel.vpn.compose.data

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.ixrovel.vpn.R

@Composable
fun SearchCountriesPlaceholder() {
    Text(
        stringResource(R.string.search_countries),
        color = Color.Gray
    )
}
