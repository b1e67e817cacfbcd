/*
 * Animation listener that detaches the animation from the given view when it ends.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;

public final class HideAnimationListener implements Animation.AnimationListener{
    
    public final View view;
    
    public HideAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Clearing drops the fillAfter end state that ScaleAnimationHelper.hide sets, so the view
        // no longer holds the zero-scale transform.
        view.clearAnimation();
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        
    }
    
}
