package com.ixrovel.vpn.compose.data

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.ixrovel.vpn.R

object FontFamily {
    /**
     * Each Satoshi file carries its own weight, so fontWeight Normal, Medium, Bold or Black
     * selects the matching file.
     */
    val fontSansFamily = FontFamily(
        Font(R.font.satoshi_regular, FontWeight.Normal, FontStyle.Normal),
        Font(R.font.satoshi_medium, FontWeight.Medium, FontStyle.Normal),
        Font(R.font.satoshi_bold, FontWeight.Bold, FontStyle.Normal),
        Font(R.font.satoshi_black, FontWeight.Black, FontStyle.Normal)
    )
    /**
     * Each Poppins file carries its own weight, so fontWeight Medium or Light selects the matching file.
     */
    val fontPoppinsFamily = FontFamily(
        Font(R.font.poppins_medium, FontWeight.Medium),
        Font(R.font.poppins_light, FontWeight.Light),
    )
}
