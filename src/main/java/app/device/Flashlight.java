/*
 * Toggles the camera flash as a torch. On API 23 and above it calls CameraManager.setTorchMode on
 * the first camera id. Below that it opens the legacy Camera, switches the flash mode to torch or
 * off, and releases the camera when turning off. The torchOn flag decides which way each toggle
 * goes.
 */
package app.device;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

public class Flashlight {
    public static final String TAG = "d";
    /**
     * Static, so every Flashlight instance shares one state; only toggleTorch sets it, and it is
     * not read back from the hardware.
     */
    public static boolean torchOn;
    public Camera camera;
    public Context context;

    public Flashlight(Context context) {
        this.context = context;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void toggleTorch() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                CameraManager manager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
                String cameraId = manager.getCameraIdList()[0];
                if (!torchOn) {
                    manager.setTorchMode(cameraId, true);
                    torchOn = true;
                } else {
                    manager.setTorchMode(cameraId, false);
                    torchOn = false;
                }
            } catch (Exception e) {
                // Failures are only logged and torchOn is left unchanged, so the next toggle tries
                // the same direction again.
                Log.d(TAG, e.getMessage());
            }
        } else {
            if (this.camera == null) {
                this.camera = Camera.open();
            }
            Camera.Parameters p = this.camera.getParameters();
            this.camera.startPreview();
            if (!torchOn) {
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                this.camera.setParameters(p);
                this.camera.startPreview();
                torchOn = true;
                return;
            }
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(p);
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
            torchOn = false;
        }
    }
}
