/*
 * Builds the editor once in onCreate: loadWidgets makes one WidgetItem per default widget with its
 * stored flag, and the adapter shows them as rows. prefs must be set before the adapter exists,
 * since each switch's listener reaches it through getPrefs. The back button simply finishes the
 * activity.
 */
package com.dornerio.launcher3.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.widget.DefaultWidgets;
import app.launcher2.LauncherFlags;
import app.launcher2.model.WidgetItem;

import com.dornerio.launcher3.R;

import java.util.ArrayList;

/**
 * Lists the launcher's built-in widgets with a switch each. A widget's visibility is stored under
 * its key (DefaultWidgets' widget_clock, widget_battery, ...) as a boolean in the launcher's
 * preferences, true when unset, so the widget page can rebuild it with DefaultWidgets.createWidget.
 */
public class EditWidgetHomeActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView backButton;
    public RecyclerView widgetsList;
    public EditWidgetAdapter adapter;
    public ArrayList<WidgetItem> items;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_widget);
        // Set first: listeners created while rows bind read this field through getPrefs.
        prefs = LauncherFlags.getPrefs(this);

        backButton = findViewById(R.id.action_back);
        backButton.setOnClickListener(this);

        items = loadWidgets(this);
        widgetsList = findViewById(R.id.list_widgets);
        widgetsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EditWidgetAdapter(this, items);
        widgetsList.setAdapter(adapter);
    }

    /**
     * The default widgets, each rebuilt with the visibility stored under its key.
     */
    public static ArrayList<WidgetItem> loadWidgets(Context context) {
        // Static, with its own preferences lookup, so it needs no running activity.
        SharedPreferences prefs = LauncherFlags.getPrefs(context);
        ArrayList<WidgetItem> widgets = new ArrayList<>();
        for (WidgetItem item : DefaultWidgets.getDefaultWidgets(context)) {
            // The defaults give ids and keys; createWidget rebuilds each with its stored flag, and
            // a key never written counts as visible.
            widgets.add(DefaultWidgets.createWidget(context, item.id, prefs.getBoolean(item.key, true)));
        }
        return widgets;
    }

    public static SharedPreferences getPrefs(EditWidgetHomeActivity activity) {
        // Returns null if called before onCreate has set the field.
        return activity.prefs;
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered, so any other id does nothing.
        if (view.getId() == R.id.action_back)
            finish();
    }
}
