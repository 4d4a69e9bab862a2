/*
 * Empty class that carries the data binding library's BindingBuildInfo annotation and has no
 * behaviour of its own.
 */
package com.ixrovel.vpn;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
    public DataBindingTriggerClass() {
    }
}
