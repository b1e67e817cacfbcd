/*
 * A home-screen view with two blurred buttons. The add button opens the full widget sheet, tries
 * to move the workspace forward one page and shows a hint toast. The edit button starts the
 * widget-editing activity and notifies the application object. The constructor inflates the
 * layout, wires both buttons to this click listener and then applies the shared translucent style.
 */
package app.launcher.widget;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.launcher2.Launcher;

import com.dornerio.assistivetouch.easytouch.MasterApplication;
import com.dornerio.launcher3.R;
import com.dornerio.launcher3.widget.EditWidgetHomeActivity;
import com.dornerio.launcher3.widget.WidgetsFullSheet;
import com.dornerio.launcher3.widget.custom.BlurConstraintLayout;

public class ButtonWidgetView extends ConstraintLayout implements View.OnClickListener {

    public BlurConstraintLayout addButton;

    public BlurConstraintLayout editButton;
    public MasterApplication app;
    public final Launcher launcher;

    public ButtonWidgetView(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        // The application context must be a MasterApplication, or this cast throws.
        app = (MasterApplication) launcher.getApplicationContext();
        LayoutInflater.from(launcher).inflate(R.layout.button_widget, this, true);
        editButton = findViewById(R.id.edit_button);
        addButton = findViewById(R.id.add_button);
        editButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        refreshColors();
    }

    /**
     * Gives both buttons the same look: a transparent base colour, background alpha 0.5 and blur
     * 1.5, with false as the second blur argument.
     */
    public void refreshColors() {
        editButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        editButton.setAlphaBackground(0.5f);
        editButton.setBlurAmount(1.5f, false);

        addButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        addButton.setAlphaBackground(0.5f);
        addButton.setBlurAmount(1.5f, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_button) {
            WidgetsFullSheet.show(launcher, true);
            try{
                // Targets one page past the page the workspace is heading to; any exception here
                // is caught and ignored, so the toast below still shows.
                launcher.getWorkspace().setCurrentPage(launcher.getWorkspace().getNextPage() + 1);
            } catch (Exception e){

            }

            Toast.makeText(getContext(),  getContext().getString(R.string.drop_drag_widget_icon), Toast.LENGTH_LONG).show();
        } else if (id == R.id.edit_button) {
            Intent intent = new Intent(launcher, EditWidgetHomeActivity.class);
            launcher.startActivity(intent);
            app.onEditWidgetsOpened();
        }
    }
}
