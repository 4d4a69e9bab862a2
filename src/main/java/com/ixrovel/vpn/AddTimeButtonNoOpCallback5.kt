/*
 * Boolean callback that ignores its argument and does nothing when invoked.
 */
package com.ixrovel.vpn

class AddTimeButtonNoOpCallback5 : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {}
}
