/*
 * Runs the Play in-app update flow for one activity: it asks the Play update manager whether a
 * newer build exists, shows a bottom sheet built from remote config, and starts either an
 * immediate or a flexible update. A remote-config force flag, read again on every check, picks the
 * update type and whether dismissing the sheet or cancelling the flow re-runs the check. One
 * shared install-state listener reacts to a finished download by restarting the app or by showing
 * a restart dialog, and it is unregistered after that or on failure. Call checkUpdate first,
 * because it creates the manager that newVersionUpdate and the dialogs use, and forward the host
 * activity's results to onActivityResult.
 */
package com.ixrovel.vpn.in_app_update

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.IntentSender
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.ixrovel.vpn.R
import com.ixrovel.vpn.compose.com.BodySetViewModel
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.databinding.InAppUpdateBottomSheetBinding
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import eligibility.AdEligibility as AppStorage

@StabilityInferred(parameters = 0)
class InAppUpdate(val activity: Activity?, val bodySetViewModel: BodySetViewModel) {
    /**
     * Shared by every check and by workingUpdate. Each check replaces it, and it is unregistered
     * once a download is handled or the flow fails.
     */
    private var installStateUpdatedListener : InstallStateUpdatedListener?= null
    /**
     * Replaced with a fresh instance on every check. It stays null until a check has run with a
     * non-null activity, so every later use goes through ?. and does nothing before that.
     */
    var appUpdateManager : AppUpdateManager? = null
    /**
     * True means the update is IMMEDIATE and closing the sheet triggers updateRequired. False
     * means FLEXIBLE.
     */
    private var forceUpdate = false

