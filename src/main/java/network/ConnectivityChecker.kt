package network

import android.content.Context
import com.ixrovel.vpn.AppResources
import com.ixrovel.vpn.compose.com.isNetworkConnected

/** Whether the device has a working network, and the message shown when it has none. */
object ConnectivityChecker {
    fun isConnected(context: Context): Boolean = context.isNetworkConnected()

    fun getErrorMessage(context: Context): String =
        context.getString(AppResources.string.no_internet_connections)
}
