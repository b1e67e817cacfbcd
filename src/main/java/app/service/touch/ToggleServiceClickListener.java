package app.service.touch;

import android.view.View;

import com.dornerio.assistivetouch.service.TouchService;

/**
 * Only hides the popup on click; no state is toggled here.
 */
public class ToggleServiceClickListener implements View.OnClickListener {

    public final TouchService service;

    public ToggleServiceClickListener(TouchService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.hidePopup();
    }
}
