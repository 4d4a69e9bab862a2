/*
 * Abstract class with no members, so subclasses inherit no state or behaviour.
 */
package com.ixrovel.vpn;

public abstract class VpnBaseTemplate {
}
