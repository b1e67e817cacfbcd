/*
 * An animator listener that ignores its controller argument and only logs a debug message when an
 * animation ends.
 */
package app.launcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

public class LauncherAnimatorListener extends AnimatorListenerAdapter {
    public LauncherAnimatorListener(Launcher.AnimationController controller) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        Log.d("Launcher", "devuser >>> setListener 1111");
    }
}
