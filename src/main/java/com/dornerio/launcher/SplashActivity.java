/*
 * Shows a splash screen whose title fades in, then after one second opens SettingActivity with a
 * fade and finishes itself. The delayed task goes through a static Handler, and onDestroy removes
 * this instance's pending task.
 */
package com.dornerio.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.launcher3.R;

public class SplashActivity extends AppCompatActivity {
    public Animation fadeAnimation;
    public TextView titleView;
    public Runnable navigateTask = new NavigateRunnable();
    /**
     * Static, so every instance posts to the same handler; onDestroy removes this instance's task,
     * so a splash left early opens nothing.
     */
    public static Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hides the navigation bar before the window content is set up.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_activity);
        titleView = findViewById(R.id.app_title);
        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        titleView.startAnimation(fadeAnimation);
        // The 1000 ms delay is the splash duration; the task posted is the one onDestroy removes.
        handler.postDelayed(navigateTask, 1000);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(navigateTask);
        super.onDestroy();
    }

    public class NavigateRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the handler's thread after the delay, passing the outer activity.
            openSettings(SplashActivity.this);
        }
    }

    public static void openSettings(SplashActivity activity) {
        if (activity != null) {
            final Intent intent = new Intent(activity, SettingActivity.class);
            activity.startActivity(intent);
            // Called right after startActivity so the fade applies to this transition.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Finishing removes the splash from the back stack, so Back on the settings screen
            // does not return here.
            activity.finish();
        }
    }
}
