/*
 * Holds one integer constant, _all, whose value is zero.
 */
package com.ixrovel.vpn;

public class BR {
    public static final int _all=0;
}
