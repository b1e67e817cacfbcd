/*
 * Icon picker dialog. The constructor sets the layout, takes the list of icon ids from the
 * application, binds it to the grid through a DrawableAdapter and shows the dialog. The same list
 * backs both the adapter and onItemClick, so a grid position maps straight to an icon id.
 */
package app.touch.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.adapter.DrawableAdapter;
import app.resources2.LayoutRes;
import app.resources2.ViewIds;
import app.touch.core.listener.IconDialogListener;

import com.dornerio.assistivetouch.easytouch.MasterApplication;

import java.util.ArrayList;

/**
 * Shows, as soon as it is made, a grid of the icons the floating button can take; a tap hands the
 * icon's resource id to the dialog listener and closes the dialog.
 */
public class ChooseIconDialog extends Dialog implements AdapterView.OnItemClickListener {

    public ArrayList<Integer> icons;
    public GridView grid;
    public IconDialogListener listener;

    public ChooseIconDialog(Context context, int theme) {
        super(context, theme);
        setContentView(LayoutRes.theme_activity_layout);
        // The context's application must be MasterApplication, or this cast throws.
        icons = ((MasterApplication) context.getApplicationContext()).getFloatingIcons();
        grid = findViewById(ViewIds.theme_activity_gv_icon);
        grid.setAdapter(new DrawableAdapter(context, LayoutRes.theme_item_layout, icons));
        grid.setOnItemClickListener(this);
        // The dialog is already on screen when the constructor returns, so setDialogListener
        // always comes after show; a tap before a listener is set only dismisses the dialog.
        show();
    }

    public void setDialogListener(IconDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onIconChosen(icons.get(position));
        }
        dismiss();
    }
}
