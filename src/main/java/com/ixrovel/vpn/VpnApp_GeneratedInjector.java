/*
 * Hilt entry point installed in the singleton component, with one method that injects dependencies
 * into a VpnApp instance.
 */
package com.ixrovel.vpn;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VpnApp.class
)
@InstallIn({SingletonComponent.class})
@GeneratedEntryPoint
public interface VpnApp_GeneratedInjector {
  void injectVpnApp(VpnApp vpnApp);
}
