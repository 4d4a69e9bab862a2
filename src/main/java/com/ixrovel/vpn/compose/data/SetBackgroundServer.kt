/*
 * Loads the stored random server from SharedPreference on the caller's dispatcher, then on the
 * main dispatcher writes it into both the Compose state and the view model, so the UI and the
 * model point at the same server.
 */
package com.ixrovel.vpn.compose.data

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.compose.com.SharedPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setRandomServerBackground(
    context: Context,
    bodySetViewModel: BodySetViewModel,
    server: MutableState<ServerItem>
) {
    val randomServer = SharedPreference.getRandomServerObject(context)
    withContext(Dispatchers.Main) {
        server.value = randomServer
        bodySetViewModel.Server(randomServer)
    }
}
