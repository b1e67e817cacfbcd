/*
 * Click handler that calls hidePopup on the TouchService it holds; every click closes the popup
 * the same way.
 */
package app.service.touch;

import android.view.View;

import com.dornerio.assistivetouch.service.TouchService;

/**
 * A tap on the popup around its centre closes it.
 */
public class HidePopupClickListener implements View.OnClickListener {

    public final TouchService service;

    public HidePopupClickListener(TouchService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.hidePopup();
    }
}
