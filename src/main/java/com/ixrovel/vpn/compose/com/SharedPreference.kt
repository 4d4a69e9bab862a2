/*
 * Keeps the app's VPN state in one private SharedPreferences file: the chosen server as JSON,
 * connection and automatic-server flags, timestamps, intro and first-open flags, favorite server
 * ids, and generic int, long and boolean entries under caller-given keys. Most getters wrap the
 * read in try or runCatching and return a fixed default on any failure. Most setters write with
 * apply, so the new value is visible in memory at once and reaches disk later.
 * getRandomServerObject combines the saved server, the remote config list and the local list to
 * choose a server.
 */
package com.ixrovel.vpn.compose.com

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.ixrovel.vpn.compose.data.RemoteConfigUtils
import com.ixrovel.vpn.vpnServers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eligibility.AdEligibility

object SharedPreference {
    /**
     * Name of the preferences file that every method here opens in MODE_PRIVATE.
     */
    val APP_PREFS_NAME = "RocksVPNPreference"
    /**
     * Holds the current server serialized with ServerItem.toJson; putServerObject writes it, and
     * getServerObject, getSavedServerJson and getRandomServerObject read it.
     */
    val key_SERVER = "STORED_SERVER_ITEM"
    val key_TIME = "SERVER_TIME_CONNECTED"
    val key_SERVER_AUTOMATIC = "key_SERVER_AUTOMATIC"
    val key_AUTO = "AUTO_SERVER_SELECTED"
    val key_CONNECTED = "SERVER_CONNECTED"
    /**
     * Int entry read by getSharedPreference and written by putSharedPreference, with 0 as its
     * default.
     */
    val key_SERVER_test = "SERVER_ID_NUMBER_test"
    val key_APPINTRO = "APP_INTRO_COMPLETE"
    val key_RESUME_ADS_WATCHED = "key_RESUME_ADS_WATCHED"


    // Get VPN Server Object
    fun getServerObject(context: Context): ServerItem? {
        // runCatching turns any exception thrown while reading or parsing into a null result
        // instead of a crash.
        return runCatching {
            val prefs: SharedPreferences =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
            // The default argument is built on every call, even when a server is stored; if
            // getserverList() is empty, the [0] index throws and the method returns null.
            val jsonString = prefs.getString(key_SERVER, getserverList()[0].toJson())
            ServerItem.fromJson(jsonString)
        }.getOrNull()
    }

    /**
     * Returns the saved server when one is stored and readable. Otherwise it picks one at random
     * from the remote config list, or from getserverList() when the device is offline or the
     * remote string is empty or fails to parse. For example, saved JSON that getServerObject
     * cannot read falls through to the random pick instead of returning null.
     */
    fun getRandomServerObject(context: Context): ServerItem {
        val savedServerJson = getSavedServerJson(context)
        // An empty string, which getSavedServerJson returns for isUserInIran or on error, counts
        // as no saved server and leads to the else branch.
        if (savedServerJson != null && !TextUtils.isEmpty(savedServerJson)) {
            var prefss = getServerObject(context)

            if (prefss != null) {
                return prefss
            }

            // fetchServer is called only when the device reports a network; when offline, the
            // empty string selects the local list.
            val remoteServerString =
                if (context.isNetworkConnected()) RemoteConfigUtils.fetchServer(
                    context
                ) else ""
            
            // A remote string that does not parse falls back to the local list.
            val vpnServerlist: List<ServerItem> = if (remoteServerString.isNotEmpty()) {
                runCatching {
                    GsonBuilder().create()
                        .fromJson(remoteServerString, vpnServers::class.java).server.map { it.toServerItem() }
                }.getOrNull() ?: getserverList()
            } else {
                getserverList()
            }
            // shuffled()[0] picks one element uniformly; with three servers, each has a
            // one-in-three chance.
            return if (vpnServerlist.isNotEmpty()) {
                vpnServerlist.shuffled()[0]
            } else {
                // Reached only when the chosen list is empty, for example when the remote JSON
                // parsed to zero servers; it falls back to whatever key_SERVER holds.
                val prefs: SharedPreferences =
                    context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
                val jsonString = prefs.getString(key_SERVER, getserverList()[0].toJson())
                ServerItem.fromJson(jsonString)
            }
        } else {
            // With no saved server, the same remote-then-local selection runs without first trying
            // the stored entry.
            val remoteServerString =
                if (context.isNetworkConnected()) RemoteConfigUtils.fetchServer(
                    context
                ) else ""
            
            val vpnServerlist: List<ServerItem> = if (remoteServerString.isNotEmpty()) {
                runCatching {
                    GsonBuilder().create()
                        .fromJson(remoteServerString, vpnServers::class.java).server.map { it.toServerItem() }
                }.getOrNull() ?: getserverList()
            } else {
                getserverList()
            }
            return if (vpnServerlist.isNotEmpty()) {
                vpnServerlist.shuffled()[0]
            } else {
                val prefs: SharedPreferences =
                    context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
                val jsonString = prefs.getString(key_SERVER, getserverList()[0].toJson())
                ServerItem.fromJson(jsonString)
            }
        }

    }

