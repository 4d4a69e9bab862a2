/*
 * Checks that records the app writes reach Firestore: a device record once the dashboard opens,
 * and a per-user history entry after a connection is posted. A new account is created first, so
 * the history document is keyed by its uid. Reads go through doc, which splits a
 * collection/document path and reads the result of the returned task.
 */
package com.ixrovel.vpn.start

import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.ixrovel.vpn.compose.com.ServerItem
import com.ixrovel.vpn.view.StartActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test

class HistoryTest : LaunchTest() {
    /**
     * Text before the first slash names the collection and the rest the document, so
     * users_history/abc reads document abc.
     */
    private fun doc(path: String) = FirebaseFirestore.getInstance().collection(path.substringBefore('/'))
        .document(path.substringAfter('/')).get().result

    /** Job 19: the dashboard stores the device's meta info; a connection adds the signed-in user's history entry for today. */
    @Test
    fun deviceInfoAndConnectionHistoryReachFirestore() {
        val user = FirebaseAuth.getInstance().createUserWithEmailAndPassword("${UUID.randomUUID()}@example.com", "secret1").result.user!!
        onboarded()
        val home = open<StartActivity>(Intent(app, StartActivity::class.java))
        // The device record is written asynchronously, so the test polls before reading its field.
        waitUntil { doc("VpnMetaInfo/0123456789abcdef").exists() }
        assertEquals("0123456789abcdef", doc("VpnMetaInfo/0123456789abcdef").getString("AndroidDeviceId"))

        // What the connector does on connect (VpnServerConnector.prepareVpn) for the chosen server
        val vm = home.bodySetViewModel
        vm.postUserHistoryToFireStore(vm, home, ServerItem(city = "Tokyo", id = "4", countryName = "Japan"), "Connect")
        waitUntil { doc("users_history/${user.uid}").exists() }
        val history = doc("users_history/${user.uid}")
        assertEquals(user.email, history.getString("email"))
        // History is filed under today's date in yyyy-MM-dd form, so the same key is built here.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // vpnHistory.<date> is a dotted path into a nested map; single() demands exactly one entry
        // today.
        val entry = (history.get("vpnHistory.$today") as List<*>).single() as Map<*, *>
        assertEquals("Connect", entry["connectionStatus"])
        assertEquals("Japan", entry["server"])
    }
}
