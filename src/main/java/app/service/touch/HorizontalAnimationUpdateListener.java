/*
 * On each animation frame, sets the floating icon's layout x to the animator's current float value
 * rounded to the nearest int, then applies it through the window manager so the icon slides
 * horizontally.
 */
package app.service.touch;

import android.animation.ValueAnimator;

import com.dornerio.assistivetouch.service.TouchService;

public class HorizontalAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final TouchService service;

    public HorizontalAnimationUpdateListener(TouchService service) {
        this.service = service;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        TouchService.getFloatingParams(service).x = Math.round((Float) valueAnimator.getAnimatedValue());
        TouchService.getWindowManager(service).updateViewLayout(TouchService.getFloatingIcon(service), TouchService.getFloatingParams(service));
    }
}
