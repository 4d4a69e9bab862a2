/*
 * Supplies static data for the premium screen: the feature rows, gradient brushes for buttons and
 * animation, default plan models and a premium check delegated to AdEligibility. Only the two
 * mutable fields at the end hold state, and any caller can change them.
 */
package com.ixrovel.vpn.iap

import android.content.Context
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import com.ixrovel.vpn.R
import eligibility.AdEligibility

object Utils {

    /**
     * Builds a new list on each call, resolving strings through the given context so they follow
     * its resources.
     */
    fun getShowInformationData(context: Context): List<InformationModel> = listOf(

        InformationModel(
            R.drawable._28,
            context.getString(R.string.no_more_annoying_ads)
        ),

        InformationModel(
            R.drawable.group_4445,
            context.getString(R.string.faster_connectivity)
        ),

        InformationModel(
            R.drawable.group_4435,
            context.getString(R.string.premium_super_fast_servers)
        ),

        InformationModel(
            R.drawable.g650,
            context.getString(R.string.your_complete_protection)
        )
    )

    fun animationGradient(): Brush {
        // Going from Offset.Zero to Offset.Infinite spans the drawn area diagonally from top-left
        // to bottom-right.
        return Brush.linearGradient(
            colorStops = arrayOf(
                0.0f to Color(255, 227, 8, 255),
                10f to Color(240, 130, 20, 255),
            ),
            start = Offset.Zero,
            end = Offset.Infinite,
            TileMode.Decal
        )
    }

    fun getGradientButton(): Brush {
        return Brush.linearGradient(
            colorStops = arrayOf(
                0.1f to Color(252, 213, 7, 255),
                10f to Color(241, 139, 19, 255),
            ),
            start = Offset.Zero,
            end = Offset.Infinite,
            TileMode.Mirror
        )
    }

    /**
     * Both stops use the same colour, so this brush paints a single flat colour.
     */
    fun getGradientButtonNew(): Brush {
        return Brush.linearGradient(
            colorStops = arrayOf(
                0.1f to Color(241, 139, 19, 255),
                10f to Color(241, 139, 19, 255),
            ),
            start = Offset.Zero,
            end = Offset.Infinite,
            TileMode.Mirror
        )
    }

    /**
     * Returns an inactive model with every text field blank; getDataForMonth returns an identical
     * one.
     */
    fun getDataForYear(): DataModel = DataModel(
        active = false,
        info_text = "",
        offer_text = "",
        time_duration = "",
        price = "",
        offer_more = "",
    )

    fun getDataForMonth(): DataModel = DataModel(
        active = false,
        info_text = "",
        offer_text = "",
        time_duration = "",
        price = "",
        offer_more = "",
    )

    fun isPremiumUser(context: Context): Boolean = AdEligibility.isPremiumUser(context)

    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000, which fits in an Int.
     */
    var REPEAT_INTERVAL = 24 * 60 * 60 * 1000

    var intent: Intent? = null
}
