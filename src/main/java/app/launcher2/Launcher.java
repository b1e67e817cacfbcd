package app.launcher2;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.launcher3.R;

/**
 * The home-screen activity: it shows the launcher's root view.
 */
public class Launcher extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
    }
}
