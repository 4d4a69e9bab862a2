/*
 * Watches the recent-server list from the Room DAO and, on each emission, launches an IO coroutine
 * that deletes older entries and pushes the list in reversed order to the activity's view model.
 * Each new job first joins the previous one through the shared job reference, so the updates run
 * in emission order.
 */
package com.ixrovel.vpn.view

import androidx.lifecycle.Observer
import com.ixrovel.vpn.database.RoomDataBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private var recentServersJob: Job? = null

fun StartActivity.observeRecentServers(roomDataBase: RoomDataBase?, activity: StartActivity) {
    roomDataBase?.ServerDao()?.getRecentServerList()?.observe(this, Observer { serverList ->
        runCatching {
            val previousJob = recentServersJob
            recentServersJob = CoroutineScope(Dispatchers.IO).launch {
                previousJob?.join()
                // With four or fewer servers the delete range is empty; with six, indices 0 and 1
                // are deleted.
                val servers = serverList.orEmpty().filterNotNull()
                // Delete all but the last four entries
                (0..<(servers.size - 4)).forEach { i ->
                    roomDataBase?.ServerDao()?.deleteServer(servers[i])
                }
                activity.bodySetViewModel.setRecentServerList(servers.reversed())
            }
        }
    })
}
