/*
 * When an animation ends, restores the floating icon through TouchService and then removes the
 * popup view from the window manager if one is set; a failure during removal is logged rather than
 * thrown.
 */
package app.service.touch;

import android.animation.Animator;
import android.util.Log;

import com.dornerio.assistivetouch.service.TouchService;

public class AnimationEndListener implements Animator.AnimatorListener {

    public final TouchService service;

    public AnimationEndListener(TouchService service) {
        this.service = service;
    }

    /**
     * Start and cancel do nothing, so a cancelled animation neither expands the icon nor removes
     * the popup.
     */
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The icon is restored first, so it comes back even if removing the popup fails.
        TouchService.restoreFloatingIcon(service);
        try {
            if (TouchService.getPopupView(service) != null)
                TouchService.getWindowManager(service).removeView(TouchService.getPopupView(service));
        } catch (Exception e) {
            Log.e("TouchService", e.getMessage());
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
