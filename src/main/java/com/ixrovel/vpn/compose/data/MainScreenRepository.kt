package com.ixrovel.vpn.compose.data

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State read by the home screen's connect block (MyServerLot): the free-time setting, whether the
 * tunnel is up, and the texts around the connect button.
 */
object MainScreenRepository {
    data class SettingsState(val hasGivenFreeTime: Boolean = false)
    data class ScreenState(val isVpnConnected: Boolean = false)

    val settingsState = MutableStateFlow(SettingsState())
    val screenState = MutableStateFlow(ScreenState())
    val vpnStatusText = MutableStateFlow("")
    val remainingTimeText = MutableStateFlow("")
    val addTimeText = MutableStateFlow("")
    val progress = MutableStateFlow(0f)
    val selectedCountry = MutableStateFlow<String?>(null)
}
