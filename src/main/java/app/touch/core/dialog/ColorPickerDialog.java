/*
 * Colour picker dialog built like ChooseIconDialog: the constructor inflates its layout, fills the
 * grid from the fixed COLORS array through a ColorAdapter and shows the dialog. A grid position
 * indexes COLORS directly, so the array order is the on-screen order.
 */
package app.touch.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.adapter.ColorAdapter;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.touch.core.listener.ColorDialogListener;

/**
 * Shows, as soon as it is made, a grid of colours for the popup menu; a tap hands the colour to
 * the dialog listener and closes the dialog. The colours are a little see-through, as the popup
 * lies over the screen.
 */
public class ColorPickerDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Boxed as Integer so the array can go to ColorAdapter; the chosen entry unboxes to int for
     * the listener.
     */
    public static final Integer[] COLORS = {0xCC000000, 0xCC424242, 0xCC9E9E9E, 0xCCF44336, 0xCCE91E63,
            0xCC9C27B0, 0xCC3F51B5, 0xCC2196F3, 0xCC009688, 0xCC4CAF50, 0xCCFF9800, 0xCC795548};

    public GridView grid;
    public ColorDialogListener listener;

    public ColorPickerDialog(Context context, int theme) {
        super(context, theme);
        setContentView(LayoutRes.color_activity_layout);
        // This grid id is the same one the icon picker uses, so color_activity_layout has to
        // declare a view with it.
        grid = findViewById(ViewIds.theme_activity_gv_icon);
        grid.setAdapter(new ColorAdapter(context, LayoutRes.theme_item_layout, COLORS));
        grid.setOnItemClickListener(this);
        show();
    }

    public void setDialogListener(ColorDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onColorChosen(COLORS[position]);
        }
        dismiss();
    }
}
