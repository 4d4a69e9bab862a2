/*
 * Provides fire-and-forget coroutine launchers and a mandatory update sheet. Each launcher builds
 * a new scope on the IO or Main dispatcher and keeps no handle, so callers cannot await or cancel
 * the work. updateRequired shows the sheet at once, and every way out except the update button
 * calls finishAffinity.
 */
package com.ixrovel.vpn.in_app_update

import android.app.Activity
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenlalin.core_pulgin.R
import com.ixrovel.vpn.databinding.UpdateRequiredView2Binding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun <T> backGroundThread( work: suspend (() -> T)) {
    CoroutineScope(Job() + Dispatchers.IO).launch {
        work()
    }
}
fun uiThread( callback: () -> Unit) {
    CoroutineScope(Job() + Dispatchers.Main).launch {
        callback.invoke()
    }
}
 fun Activity.updateRequired(callBack: () -> Unit) {
     // Stays true until the update button is pressed; closing the sheet otherwise exits the app
     var finishApp = true
    val bindingBottomSheet = UpdateRequiredView2Binding.inflate(LayoutInflater.from(this))
    // Define our bottom sheet
    val mBottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogStyle)
    mBottomSheetDialog.setContentView(bindingBottomSheet.root)
    mBottomSheetDialog.show()
    // Dismiss and cancel both end in finishAffinity unless the update button has already cleared
    // finishApp.
    mBottomSheetDialog.setOnDismissListener {
        if(finishApp) {
            finishAffinity()
        }
    }
    mBottomSheetDialog.setOnCancelListener {
       if(finishApp) {
           finishAffinity()
       }
    }
    bindingBottomSheet.closeBtn.setOnClickListener {
        finishAffinity()
    }
    bindingBottomSheet.updateBtn.setOnClickListener {
        // This must run before dismiss() below, or the dismiss listener would still see true and
        // close the app.
        finishApp = false
        callBack.invoke()
        mBottomSheetDialog.dismiss()
    }
}
