/*
 * Hands the chosen server to the view model's Server method, called with the view model as
 * receiver.
 */
package com.ixrovel.vpn.compose.data

import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem

fun circleServerSelect(bodySetViewModel:BodySetViewModel,currentServerItem : ServerItem) {
    with(bodySetViewModel) {
        Server(currentServerItem)
    }
}
