/*
 * Animation listener that detaches the animation from the given view when it ends.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;

public final class ShowAnimationListener implements Animation.AnimationListener{
    
    public final View view;
    
    public ShowAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Clearing removes the finished scale-up animation that ScaleAnimationHelper.show
        // attaches, and the view remains at full size.
        view.clearAnimation();
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        
    }
    
}
