// Stand-in for the OpenVPN engine's VpnService (de.blinkt.openvpn.core.OpenVPNService, a local
// module of the original project): reports the engine's status (OpenVPNThread) and binds locally.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    private static final String CHANNEL = "openvpn_status";
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    /** The engine's state, shared by all instances (see OpenVPNThread.getStatus). */
    public String getStatus() {
        return OpenVPNThread.getStatus();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return intent != null && START_SERVICE.equals(intent.getAction()) ? binder : super.onBind(intent);
    }

    /** Puts the service in the foreground with a notification showing the status. */
    public void doForegroundThings() {
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder(
                CHANNEL, NotificationManagerCompat.IMPORTANCE_LOW).setName("VPN status").build());
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL).setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("VPN").setContentText(getStatus()).build());
    }
}
