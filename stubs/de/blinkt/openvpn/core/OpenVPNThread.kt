// Stand-in for the OpenVPN engine (de.blinkt.openvpn, a local module of the original project, on no
// registry): no process, network or tun device. A session walks WAIT -> AUTH -> CONNECTED on the
// main looper, broadcasting each state, then reports duration and byte counts each second until
// stop(), which broadcasts DISCONNECTED; nothing runs after stop().
package de.blinkt.openvpn.core

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object OpenVPNThread {
    /** LocalBroadcastManager action of every report: extra "state", or "duration", "lastPacketReceive", "byteIn", "byteOut". */
    const val ACTION = "connectionState"
    private const val STEP_MS = 500L
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var context: Context? = null
    private var session = 0
    private var connectedAt = 0L

    /** "" before any start in this process, then WAIT, AUTH, CONNECTED, DISCONNECTED. */
    @Volatile
    @JvmStatic
    var status = ""
        private set

    internal fun start(context: Context) = synchronized(this) {
        handler.removeCallbacksAndMessages(null)
        this.context = context.applicationContext
        val s = ++session
        post(s, 0) { report("WAIT") }
        post(s, STEP_MS) { report("AUTH") }
        post(s, 2 * STEP_MS) {
            report("CONNECTED")
            connectedAt = SystemClock.elapsedRealtime()
            tick(s)
        }
    }

    @JvmStatic // (a static @Synchronized would lock the class, not this object)
    fun stop() = synchronized(this) {
        session++
        handler.removeCallbacksAndMessages(null)
        report("DISCONNECTED")
    }

    private fun post(s: Int, delayMs: Long, step: () -> Unit) {
        handler.postDelayed({ synchronized(this) { if (s == session) step() } }, delayMs)
    }

    /** No traffic passes, so the counts stay 0 and the last packet is as old as the connection. */
    private fun tick(s: Int) {
        val secs = (SystemClock.elapsedRealtime() - connectedAt) / 1000
        send(
            Intent(ACTION).putExtra("duration", "%02d:%02d:%02d".format(secs / 3600, secs / 60 % 60, secs % 60))
                .putExtra("lastPacketReceive", secs.toString()).putExtra("byteIn", "↓0 B").putExtra("byteOut", "↑0 B")
        )
        post(s, 1000) { tick(s) }
    }

    private fun report(state: String) {
        status = state
        send(Intent(ACTION).putExtra("state", state))
    }

    private fun send(intent: Intent) {
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
    }
}
