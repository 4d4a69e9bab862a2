// Stand-in for the OpenVPN engine's entry point (de.blinkt.openvpn.OpenVpnApi, from a local module
// of the original project, on no registry). What a started session does: core/OpenVPNThread.kt.
package de.blinkt.openvpn

import android.content.Context
import android.os.RemoteException
import de.blinkt.openvpn.core.OpenVPNThread

object OpenVpnApi {
    /** Starts a session from the .ovpn [config] text; an empty one is refused with a RemoteException. */
    @JvmStatic
    fun startVpn(context: Context, config: String?, name: String?, user: String?, pass: String?) {
        if (config.isNullOrBlank()) throw RemoteException("Empty OpenVPN config")
        OpenVPNThread.start(context)
    }
}
