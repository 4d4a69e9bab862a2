/*
 * Holds the state behind a VPN app's main screens and the analytics and history writes tied to a
 * session. Compose state fields and StateFlows hold connection flags, ad and reward counters,
 * selected servers, products and timers, and screens change them through the setter methods.
 * During a session, isServerConnecting stamps the shared vpnSessionStartTime, isServerConnected
 * flips the connected flag that stops or keeps the elapsed-time loop, and the track and post
 * methods later read those values. Events go to Firebase Analytics and EventLogger.
 * postUserHistoryToFireStore resolves the country, then hands a User to uploadUserWithVpnHistory,
 * which merges the entry into a Firestore document.
 */
package com.ixrovel.vpn.compose.com

import android.app.Activity
import android.content.Context
import android.net.TrafficStats
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eligibility.AdEligibility
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.zenlalin.core_pulgin.payment.in_app_purchase.data.model.ProductListingData
import com.ixrovel.vpn.AppOpenManager
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.compose.data.User
import com.ixrovel.vpn.database.RoomDataBase
import com.ixrovel.vpn.database.ServerEntity
import network.ConnectivityChecker
import startup.AppInitializer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BodySetViewModel() : ViewModel() {
    /**
     * Read-only outside the class; only updateConnectDisconnectLatencyStartTime writes it, and
     * nothing here reads it back.
     */
    private val _connectDisconnectLatencyStartTime = MutableStateFlow(0L)
     val connectDisconnectLatencyStartTime: StateFlow<Long> get() = _connectDisconnectLatencyStartTime
    /**
     * addConnection appends one country name for each history post, so duplicates are kept and the
     * list grows for the life of the view model.
     */
    private val _userConnections = MutableStateFlow<List<String>>(emptyList())
     val userConnections: StateFlow<List<String>> get() = _userConnections
    /**
     * A plain field rather than Compose state, so writing it does not trigger recomposition.
     */
    var targetDestinationScreen = ""
    var isConnectFromHomeBtn by mutableStateOf(false)
    var isNotNetBottomSheet by mutableStateOf(false)
    var clickedType by mutableStateOf("")
    var isTimeIncreaseShown by mutableStateOf(false)
    var addTimePopUp by mutableStateOf(false)
    var currentAddTime by mutableStateOf("")
    var adFail by mutableStateOf(false)
    var adType by mutableStateOf("")
    var changeValue by mutableFloatStateOf(1f)

    var targetValue by mutableFloatStateOf(0.9f)
    var increaseTime by mutableStateOf("")
    var adEarned by mutableStateOf(false)
    var watchedAd by mutableIntStateOf(0)
    var watchedAdFirstBox by mutableIntStateOf(0)
    var resumeAdsWatched by mutableIntStateOf(0)

    //after add watch first box
    var watchedAdSecondBox by mutableIntStateOf(0)
    /**
     * Read from RemoteConfigUtils once, when the view model is constructed; a later remote value
     * only shows up if this field is reassigned.
     */
    var defaultTime by mutableLongStateOf(RemoteConfigUtils.GetDefaultTime().toLong())
    var setAddMinute by mutableLongStateOf(0L)
    var fromNotification by mutableStateOf(false)
    var fromDeeplink by mutableStateOf(false)
    var isShowLottieButtonFromDeeplink by mutableStateOf(false)
    val recentServerList = mutableStateListOf<ServerEntity>()
    /**
     * Empty placeholder, with blank strings, false flags and zero counts, until a real server is
     * assigned.
     */
    var automaticRandomFreeServer by mutableStateOf(
        ServerItem(
            "",
            "",
            "",
            "",
            "",
            false,
            "",
            false,
            "",
            0,
            "",
            false,
            "",
            0
        )
    )
    /**
     * The same empty placeholder as automaticRandomFreeServer except for its final integer
     * argument; Server() replaces it together with server.
     */
    var serverInPref by mutableStateOf(
        ServerItem(
        "",
        "",
        "",
        "",
        "",
        false,
        "",
        false,
        "",
        0,
        "",
        false,
        "",
        1
    )
    )
    var selecdtedSmallPackPurchseId by mutableStateOf("")
    var selecdtedPurchseId by mutableStateOf("")
    var isdiaologOpen by mutableStateOf(false)
    var selectedplan by mutableIntStateOf(1)
    /**
     * Changed only through setProductList, which clears it and refills it in place so observers
     * keep the same list instance.
     */
    var productlist : SnapshotStateList<ProductListingData> = mutableStateListOf()
    private val _onClickFirstBox = MutableStateFlow(false)
    val onClickFirstBox: StateFlow<Boolean> get() = _onClickFirstBox

    private val _onClickSecondBox = MutableStateFlow(false)
    val onClickSecondBox: StateFlow<Boolean> get() = _onClickSecondBox

    private val _isShowConnectedSheet = MutableStateFlow(false)
    val isShowConnectedSheet: StateFlow<Boolean> get() = _isShowConnectedSheet

    /**
     * Holds an Int rather than a Boolean and starts at 0; only updateVpnPermissionStatus writes
     * it.
     */
    private val _isSVpnPermissionGranted = MutableStateFlow(0)
    val isSVpnPermissionGranted: StateFlow<Int> get() = _isSVpnPermissionGranted
    private val _isShowAppUpdateSnackBar = MutableStateFlow(false)
    /**
     * Starts as a single space; outside code can change it only through setVpnStatus.
     */
    var status by mutableStateOf(" ")
        private set
    val isShowAppUpdateSnackBar: StateFlow<Boolean> get() = _isShowAppUpdateSnackBar
    private val _hasBatteryOptimizePermission = MutableStateFlow(false)
    val hasBatteryOptimizePermission: StateFlow<Boolean> get() = _hasBatteryOptimizePermission

    fun updateConnectDisconnectLatencyStartTime(newValue: Long) {
        _connectDisconnectLatencyStartTime.value = newValue
    }
    /**
     * Writes the flow declared further down; screens that collect recentServerChanged see the new
     * item right away.
     */
    fun updaterRecentServerChanged(newServer: ServerItem) {
        _recentServerChanged.value = newServer // Update value
    }
    fun updateIsShowAppUpdateSnackBar(newValue: Boolean) {
        _isShowAppUpdateSnackBar.value = newValue
    }
    fun updateVpnPermissionStatus(newValue: Int) {
        _isSVpnPermissionGranted.value = newValue
    }

    fun updateIsisConnectFromHomeBtn(newValue: Boolean) {
        isConnectFromHomeBtn = newValue
    }
    fun updateIsShowConnectedSheet(newValue: Boolean) {
        _isShowConnectedSheet.value = newValue
    }
    fun updateOnClickFirstBox(newValue: Boolean) {
        _onClickFirstBox.value = newValue
    }
    fun updateOnClickSecondBox(newValue: Boolean) {
        _onClickSecondBox.value = newValue
    }

    /**
     * Private, so callers go through setBatteryOptimizePermission, which runs the actual check
     * first.
     */
    private fun updateBatteryOptimizePermission(newValue: Boolean) {
        _hasBatteryOptimizePermission.value = newValue
    }
    fun setVpnStatus(value: String){
        status = value
    }

    var isClickable by mutableStateOf(false)
    var isNetworkEnable by mutableStateOf(true)
    var adShowCounter by mutableIntStateOf(0)
        private set

    var isServerConnected by mutableStateOf(false)
        private set

    var isServerConnecting by mutableStateOf(false)
        private set

    var isServerDisConnecting by mutableStateOf(false)

    /**
     * Elapsed connected time in milliseconds; the timer loop writes it and
     * executeServerDisconnectedTimer resets it to 0.
     */
    var vpnConnectedTime = MutableStateFlow<Long>(0)
    /**
     * Keeps the running loop so that starting it again or disconnecting can cancel the previous
     * one.
     */
    private var connectedTimerJob: Job? = null

    /** Download and upload shares of the speed gauge, as fractions (0.45 = 45 %). */
    val valueIn = mutableFloatStateOf(0f)
    val valueOut = mutableFloatStateOf(0f)

    /** Raised after a disconnect to show the connection status screen (free-forever button hidden). */
    val showVpnConnectedScreen = MutableStateFlow(false)
    val showFreeForeverButton = MutableStateFlow(false)

    /**
     * While connected, refreshes the elapsed connected time once a second from the stored connect
     * stamp; it ends by itself once the server is no longer connected.
     */
    fun executeServerConnectedTimerTask() {
        // Cancelling first stops repeated calls from stacking several loops that all write
        // vpnConnectedTime.
        connectedTimerJob?.cancel()
        connectedTimerJob = viewModelScope.launch {
            // The flag is checked again on every pass, so isServerConnected(true) must be called
            // before this or the loop exits at once; after isServerConnected(false) it ends within
            // about a second.
            while (isServerConnected) {
                val connectedAt = SharedPreference.getVpnConnectedTime(AppInitializer.context)
                // A stored stamp of 0 or less means none is recorded, and the previous value is
                // kept. Example: stamp 10,000, now 70,000 gives 60,000 ms.
                if (connectedAt > 0) vpnConnectedTime.value = System.currentTimeMillis() - connectedAt
                delay(1000)
            }
        }
    }

    /** Stops the connected-time refresh and clears the elapsed time. */
    fun executeServerDisconnectedTimer() {
        connectedTimerJob?.cancel()
        vpnConnectedTime.value = 0L
    }

    var serverData by mutableStateOf<File?>(null)
        private set

    fun isClickable(value: Boolean){
        isClickable = value
    }
    /**
     * Mirrors the connected flag into AppOpenManager.isAddEnabled, so both always change together.
     */
    fun isServerConnected(vpnStart: Boolean){
        isServerConnected = vpnStart
        AppOpenManager.isAddEnabled = isServerConnected
    }
    /**
     * Stamps the shared session start on true and clears it to 0 on false; trackVpnSummary reports
     * this stamp as start_time.
     */
    fun isServerConnecting(vpnStart: Boolean){
        if (vpnStart){
            vpnSessionStartTime = System.currentTimeMillis()
        }else{
            vpnSessionStartTime = 0L
        }
        isServerConnecting = vpnStart
    }

    var makAnimationShift by mutableIntStateOf(0)
    /**
     * Uses binary thresholds with two decimals in the default locale: 512 gives "512 B", 1536
     * gives "1.50 KB" and 5,242,880 gives "5.00 MB".
     */
    private fun formatBytes(bytes: Long): String {
        return when {
            bytes < 1024 -> "$bytes B"
            bytes < 1024 * 1024 -> "%.2f KB".format(bytes / 1024.0)
            bytes < 1024 * 1024 * 1024 -> "%.2f MB".format(bytes / (1024.0 * 1024))
            else -> "%.2f GB".format(bytes / (1024.0 * 1024 * 1024))
        }
    }
    /**
     * context must be an Activity, because it is cast before any try block. The view model passed
     * in, not this one, receives addConnection.
     */
    fun postUserHistoryToFireStore(
        bodySetViewModel: BodySetViewModel,
        context: Context,
        currentServerItem: ServerItem,
        connectionStatus: String,
        connectionDuration: Long = 0L
    ){
        AppUtils.fetchCountryAsync(context as Activity) { country, _ ->
            val userCountry = if (country.isEmpty() || country == "Unknown") {
                AppUtils.getLocaleCountry(context)
            }else{
                country
            }
            // This scope is not tied to viewModelScope, so the upload keeps running after the view
            // model is cleared.
            CoroutineScope(Dispatchers.IO).launch {
                // Any Throwable here, from the IP lookup or the upload call, is swallowed without
                // logging.
                try {
                    bodySetViewModel.addConnection(currentServerItem.countryName)
                    val ipAddress = AppUtils.getLocalIpAddress(true)

                    // The upload only happens for a signed-in user. The connection has already
                    // been added to userConnections either way.
                    FirebaseAuth.getInstance().currentUser?.let {
                        uploadUserWithVpnHistory(
                            com.ixrovel.vpn.compose.data.User(
                                userId = it.uid,
                                email = it.email ?: "",
                                ipAddress = ipAddress,
                                country = userCountry,
                                isPremium = AdEligibility.isEligible(context),
                            ), currentServerItem.countryName,
                            connectionStatus = connectionStatus,
                            connectionDuration = connectionDuration
                        )

                    }
                }catch (_: Throwable) {

                }

            }

        }
    }

    /**
     * On API 31 and above it asks PowerManager whether the app is exempt. Below that it reports
     * true, and any exception reports false.
     */
    fun checkBatteryOptimizePermission(activity: Activity): Boolean {
        return try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                val powerManager =
                    activity.getSystemService(Context.POWER_SERVICE) as android.os.PowerManager
                return powerManager.isIgnoringBatteryOptimizations(activity.packageName)
            }
            true
        } catch (_: Exception) {
            false // If check fails, assume permission is missing
        }
    }
    fun setBatteryOptimizePermission(activity: Activity){
        val new = checkBatteryOptimizePermission(activity)
        updateBatteryOptimizePermission(new)
    }
    /**
     * sessionTime is a duration in milliseconds, not a timestamp. duration_sec is added only when
     * it is at least one second, and country comes from the current server property.
     */
    private fun trackVpnSummary(context: Context?,sessionTime :Long,serverName :String =""){
        if (context == null) return
        val session = getUserSessionDuration(sessionTime)
        val bundle = Bundle().apply {
            putString("start_time", formatTimestampToTimeOfDay(vpnSessionStartTime))
            putString("end_time", formatTimestampToTimeOfDay(System.currentTimeMillis()))
            if (session>0){
                putString("duration_sec", "$session")
            }

            val uid = context.applicationInfo.uid
            val uidSent = TrafficStats.getUidTxBytes(uid)
            val uidReceived = TrafficStats.getUidRxBytes(uid)
            // The result depends on dataUsageStart (a received-byte count) being set at session
            // start. If it is still 0, the whole UID byte count since boot is used.
            val dataUsed = uidReceived - dataUsageStart
            val total = dataUsed /4
        putString("data_used_mb", formatBytes(total))
        putString("country", server.countryName)
    }
        com.ixrovel.vpn.EventLogger.sendEvent(context, "vpn_session_summary", bundle)
    }
    /**
     * Runs on a detached IO scope. The summary event is always sent first, and vpn_disconnect
     * follows only for sessions of at least one second.
     */
    fun trackVpnDisconnectEvent(context: Context,sessionTime :Long, serverName: String = "") {
        CoroutineScope(Dispatchers.IO).launch {
            trackVpnSummary(context,sessionTime,serverName)
            val session = getUserSessionDuration(sessionTime)
            val bundle = Bundle().apply {
                putString("Stop_Vpn", "stop_vpn_from_dashboard")
                putString("Server_Name", serverName)
                if (session>0){
                    putString("Vpn_Session_Duration", "$session")
                }
            }

            // getUserSessionDuration truncates, so an 800 ms session becomes 0 and sends no
            // disconnect event.
            if (session>0){
                val vpnDisconnectEvent = Bundle().apply {
                    putString("session_duration", "$session")
                    putString("Server_Name", serverName)
                }
                com.ixrovel.vpn.EventLogger.sendEvent(
                    context,
                    "vpn_disconnect",
                    vpnDisconnectEvent
                )

            }
        }

    }
    /**
     * Tries the device locale first; only when it is empty does it wait for the async country
     * lookup and log inside that callback. Logging failures in either branch are swallowed.
     */
    fun logServerSelectEvent(activity: Activity, item: ServerItem) {
        try {
            viewModelScope.launch(Dispatchers.Default) {

                var country = AppUtils.getLocaleCountry(activity)

                if (TextUtils.isEmpty(country)){
                    AppUtils.fetchCountryAsync(activity) { countr, _ ->
                        country = countr
                        try {
                            val bundle = Bundle().apply {
                                putString("user_country", country)
                                putString("server_country", item.countryName)
                            }
                            FirebaseAnalytics.getInstance(activity).logEvent("server_selected", bundle)
                        }catch (_: Throwable){

                        }
                    }
                }else{
                    try {
                        val bundle = Bundle().apply {
                            putString("user_country", country)
                            putString("server_country", item.countryName)
                        }
                        FirebaseAnalytics.getInstance(activity).logEvent("server_selected", bundle)
                        Log.d("server_selected", "server_selected $bundle")
                    }catch (_: Throwable){

                    }

                }
            }

        }catch (_: Throwable){

        }
    }
    /**
     * The online or offline mode is read when the coroutine runs, not when the action happened.
     */
    fun logHomePageFirebaseEvent(context: Context, action: String = "") {
        CoroutineScope(Dispatchers.IO).launch {
            val  modeString = if (ConnectivityChecker.isConnected(context)) "online" else "offline"

            val bundle = Bundle().apply {
                putString("mode", modeString)
                putString("Action", action)
            }

            FirebaseAnalytics.getInstance(context).logEvent("hp_event", bundle)

        }
    }
    /**
     * Truncating conversion: 1,999 ms gives 1 second.
     */
    fun getUserSessionDuration(sessionTime :Long): Long {
        val diffMillis = sessionTime
        val secondsConnected = TimeUnit.MILLISECONDS.toSeconds(diffMillis)
        return secondsConnected
    }
    /**
     * Deletes from Room on IO, then removes from the Compose list on Main, where the UI reads it.
     * If the database instance is null, only the in-memory entry is removed.
     */
    fun removeFromRecent(context: Context, serverEntity: ServerEntity){
        viewModelScope.launch(Dispatchers.IO) {
            val room = RoomDataBase.getInstance(context)
            val dao = room?.ServerDao()
            dao?.deleteServer(serverEntity)
            withContext(Dispatchers.Main){
                recentServerList.remove(serverEntity)
            }

        }


    }
    /**
     * Shared by every instance for the whole process. vpnSessionStartTime is written by
     * isServerConnecting and resetVpnSessionTime; dataUsageStart is only read in this class.
     */
    companion object {
        var dataUsageStart : Long = 0
        var vpnSessionStartTime: Long = 0
    }
    fun serverData(serverData: File){
        this.serverData = serverData
    }
    /**
     * Runs on the main dispatcher of viewModelScope, so the clear and the refill happen together
     * on the thread that reads the list.
     */
    fun setProductList(productList :List<ProductListingData>){
        viewModelScope.launch {
            if (productlist.isNotEmpty()){
                productlist.clear()
            }
            productlist.addAll(productList)
        }

    }
    fun setShowCounter(value: Int){
        adShowCounter = value
    }
    /**
     * Replaces the whole list on the main dispatcher; two quick calls apply in the order they were
     * launched.
     */
    fun setRecentServerList(list :List<ServerEntity>){
        viewModelScope.launch {
            recentServerList.clear()
            recentServerList.addAll(list)
        }
    }

    /**
     * Taken from the first element of getserverList() when the view model is built, so that list
     * must not be empty there.
     */
    private val _recentServerChanged = MutableStateFlow(
      getserverList()[0]
    )
    val recentServerChanged: StateFlow<ServerItem> get() = _recentServerChanged

    var server by mutableStateOf(
        ServerItem(
            "",
            "",
            "",
            "",
            "",
            false,
            "",
            false,
            "",
            0,
            "",
            false,
            "",
            0
        )
    )
    /**
     * Keeps serverInPref, server and the recentServerChanged flow pointing at the same item.
     */
    fun Server(serverItem: ServerItem){
        serverInPref = serverItem
        this.server = serverItem
        updaterRecentServerChanged(serverItem)
    }
    /**
     * Builds a new list instead of mutating the old one, so the StateFlow sees a different value
     * and emits.
     */
    fun addConnection(location: String) {
        _userConnections.value = _userConnections.value + location
    }
    var duration  by mutableStateOf("")
        private set
    var byteIn  by mutableStateOf (" ")
        private set
    var byteOut  by mutableStateOf ("")
        private set

    fun setTimeDuration(duration: String){
        this.duration = duration
    }
    fun byteIN(byteIn: String){
        this.byteIn = byteIn
    }
    fun byteOut(byteOut: String){
        this.byteOut = byteOut
    }

    /**
     * Sets the shared stamp directly, unlike isServerConnecting, which can only set the current
     * time or 0.
     */
    fun resetVpnSessionTime(value :Long) {
        vpnSessionStartTime = value
    }
    /**
     * Each call adds one entry under a per-day yyyy-MM-dd key in the device's time zone.
     * arrayUnion skips only exactly equal entries, and each entry carries a millisecond timestamp,
     * so two connections on the same day both land in that day's array.
     */
    fun uploadUserWithVpnHistory(user: User,server :String,connectionStatus :String,connectionDuration :Long) {


        val firestore = FirebaseFirestore.getInstance()
        val currentDate = Date()
        val formattedDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentDate)
        val formattedDatetime = SimpleDateFormat("yyyy-MM-dd:HH:mm", Locale.getDefault()).format(currentDate)
        val connectedTime = System.currentTimeMillis()
        val connectionStatus = connectionStatus
        val connectionDuration = connectionDuration
        // Create the vpnHistory entry
        val vpnData = mapOf(
            "server" to server,
            "timestamp" to connectedTime,
            "date" to formattedDatetime,
            "connectionStatus" to connectionStatus,
            "connectionDuration" to connectionDuration


        )

        // Create a nested map structure like:
        // vpnHistory -> { date -> [ { ...entry... } ] }
        val vpnHistoryUpdate = hashMapOf(
            "vpnHistory" to hashMapOf(
                formattedDate to FieldValue.arrayUnion(vpnData)
            )
        )

        // User main info
        val userMainData = hashMapOf(
            "userId" to user.userId,
            "email" to user.email,
            "ipAddress" to user.ipAddress,
            "country" to user.country,
            "isPremium" to user.isPremium

        )

        // Combine main user data + vpnHistory
        val updateData = HashMap<String, Any?>()
        // The user fields and the vpnHistory key do not overlap, so the order of these two puts
        // does not matter.
        updateData.putAll(userMainData)
        updateData.putAll(vpnHistoryUpdate)

        // Firestore write
        firestore.collection("users_history")
            .document(user.userId)
            .set(updateData, SetOptions.merge())
            .addOnSuccessListener {
            }
            .addOnFailureListener { e ->
                Log.e("Firestore", "Error saving nested vpnHistory", e)
            }
    }
}
