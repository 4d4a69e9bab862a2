/*
 * Boolean callback that discards the value it receives and has no effect.
 */
package com.ixrovel.vpn

class AddTimeButtonNoOpCallback6 : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {}
}
