/*
 * Wraps AudioManager so the floating button can step a stream's volume up or down. The constructor
 * and every step read the ring stream's level and maximum into the public fields, whatever stream
 * was adjusted. Callers compare currentVolume with maxVolume right after a call.
 */
package app.device;

import android.content.Context;
import android.media.AudioManager;

/**
 * Sound controls of the floating button. currentVolume and maxVolume are the ring stream's, read
 * at start and after every step, so the caller can tell whether the ringer still has room.
 */
public class AudioHelper {
    public AudioManager audioManager;
    public int currentVolume;
    public int maxVolume;

    public AudioHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        readVolume();
    }

    /** Raises streamType one step; flags are AudioManager's FLAG_* bits. */
    public void raiseVolume(int streamType, int flags) {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, flags);
        // Read after the adjustment so the fields hold the new level; a raise at the maximum or a
        // lower at zero leaves them as they were.
        readVolume();
    }

    /** Lowers streamType one step; flags are AudioManager's FLAG_* bits. */
    public void lowerVolume(int streamType, int flags) {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, flags);
        readVolume();
    }

    public void readVolume() {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    }
}
