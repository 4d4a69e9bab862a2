package com.ixrovel.vpn.compose.data

/**
 * The key string differs from the constant name, and lookups use the string value.
 */
const val RATING_INDEX_09_2024 = "rating_array_index"

const val UPDATE_TIME_RC_KEY = "update_time_rc_key"

private const val UPDATE_SHEET_JSON = "update_sheet_json"

private const val ENABLE_IN_APP_REVIEW = "enable_in_app_review"

private const val APP_RATEUS_POSITIVE_BUTTON = "app_rateus_positive_button_message"

private const val APP_OPEN_BACK_FILL = "app_open_back_fill"

private  const val AD_BREAK_TIME = "ad_break_time_in_sec"

private  const val RECENT_CONNECTIONS_POS = "recent_connections_pos"

private const val FORCE_UPDATE = "force_update_enable"

private const val LTO_TYPE_CONFIG = "lto_type_config"

/**
 * These names are lowercase but, like the others, hold the remote config key string.
 */
private const val app_open_frequency_cap_seconds = "app_open_frequency_cap_seconds"
private const val app_open_valid_hours = "app_open_valid_hours"
