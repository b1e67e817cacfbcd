/*
 * Click handler that holds a TouchService and passes it to two static TouchService helpers in a
 * fixed order.
 */
package app.service.touch;

import android.view.View;

import com.dornerio.assistivetouch.service.TouchService;

public class OpenPopupClickListener implements View.OnClickListener {

    public final TouchService service;

    public OpenPopupClickListener(TouchService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Shrinks the floating icon before opening the popup; both steps run on every click.
        TouchService.shrinkFloatingIcon(service);
        TouchService.openPopup(service);
    }
}