    // Save VPN Server Object
    fun putServerObject(context: Context, server: ServerItem) {
        // Any failure while writing is swallowed, so callers get no signal that the server was not
        // saved.
        try {
            val editor =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE).edit().apply {
                    putString(key_SERVER, server.toJson())
                }
            editor.apply()
        } catch (_: Throwable) {
        }
    }

    fun getSavedServerJson(context: Context): String? {
        try {
            // When isUserInIran is true, the stored server is hidden behind an empty string, so
            // getRandomServerObject treats it as unset.
            if (RemoteConfigUtils.isUserInIran(context)) return ""
            val prefs: SharedPreferences =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
            val jsonString = prefs.getString(key_SERVER, "")
            return jsonString
        } catch (_: Throwable) {
            return ""
        }
    }

    // Get VPN Connected Time
    fun getVpnConnectedTime(context: Context): Long {
        return try {
            val prefs: SharedPreferences =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
            // With no stored time, the current time is returned, so an elapsed time computed from
            // it starts near zero.
            prefs.getLong(key_TIME, System.currentTimeMillis())
        } catch (_: Throwable) {
            System.currentTimeMillis()
        }
    }

    // Save VPN Connected Time
    fun setVpnConnectedTime(context: Context, item: Long) {
        try {
            val editor =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE).edit().apply {
                    putLong(key_TIME, item)
                }
            editor.apply()
        } catch (_: Throwable) {
        }
    }


    fun isConnectedToFastServer(context: Context): Boolean {
        return try {
            val prefs: SharedPreferences =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getBoolean(key_AUTO, false)
        } catch (_: Throwable) {
            false
        }
    }


    /**
     * Stores the flag first. Then, in a separate try, it clears AdEligibility's AutomaticServerId
     * when the flag is false, so a failed preference write does not skip the clearing.
     */
    fun setConnectedToFastServer(context: Context, isAutomatic: Boolean) {
        try {
            val editor =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE).edit().apply {
                    putBoolean(key_AUTO, isAutomatic)
                }
            editor.apply()
        } catch (_: Throwable) {
        }
        try {
            if (!isAutomatic) {
                AdEligibility.setValue("AutomaticServerId", "")
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Writes key_CONNECTED, which getConnected reads back with false as its default.
     */
    fun isConnected(context: Context, isConnected: Boolean) {
        try {
            val editor =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE).edit().apply {
                    putBoolean(key_CONNECTED, isConnected)
                }
            editor.apply()
        } catch (_: Throwable) {
        }
    }

    fun getConnected(context: Context): Boolean {
        return try {
            val prefs: SharedPreferences =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getBoolean(key_CONNECTED, false)
        } catch (_: Throwable) {
            false
        }
    }

    fun getAppIntroComplete(context: Context): Boolean {
        return try {
            val prefs: SharedPreferences =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getBoolean(key_APPINTRO, false)
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * The parameter named isConnected is stored as the intro-complete flag under key_APPINTRO.
     */
    fun setAppIntroComplete(context: Context, isConnected: Boolean) {
        try {
            val editor =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE).edit().apply {
                    putBoolean(key_APPINTRO, isConnected)
                }
            editor.apply()
        } catch (_: Throwable) {
        }
    }

    fun getSharedPreference(context: Context): Int {
        return try {
            val prefs: SharedPreferences =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getInt(key_SERVER_test, 0)
        } catch (_: Throwable) {
            0
        }
    }

    fun putSharedPreference(context: Context, item: Int) {
        try {
            val editor =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE).edit().apply {
                    putInt(key_SERVER_test, item)
                }
            editor.apply()
        } catch (_: Throwable) {
        }
    }


    /**
     * JvmOverloads lets Java callers omit the default, which is returned both for a missing key
     * and on any exception.
     */
    @JvmOverloads
    fun getInt(context: Context, key: String, default: Int = 0): Int {
        return try {
            val sharedPreferences =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
            sharedPreferences.getInt(key, default)
        } catch (_: Throwable) {
            default
        }
    }

    /**
     * Unlike the other setters, this one writes synchronously with commit, returns whether the
     * write reached storage, and is not wrapped in try, so exceptions reach the caller.
     */
    fun putInt(context: Context, key: String, item: Int): Boolean {
        val sharedPreferences =
            context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.edit().putInt(key, item).commit()
    }

    /**
     * Reads a long under a caller-given key, with 0 when it is absent; setAddTime writes to the
     * same keys.
     */
    fun getTime(context: Context, key: String): Long {
        return try {
            val prefs: SharedPreferences =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getLong(key, 0L)
        } catch (_: Throwable) {
            0L
        }
    }

    /**
     * The argument order is value then key, the reverse of putInt.
     */
    fun setAddTime(context: Context, item: Long, key: String) {
        try {
            val editor =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE).edit().apply {
                    putLong(key, item)
                }
            editor.apply()
        } catch (_: Throwable) {
        }
    }


    /**
     * The write runs in a new IO coroutine, so this returns before the value is stored, and a
     * getOpenAppTime call right after may still read the old value or false.
     */
    fun OpenAppFirstTime(context: Context, key: String, item: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val editor =
                    context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE).edit().apply {
                        putBoolean(key, item)
                    }
                editor.apply()
            } catch (_: Throwable) {
            }
        }

    }


    /**
     * Reads booleans written by OpenAppFirstTime, with false when the key is absent.
     */
    fun getOpenAppTime(context: Context, key: String): Boolean {
        return try {
            val prefs: SharedPreferences =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getBoolean(key, false)
        } catch (_: Throwable) {
            false
        }
    }

    // Save last time a server was clicked
    fun setServerClickedTime(context: Context) {
        // Stores the current wall-clock time; getServerClickedTime returns 0 until this has run
        // once.
        try {
            val editor =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE).edit().apply {
                    putLong("SERVER_CLICKED_TIME", System.currentTimeMillis())
                }
            editor.apply()
        } catch (_: Throwable) {
        }
    }

    // Get last time a server was clicked
    fun getServerClickedTime(context: Context): Long {
        return try {
            val prefs: SharedPreferences =
                context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
            prefs.getLong("SERVER_CLICKED_TIME", 0L)
        } catch (_: Throwable) {
            0L
        }
    }

    // -----------------------------
