/*
 * Lets the user drag the floating icon. On down it records the icon's layout position and the raw
 * touch point. On move it sets the layout to that start plus the finger's offset and pushes the
 * new layout to the window manager. On up it either leaves the gesture to the click listener or
 * snaps the icon to an edge. The start and down fields are shared across one gesture's events, so
 * ACTION_DOWN must arrive before the moves.
 */
package app.service.touch;

import android.view.MotionEvent;
import android.view.View;

import com.dornerio.assistivetouch.service.TouchService;

public class DragTouchListener implements View.OnTouchListener {

    public final TouchService service;

    /**
     * Layout position of the icon at ACTION_DOWN.
     */
    public int startX, startY;
    /**
     * Screen-relative touch point at ACTION_DOWN; raw coordinates stay fixed while the view itself
     * moves.
     */
    public float downRawX, downRawY;

    public DragTouchListener(TouchService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TouchService.getFloatingParams(service).alpha = 1.0f;
                startX = TouchService.getFloatingParams(service).x;
                startY = TouchService.getFloatingParams(service).y;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                TouchService.getFloatingIcon(service).setAlpha(1.0f);
                // Example: start x 100, down at raw 300, finger now at raw 350 gives x 150.
                TouchService.getFloatingParams(service).x = startX + (int) (event.getRawX() - downRawX);
                TouchService.getFloatingParams(service).y = startY + (int) (event.getRawY() - downRawY);
                TouchService.getWindowManager(service).updateViewLayout(TouchService.getFloatingIcon(service), TouchService.getFloatingParams(service));
                return true;

            case MotionEvent.ACTION_UP:
                // A move under 4 px on both axes returns false, so the click listener still runs.
                if (Math.abs(downRawX - event.getRawX()) < 4.0f
                        && Math.abs(downRawY - event.getRawY()) < 4.0f) return false;
                // Snapping is skipped when x already sits at 0 or at the screen width.
                if (TouchService.getFloatingParams(service).x != 0 && TouchService.getFloatingParams(service).x != TouchService.getScreenWidth(service)) {
                    service.snapToEdge();
                }
                // Reaching this line means one axis moved at least 4 px, so this returns true and
                // consumes the up event.
                return event.getRawX() != downRawX || event.getRawY() != downRawY;
        }
        // Any other action, such as cancel, is not consumed.
        return false;
    }
}
