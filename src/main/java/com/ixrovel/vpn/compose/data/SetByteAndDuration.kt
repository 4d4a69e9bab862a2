/*
 * Copies one broadcast's incoming and outgoing byte text and duration into the view model as
 * given.
 */
package com.ixrovel.vpn.compose.data

import com.ixrovel.vpn.compose.com.BodySetViewModel

fun setByteAndDuration(
    bodySetViewModel: BodySetViewModel,
    byteIn: String,
    byteOut: String,
    duration: String
) {
    bodySetViewModel.byteIN(byteIn)
    bodySetViewModel.byteOut(byteOut)
    bodySetViewModel.setTimeDuration(duration)
}