// FAVORITE SERVERS
// -----------------------------

    /** The last speed readings kept for the home screen; "0" until one is stored. */
    fun getByteIn(context: Context): String =
        context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE).getString("BYTE_IN", "0") ?: "0"

    /**
     * Same as getByteIn, for the outgoing reading stored under BYTE_OUT.
     */
    fun getByteOut(context: Context): String =
        context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE).getString("BYTE_OUT", "0") ?: "0"

    /**
     * Callers should treat the returned set as read-only, because getStringSet may hand back the
     * instance held by SharedPreferences.
     */
    fun getFavoriteServers(context: Context): Set<String> {
        val prefs: SharedPreferences =
            context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getStringSet("FAVORITE_SERVERS", emptySet()) ?: emptySet()
    }

    fun toggleFavoriteServer(context: Context, serverId: String) {
        val prefs = context.getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE)
        // Copied into a new mutable set because the set from getStringSet must not be changed in
        // place, and writing back the same modified instance may not be persisted.
        val favorites = prefs.getStringSet("FAVORITE_SERVERS", emptySet())?.toMutableSet() ?: mutableSetOf()

        // An id that is present is removed and an absent one is added, so two calls with the same
        // id restore the original set.
        if (favorites.contains(serverId)) {
            favorites.remove(serverId)
        } else {
            favorites.add(serverId)
        }

        prefs.edit().putStringSet("FAVORITE_SERVERS", favorites).apply()
    }





}
