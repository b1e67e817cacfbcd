package app.service.touch;

import android.view.View;

import com.dornerio.assistivetouch.service.TouchService;

public class ServiceActionClickListener implements View.OnClickListener {

    public final TouchService service;

    public ServiceActionClickListener(TouchService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Shrinks the floating icon before opening the popup; both steps run on every click.
        TouchService.shrinkFloatingIcon(service);
        TouchService.openPopup(service);
    }
}
