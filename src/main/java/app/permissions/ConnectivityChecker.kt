/*
 * Finds which of the two network permissions are not yet granted and asks the system for only
 * those; an empty result means both are held.
 */
package app.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The network permissions an ad request needs (ConnectionReportActivity checks them before it
 * shows or loads an ad).
 */
object ConnectivityChecker {
    private val required = arrayOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)

    /**
     * Keeps the order of required, so if only ACCESS_NETWORK_STATE is missing, the array holds
     * that one entry.
     */
    fun getRequiredPermissions(context: Context): Array<String> = required.filter {
        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }.toTypedArray()

    fun hasRequiredPermissions(context: Context): Boolean = getRequiredPermissions(context).isEmpty()

    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        // With an empty array nothing is requested, so no permission result arrives for
        // requestCode.
        if (permissions.isNotEmpty()) ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
