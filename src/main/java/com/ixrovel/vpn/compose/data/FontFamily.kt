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
        Font(R.font.satoshi_regular, FontWeight.Normal, FontStyle(R.font.satoshi_regular)),
        Font(R.font.satoshi_medium, FontWeight.Medium, FontStyle(R.font.satoshi_medium)),
        Font(R.font.satoshi_bold, FontWeight.Bold, FontStyle(R.font.satoshi_bold)),
        Font(R.font.satoshi_black, FontWeight.Black, FontStyle(R.font.satoshi_black))
    )
    /**
     * No weight is given, so both Poppins fonts register at the default weight.
     */
    val fontPoppinsFamily = FontFamily(
        Font(R.font.poppins_medium),
        Font(R.font.poppins_light),
    )
}
