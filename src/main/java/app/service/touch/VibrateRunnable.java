/*
 * When run, vibrates the device once for 60 milliseconds through the Vibrator system service
 * obtained from the service.
 */
package app.service.touch;

import android.content.Context;
import android.os.Vibrator;

import com.dornerio.assistivetouch.service.TouchService;

public class VibrateRunnable implements Runnable {

    public final TouchService service;

    public VibrateRunnable(TouchService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Vibrator v = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(60L);
    }
}
