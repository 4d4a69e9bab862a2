package com.ixrovel.vpn.compose.data

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.firebase.auth.FirebaseAuth
import com.zenlalin.monetization.FullScreenAdsManager
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.auth.SignInActivity
import com.ixrovel.vpn.compose.com.getDrawerItemList
import com.ixrovel.vpn.compose.com.getDrawerItemList2
import com.ixrovel.vpn.feedback.NewFeedbackActivity
import com.ixrovel.vpn.languageSupport.LanguageSettingActivity
import com.ixrovel.vpn.shareApp
import com.ixrovel.vpn.view.PrivacyPolicy
import com.ixrovel.vpn.view.StartActivity
import network.ConnectivityChecker as NetworkUtils
import app.dialogs.RatingDialog
import toast.showToast

private fun setConnectButtonTextSize(state: MutableState<TextUnit>, size: TextUnit) {
    state.value = size
}

private fun isConnectButtonTextReady(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setConnectButtonTextReady(state: MutableState<Boolean>, ready: Boolean) {
    state.value = ready
}

// Only draws the text once its size has settled
private fun drawConnectButtonTextWhenReady(readyState: MutableState<Boolean>, scope: ContentDrawScope) {
    // Drawing is skipped until the size settles, so the oversized passes are never shown.
    if (isConnectButtonTextReady(readyState)) {
        scope.drawContent()
    }
}

// Shrinks the text by 10% per layout pass until it fits or reaches the minimum size
private fun shrinkConnectButtonTextOnOverflow(
    minSize: TextUnit,
    sizeState: MutableState<TextUnit>,
    readyState: MutableState<Boolean>,
    result: TextLayoutResult
) {
    // Each pass where the text still overflows cuts the size by 10%, but never below minSize. The
    // new state value triggers another layout, so this repeats until the text fits or hits the
    // minimum. For example, 20sp with a 14sp minimum goes 18, 16.2, 14.58, then 14. At that point
    // readyState turns true even if the text still overflows.
    if (result.hasVisualOverflow && getConnectButtonTextSize(sizeState).value > minSize.value) {
        setConnectButtonTextSize(
            sizeState,
            (getConnectButtonTextSize(sizeState).value * 0.9f).coerceAtLeast(minSize.value).sp
        )
    } else {
        setConnectButtonTextReady(readyState, true)
    }
}

@Composable
fun DrawerContent() {
    val context = LocalContext.current
    val activity: ComponentActivity? = context as ComponentActivity
    Box(
        modifier = Modifier
            .width(256.dp)
            .fillMaxHeight()
            .background(Color(14, 10, 51, 255))
    ) {
        // Consumes taps on the drawer's empty area
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .clickable { }
        ) {
            DrawerHeader(context)
            // This empty 4dp-high Column acts as a divider line between item groups.
            Column(
                modifier = Modifier
                    .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(Color(30, 24, 88))
            ) {
            }
            DrawerBody(getDrawerItemList()) { item ->
                when (item.id) {
                    "REPORT" -> {
                        // The flag is set before the activity starts, so FullScreenAdsManager sees
                        // the switch as in-app navigation. The Language branch does not set it.
                        FullScreenAdsManager.setInternalNavigation(true)
                        val intent = Intent(activity, NewFeedbackActivity::class.java)
                        (activity as StartActivity).startActivity(intent)
                    }
                    "Language" -> {
                        val intent = Intent(activity, LanguageSettingActivity::class.java)
                        (activity as StartActivity).startActivity(intent)
                    }
                    "RATE" -> {
                        FullScreenAdsManager.setInternalNavigation(true)
                        // If the bottom sheet call throws for any reason, including the
                        // StartActivity cast, the plain rating dialog is shown instead.
                        val result = runCatching {
                            (activity as StartActivity).showRateUsBottomSheet(activity)
                        }
                        if (result.exceptionOrNull() != null && activity != null) {
                            RatingDialog(activity, null).showRatingDialog(activity)
                        }
                    }
                    "SHARE" -> {
                        FullScreenAdsManager.setInternalNavigation(true)
                        EventLogger.sendEvent(context, "SHARE_APP", "Share_App", "Share_App")
                        // If the share bottom sheet throws, this falls back to the shareApp
                        // helper.
                        val result = runCatching {
                            (activity as StartActivity).showShareAppBottomSheet(activity)
                        }
                        if (result.exceptionOrNull() != null && activity != null) {
                            shareApp(activity)
                        }
                    }
                }
            }
            Column(
                modifier = Modifier
                    .padding(start = 15.dp, top = 16.dp, end = 15.dp, bottom = 16.dp)
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(Color(30, 24, 88))
            ) {
            }
            DrawerBody(getDrawerItemList2(LocalContext.current)) { item ->
                when (item.id) {
                    "privacy_policy" -> {
                        if (activity != null) {
                            // The policy page needs a connection, so offline taps show a message
                            // and nothing opens.
                            if (NetworkUtils.isConnected(activity)) {
                                FullScreenAdsManager.setInternalNavigation(true)
                                val bundle = Bundle()
                                // The policy address comes from RemoteConfigUtils, and
                                // PrivacyPolicy receives it as the "url" extra.
                                bundle.putString("url", RemoteConfigUtils.getPrivacyPolicyUrl())
                                val intent = Intent(activity, PrivacyPolicy::class.java)
                                intent.putExtras(bundle)
                                activity.startActivity(intent)
                            } else {
                                context.showToast(NetworkUtils.getErrorMessage(activity))
                            }
                        }
                    }
                    "log_out" -> {
                        // Sign-out only happens while online. Offline, the user stays signed in
                        // and only sees a toast.
                        if (NetworkUtils.isConnected(activity as Context)) {
                            FirebaseAuth.getInstance().signOut()
                            val intent = Intent(activity, SignInActivity::class.java)
                            // The sign-in screen starts a fresh task and clears the old one, so
                            // Back cannot return to signed-in screens.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            activity.startActivity(intent)
                            activity.finish()
                        } else {
                            Toast.makeText(activity, NetworkUtils.getErrorMessage(activity), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
