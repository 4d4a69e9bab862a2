/*
 * Composable callable that renders queued snackbars from the constructor's host state, using the
 * default Material Snackbar for each message.
 */
package com.ixrovel.vpn.view

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

class StartActivityOnCreateSnackbarHost(private val snackbarHostState: SnackbarHostState) {

    @Composable
    operator fun invoke(it: SnackbarHostState) {
        SnackbarHost(snackbarHostState) { data ->
            Snackbar(data)
        }
    }
}
