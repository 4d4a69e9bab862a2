package com.ixrovel.vpn.onboarding

/**
 * Describes one onboarding page; the three title parts concatenate, and coloredHexColor tints only
 * the middle part.
 */
data class OnboardingItem(
    val imageRes: Int,
    val titlePart1: String,
    val titlePart1Colored: String,
    val titlePart2: String,
    val coloredHexColor: String,
    val description: String
)