    // check update available or not
    private fun checkForAppUpdate() {
        activity?.let {
            // Read on every check, so a change in remote config takes effect on the next check
            // without recreating this object.
            forceUpdate = RemoteConfigUtils.getForceUpdate(it)
            appUpdateManager =
                AppUpdateManagerFactory.create(it)
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
             // Only the DOWNLOADED status is acted on. A forced update restarts the app, and a
             // flexible one asks the user to install.
             installStateUpdatedListener =
                InstallStateUpdatedListener { state ->
                    when (state.installStatus()) {
                        InstallStatus.DOWNLOADED -> {
                            if (forceUpdate){
                                restartAppWithDelay()
                            }else{
                                popupSnackBarForCompleteUpdateAndUnregister()
                            }
                        }
                        else -> {

                        }
                    }
                }
            // Both success listeners are attached to the same task, so each receives the same
            // AppUpdateInfo. Each one handles only its own availability state.
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                when (appUpdateInfo.updateAvailability()) {
                    // An update that this app already started is still running. A forced one is
                    // resumed, and a flexible one asks to install once its download is done.
                    UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                        if (forceUpdate){
                            startAppUpdateImmediate(appUpdateInfo)
                        }else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED){
                            popupSnackBarForCompleteUpdateAndUnregister()
                        }else{
                            // The download is still running, so the listener waits for DOWNLOADED.
                            installStateUpdatedListener?.let { l -> appUpdateManager?.registerListener(l) }
                        }

                    }
                    else -> {
                    }
                }
            }
            // A newly available update is not started here. It first goes through the
            // remote-config version gate in updateBottomSheet.
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                when (appUpdateInfo.updateAvailability()) {
                    UpdateAvailability.UPDATE_AVAILABLE -> {
                        // Both are assigned above whenever activity is non-null. workingUpdate
                        // relies on the listener being set, because it uses !!.
                        if (appUpdateManager != null && installStateUpdatedListener != null){
                            updateBottomSheet(appUpdateInfo)
                        }
                    }
                }
            }
        }
    }


    /**
     * Same check as checkForAppUpdate, but an available update goes straight to workingUpdate with
     * no sheet. It is the retry path after a forced update is dismissed or cancelled. Because it
     * is launched from an IO coroutine, its listener hops to the UI thread before showing
     * anything.
     */
    internal fun checkForAppUpdateForCancel() {
        activity?.let {
            forceUpdate = RemoteConfigUtils.getForceUpdate(it)
            appUpdateManager =
                AppUpdateManagerFactory.create(it)
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
            installStateUpdatedListener =
                InstallStateUpdatedListener { state ->
                    when (state.installStatus()) {
                        InstallStatus.DOWNLOADED -> {
                            it.runOnUiThread {
                                if (forceUpdate){
                                    restartAppWithDelay()
                                }else{
                                    popupSnackBarForCompleteUpdateAndUnregister()
                                }
                            }
                        }
                        else -> {

                        }
                    }
                }
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                when (appUpdateInfo.updateAvailability()) {
                    UpdateAvailability.UPDATE_AVAILABLE  -> {
                        if (appUpdateManager != null && installStateUpdatedListener != null){
                            workingUpdate(appUpdateInfo)
                        }
                    }
                }
            }
        }
    }

    // check for new app version present or not install it
     private fun checkNewAppVersionState() {
        // Uses the manager from the last check. If checkUpdate has not run yet, appUpdateManager
        // is null and nothing happens.
        try {
            activity?.let {
                appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                    when (appUpdateInfo.installStatus()) {
                        // A flexible download that finished while the app was away is offered for
                        // install here.
                        InstallStatus.DOWNLOADED -> {
                            popupSnackBarForCompleteUpdateAndUnregister()
                        }
                    }
                    when (appUpdateInfo.updateAvailability()) {
                        UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {

                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    // find current app version
    private fun findCurrentVersion(activity: Activity): Double {
        // Returns the versionCode as a Double so it can be compared with the remote app_version.
        // For example, versionCode 42 becomes 42.0, and a remote value of 43 passes the check in
        // updateBottomSheet.
        var currentVersion: Double
        try {
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            currentVersion = packageInfo.longVersionCode.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            e.message.toString()
            // On failure the version is 0.0, so any positive remote app_version is treated as
            // newer.
            currentVersion = 0.0
        }
        return currentVersion
    }

    // if immediately update happen then restart it
    private fun restartAppWithDelay() {
        // No delay is applied here. StartActivity is launched at once.
        if (activity != null){
            val intent = Intent(
               activity,
                com.ixrovel.vpn.view.StartActivity::class.java
            )
            // The CLEAR_TASK and NEW_TASK flags together make StartActivity the only activity in a
            // fresh task.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            )
            // clears all previous activities
            activity?.startActivity(intent)
        }
    }

    private fun showCustomDialog() {
        try {
            // Launched on the main dispatcher, so it can be called from an IO coroutine or a
            // listener thread and still build views on the UI thread.
            CoroutineScope(Dispatchers.Main).launch {
                if (activity != null) {
                    // Inflate custom layout
                    val inflater = LayoutInflater.from(activity)
                    val dialogView =
                        inflater.inflate(R.layout.restart_dialog, null)

                    // Build AlertDialog
                    val builder = AlertDialog.Builder(
                        activity,
                        R.style.CustomAlertDialogTheme
                    )
                        .setView(dialogView)
                        .setCancelable(true)

                    // setCancelable(true) lets back or an outside tap dismiss the dialog without
                    // installing. The listener is still unregistered by
                    // popupSnackBarForCompleteUpdateAndUnregister, so this check will not prompt
                    // again.
                    val dialog = builder.create()

                    // Find views
                    val cancelButton = dialogView.findViewById<ImageView>(R.id.cancelButton)!!
                    val okButton = dialogView.findViewById<Button>(R.id.okButton)!!

                    // Set button listeners
                    cancelButton.setOnClickListener {
                        dialog.dismiss()
                    }

                    okButton.setOnClickListener {
                        // completeUpdate installs the downloaded flexible update, and Play
                        // restarts the app.
                        appUpdateManager?.completeUpdate()
                        dialog.dismiss()
                    }

                    // The width is applied after show, once the dialog window and its attributes
                    // exist.
                    dialog.show()

                    // Set dialog width
                    val width = (activity?.resources?.displayMetrics?.widthPixels ?: 0) * 0.8
                    dialog.window?.let { window ->
                        val layoutParams = window.attributes
                        layoutParams.width = width.toInt()
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                        window.attributes = layoutParams
                    }
                }
            }
        } catch (_: Throwable) {
        }
    }

    // start app update flexible
    private fun startAppUpdateFlexible(appUpdateInfo: AppUpdateInfo) {
        try {
           appUpdateManager?.let { appUpdateManager ->
                activity?.let {
                    // The result comes back through onActivityResult under
                    // REQ_CODE_VERSION_UPDATE.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo, AppUpdateType.FLEXIBLE, it, REQ_CODE_VERSION_UPDATE
                    )
                }
            }
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            // If the flow cannot launch, the listener is removed so a later DOWNLOADED event
            // cannot fire for an update that never started.
            unregisterInstallStateUpdListener()
        } catch (_: Exception) {
        }
    }

    // start app update immediate
    private fun startAppUpdateImmediate(appUpdateInfo: AppUpdateInfo) {
        try {
            appUpdateManager?.let { appUpdateManager ->
                activity?.let {
                    // This blocks the app until the update finishes. A cancel or failure arrives
                    // in onActivityResult under REQ_CODE_VERSION_UPDATE_IMMEDIATE.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        it,
                        REQ_CODE_VERSION_UPDATE_IMMEDIATE
                    )
                }
            }
        } catch (e: IntentSender.SendIntentException) {
            (e.message.toString())
            e.printStackTrace()
            // Same cleanup as in the flexible flow when the launch fails.
            unregisterInstallStateUpdListener()
        } catch (e: Exception) {
            (e.message.toString())
        }
    }

    // unregister install state update listener if happen
    private fun unregisterInstallStateUpdListener() {
        installStateUpdatedListener?.let {
            // Does nothing if no check has created a manager and listener yet.
            appUpdateManager?.unregisterListener(it)
        }
    }


    companion object {
        private const val IN_APP_UPDATE_TIME = "IN_APP_UPDATE_TIME"
        /**
         * The two codes let onActivityResult tell a flexible flow from an immediate one.
         */
        private const val REQ_CODE_VERSION_UPDATE = 824
        private const val REQ_CODE_VERSION_UPDATE_IMMEDIATE = 825
    }

    /**
     * Fills the sheet from remote-config text. Each optional line whose text is null or empty has
     * its row hidden. Upgrade starts the real update flow.
     */
    internal fun updateBottomSheetShow(
        appUpdateInfo: AppUpdateInfo,
        appUpdateData: AppUpdateData?
    ) {
        try {
            activity?.let {
                val binding =
                    InAppUpdateBottomSheetBinding.inflate(LayoutInflater.from(it))
                val bottomSheetDialog = activity?.let { it1 ->
                    BottomSheetDialog(
                        it1,
                        R.style.TransparentBottomSheetDialog
                    )
                }
                bottomSheetDialog?.setContentView(binding.root)
                bottomSheetDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                bottomSheetDialog?.show()
                binding.currentVersion.text = appUpdateData?.app_version_name
                binding.text1.text = appUpdateData?.main_heading
                binding.text2.text = appUpdateData?.sub_heading
                binding.text3.text = appUpdateData?.sub_head1
                binding.text4.text = appUpdateData?.sub_head2
                binding.text5.text = appUpdateData?.sub_head3
                binding.text6.text = appUpdateData?.sub_head4
                // A null appUpdateData makes every field null, so all four optional rows are
                // hidden and only the empty header texts remain.
                if (appUpdateData?.sub_head1.isNullOrEmpty()){
                    binding.llText3.visibility = View.GONE
                }
                if (appUpdateData?.sub_head2.isNullOrEmpty()){
                    binding.llText4.visibility = View.GONE
                }
                if (appUpdateData?.sub_head3.isNullOrEmpty()){
                    binding.llText5.visibility = View.GONE
                }
                if (appUpdateData?.sub_head4.isNullOrEmpty()){
                    binding.llText6.visibility = View.GONE
                }
                // The sheet is dismissed before the update starts, so the immediate flow's screen
                // is not shown behind it.
                binding.upgradeNow.setOnClickListener {
                    bottomSheetDialog?.dismiss()
                    workingUpdate(appUpdateInfo)
                }
                // For a forced update, dismissing does not skip it. The block given to
                // updateRequired re-runs checkForAppUpdateForCancel on an IO coroutine.
                binding.crossSheet.setOnClickListener {
                    if (forceUpdate){
                        activity?.let { it1 ->
                            it1.updateRequired {
                                CoroutineScope(Dispatchers.IO).launch {
                                    checkForAppUpdateForCancel()
                                }
                            }
                        }
                    }
                    bottomSheetDialog?.dismiss()
                }
                // The cancel listener covers back presses and swipes and follows the same
                // forced-update rule as the close button.
                bottomSheetDialog?.setOnCancelListener {
                    if (forceUpdate){
                        activity?.let { it1 ->
                            it1.updateRequired {
                                CoroutineScope(Dispatchers.IO).launch {
                                    checkForAppUpdateForCancel()
                                }
                            }
                        }
                    }
                    bottomSheetDialog?.dismiss()
                }
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Shows the same sheet without an AppUpdateInfo. Upgrade only dismisses it, so no update flow
     * starts from here.
     */
    internal fun updateBottomSheetShowTest(
        appUpdateData: AppUpdateData?
    ) {
       Objects.toString(activity)
        activity?.let {
            val binding =
                InAppUpdateBottomSheetBinding.inflate(LayoutInflater.from(it))
            val bottomSheetDialog = activity?.let { it1 ->
                BottomSheetDialog(
                    it1,
                    R.style.TransparentBottomSheetDialog
                )
            }
            bottomSheetDialog?.setContentView(binding.root)
            bottomSheetDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            bottomSheetDialog?.show()
            binding.currentVersion.text = appUpdateData?.app_version_name
            binding.text1.text = appUpdateData?.main_heading
            binding.text2.text = appUpdateData?.sub_heading
            binding.text3.text = appUpdateData?.sub_head1
            binding.text4.text = appUpdateData?.sub_head2
            binding.text5.text = appUpdateData?.sub_head3
            binding.text6.text = appUpdateData?.sub_head4
            if (appUpdateData?.sub_head1.isNullOrEmpty()){
                binding.llText3.visibility = View.GONE
            }
            if (appUpdateData?.sub_head2.isNullOrEmpty()){
                binding.llText4.visibility = View.GONE
            }
            if (appUpdateData?.sub_head3.isNullOrEmpty()){
                binding.llText5.visibility = View.GONE
            }
            if (appUpdateData?.sub_head4.isNullOrEmpty()){
                binding.llText6.visibility = View.GONE
            }
            binding.upgradeNow.setOnClickListener {
                bottomSheetDialog?.dismiss()
            }
            binding.crossSheet.setOnClickListener {
                // The local copy reads forceUpdate at click time, so it reflects the most recent
                // check.
                val forceUpdate = forceUpdate
                if (forceUpdate){
                    activity?.let { it1 ->
                        it1.updateRequired {
                            CoroutineScope(Dispatchers.IO).launch {
                                checkForAppUpdateForCancel()
                            }
                        }
                    }
                }
                bottomSheetDialog?.dismiss()
            }
            bottomSheetDialog?.setOnCancelListener {
                val forceUpdate = forceUpdate
                if (forceUpdate){
                    activity?.let { it1 ->
                        it1.updateRequired {
                            CoroutineScope(Dispatchers.IO).launch {
                                checkForAppUpdateForCancel()
                            }
                        }
                    }
                }
                bottomSheetDialog?.dismiss()
            }
        }
    }


    // check updated app version available or not
    fun checkUpdate() {
        // This is the entry point. It must run before newVersionUpdate or onActivityResult can
        // find a manager.
        checkForAppUpdate()
    }

    // check for install status
    fun newVersionUpdate() {
        // The work moves to IO. The Play task listeners it attaches still deliver their results on
        // the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            if (activity != null){
                checkNewAppVersionState()
            }
        }
    }

    // check in app update response
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Non-OK results include both the user cancelling and the update failing.
        when (requestCode) {
            REQ_CODE_VERSION_UPDATE -> if (resultCode != Activity.RESULT_OK) { //RESULT_OK / RESULT_CANCELED / RESULT_IN_APP_UPDATE_FAILED
                unregisterInstallStateUpdListener()
            }
            REQ_CODE_VERSION_UPDATE_IMMEDIATE -> if (resultCode != Activity.RESULT_OK) { //RESULT_OK / RESULT_CANCELED / RESULT_IN_APP_UPDATE_FAILED
                // A forced update that was cancelled or failed is retried through updateRequired,
                // and the listener from the failed attempt is then unregistered.
                activity?.let { activity ->
                    activity.updateRequired {
                        CoroutineScope(Dispatchers.IO).launch {
                            checkForAppUpdateForCancel()
                        }
                    }
                }
                unregisterInstallStateUpdListener()
            }
        }

    }

    // complete the update if needed
    fun popupSnackBarForCompleteUpdateAndUnregister() {
        // after flexible update is completed then open it to update app
        activity?.let {
            // Sets the view-model flag so Compose UI can also show the install prompt, alongside
            // the dialog below.
            bodySetViewModel.updateIsShowAppUpdateSnackBar(true)
            showCustomDialog()
            // The listener is removed so a repeated DOWNLOADED event does not open a second
            // dialog.
            unregisterInstallStateUpdListener()
            Objects.toString(it)
        }
    }

    // update bottom sheet


    fun updateBottomSheet(appUpdateInfo: AppUpdateInfo) {
        // Remote config decides whether the sheet appears, even when Play reports an update. The
        // sheet is shown only when the remote app_version is above the installed versionCode.
        var appUpdateData : AppUpdateData ?= null
        var currentVersion = 0.0
        activity?.let {
            // Remote config and package info are read on IO. The result switches to Main before
            // touching views.
            CoroutineScope(Dispatchers.IO).launch {
                appUpdateData = RemoteConfigUtils.updateSheetJson(it)
                currentVersion = findCurrentVersion(it)
                Objects.toString(activity)
                Objects.toString(appUpdateData)
                withContext(Dispatchers.Main) {
                    appUpdateData?.app_version?.let {
                        // For example, a remote app_version of 43 with an installed version of
                        // 42.0 shows the sheet. A remote value of 42, or a null app_version, shows
                        // nothing.
                        if (appUpdateData?.app_version?.let { it1 -> it1 > currentVersion } == true) {
                            // The show time is stored under APP_UPDATE_TIME before the sheet
                            // opens.
                            AppStorage.putLong(
                                "APP_UPDATE_TIME",
                                System.currentTimeMillis()
                            )
                            updateBottomSheetShow(appUpdateInfo, appUpdateData)
                        }
                    }
                }
            }
        }
    }

    /**
     * Same version gate as updateBottomSheet, but it records no time and shows the sheet without a
     * Play update behind it.
     */
    fun updateBottomSheetTest() {
        var appUpdateData : AppUpdateData ?= null
        var currentVersion = 0.0
        activity?.let {
            CoroutineScope(Dispatchers.IO).launch {
                appUpdateData = RemoteConfigUtils.updateSheetJson(it)
                currentVersion = findCurrentVersion(it)
                Objects.toString(activity)
                Objects.toString(appUpdateData)
                withContext(Dispatchers.Main) {
                    appUpdateData?.app_version?.let {
                        if (appUpdateData?.app_version?.let { it1 -> it1 > currentVersion } == true) {
                            updateBottomSheetShowTest(appUpdateData)
                        }
                    }
                }
            }
        }
    }

    /**
     * Precondition: installStateUpdatedListener must already be set, because the !! throws
     * otherwise. Both callers set it through a check first.
     */
    fun workingUpdate(appUpdateInfo: AppUpdateInfo){
        CoroutineScope(Dispatchers.IO).launch {
            // The listener is registered before the flow starts, so a flexible download's
            // DOWNLOADED event is not missed.
            appUpdateManager?.registerListener(installStateUpdatedListener!!)
            // The forceUpdate value from the most recent check picks the IMMEDIATE or FLEXIBLE
            // flow.
            if (forceUpdate){
                Objects.toString(appUpdateInfo)
                startAppUpdateImmediate(appUpdateInfo)
            }else{
                startAppUpdateFlexible(appUpdateInfo)
            }
        }
    }

}
