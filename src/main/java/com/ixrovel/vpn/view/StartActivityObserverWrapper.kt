/*
 * Adapts a plain lambda into a LiveData Observer of the same type.
 */
package com.ixrovel.vpn.view

import androidx.lifecycle.Observer

fun <T> observerOf(function: (T) -> Unit): Observer<T> = Observer(function)
