/*
 * Pops a view in or out with a scale animation anchored at its centre. The animation gets shorter
 * as distance grows. The view's visibility, focusability and clickability are switched to match,
 * and each animation gets a listener that clears it when it ends.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleAnimationHelper{
    /**
     * Value in milliseconds, and each unit of distance takes 70 off. For example, distance 2 gives
     * 310 minus 140, which is 170 ms. The value stays positive only for distance up to 4.
     */
    public static int baseDuration = 310;
    
    public static void show(View v,int distance){
        v.setVisibility(View.VISIBLE);

        ScaleAnimation show = new ScaleAnimation( 0, 1,0, 1, 
                                                 Animation.RELATIVE_TO_SELF, 0.5f,
                                                 Animation.RELATIVE_TO_SELF, 0.5f); 
        show.setDuration(baseDuration-distance*70);
        // The show animation waits as long as it lasts before it starts. At distance 2 the view
        // grows between 170 ms and 340 ms. The hide animation has no offset and starts at once.
        show.setStartOffset(baseDuration-distance*70);
        show.setFillAfter(true); 
        show.setAnimationListener(new ShowAnimationListener(v));
        
        v.startAnimation(show);
        
        v.setFocusable(true);
        v.setClickable(true);
    }
    
    public static void hide(View v,int distance){
        
        ScaleAnimation hide = new ScaleAnimation( 1, 0,1, 0, 
                                                 Animation.RELATIVE_TO_SELF, 0.5f,
                                                 Animation.RELATIVE_TO_SELF, 0.5f); 
        hide.setDuration(baseDuration-distance*70);
        hide.setFillAfter(true); 
        hide.setAnimationListener(new HideAnimationListener(v));
        
        v.startAnimation(hide);
        v.setVisibility(View.GONE);
        
        v.setFocusable(false);
        v.setClickable(false);
    }
}
