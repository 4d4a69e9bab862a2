/*
 * Data holder for a user record; every field defaults to empty or false.
 */
package com.ixrovel.vpn.compose.data

data class User(
    val userId: String = "",
    val email: String = "",          // User email
    val ipAddress: String = "",
    val country: String = "",
    val isPremium: Boolean = false   // Account tier
)
