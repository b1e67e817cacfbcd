/*
 * When an animation on the widgets sheet ends, this unfreezes the list layout, lets the visible
 * widget cells apply their preview bitmaps, then unregisters itself so later animations don't
 * repeat the work.
 */
package app.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dornerio.launcher3.widget.WidgetsFullSheet;

public class SheetAnimationListener extends AnimatorListenerAdapter {
  public final WidgetsFullSheet sheet;

  public SheetAnimationListener(WidgetsFullSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
      WidgetsFullSheet.getRecyclerView(this.sheet).setLayoutFrozen(false);
      WidgetsFullSheet.getAdapter(this.sheet).setDeferBitmaps(false, WidgetsFullSheet.getRecyclerView(this.sheet));
      WidgetsFullSheet.getAnimator(this.sheet).removeListener(this);
  }
}
