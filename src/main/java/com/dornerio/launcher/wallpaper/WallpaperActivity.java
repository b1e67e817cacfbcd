/*
 * Lists wallpapers in a three-column grid, previews them in a ViewPager and applies the chosen
 * one. onCreate seeds two local entries: type 0 opens the system picker and type 1 is the bundled
 * image. It then builds the grid and pager and sends a Volley JSON request to wallpaperUrl, with
 * listeners built from this activity. A grid pick arrives at onWallpaperSelected. The confirm
 * button loads the current page's image with Glide into a WallpaperBitmapTarget. A running
 * MyWallpaperService is stopped both on create and on pause.
 */
package com.dornerio.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.wallpaper.SpacingItemDecoration;
import app.wallpaper.WallpaperAdapter;
import app.wallpaper.WallpaperBitmapTarget;
import app.wallpaper.WallpaperErrorListener;
import app.wallpaper.WallpaperItem;
import app.wallpaper.WallpaperListListener;
import app.wallpaper.WallpaperPagerAdapter;
import app.wallpaper.WallpaperSelectListener;

import app.launcher2.LauncherFlags;

import com.dornerio.launcher3.R;
import com.dornerio.launcher3.TextViewCustomFont;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WallpaperActivity extends AppCompatActivity
  implements WallpaperSelectListener,
  View.OnClickListener {

  public ConstraintLayout previewLayout;
  public ViewPager viewPager;
  /**
   * Copy of wallpapers without its first entry, so with the seeded list page 0 holds the type 1
   * bundled item.
   */
  public ArrayList<WallpaperItem> pagerItems;
  public TextViewCustomFont actionBack;
  public TextViewCustomFont confirmButton;
  public RecyclerView wallpaperGrid;
  public AppCompatImageView progressImage;
  public JsonArrayRequest wallpaperRequest;
  // The catalogue's address; runs and tests point it at a stand-in server before the screen starts.
  public static String defaultWallpaperUrl = "https://"+
    "wallpapers.example/"+
    "catalog/wallpaper.json";
  /**
   * Copied from the static field when the instance is built, so a later change to
   * defaultWallpaperUrl does not reach an activity that already exists.
   */
  public String wallpaperUrl = defaultWallpaperUrl;
  public RequestQueue requestQueue;
  public LinearLayout progressLayout;
  public Animation spinnerAnimation;
  public List<WallpaperItem> wallpapers;
  public WallpaperAdapter adapter;

  @Override
  public void onWallpaperSelected(
    WallpaperItem item) {

    // Type 0 is the picker tile rather than an image; any other type maps to pager page type - 1,
    // so type 1 opens page 0.
    if(item.type == 0) {
      openWallpaperPicker();
    } else {
      int position = item.type - 1;
      viewPager.setCurrentItem(position);
      previewLayout.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if(id == R.id.action_back) {
      finish();
    } else if(id == R.id.confirm_button) {
      // Reads pagerItems by the current page; onCreate fills it with the local entries.
      WallpaperItem item = pagerItems.
        get(viewPager.getCurrentItem());
      showProgress();

      RequestBuilder<Bitmap> builder = Glide
                                        .with(this)
                                        .asBitmap();

          WallpaperBitmapTarget target = new WallpaperBitmapTarget(this);

          // Held as Object so it can carry either the item's URL string or a raw resource id, both
          // of which Glide accepts as a load model.
          Object url = item.url;

          // The bundled entry's image comes from the raw resource, whatever url the item carries.
          if(item.type == 1) {
            url = R.raw.wallpaper_default_1;
          }

          // fetch the selected image into the wallpaper target
          builder.load(url);
          // DiskCacheStrategy.ALL keeps both the original data and the center-cropped result on
          // disk, so confirming the same image again can skip the network.
          builder
              .centerCrop()
              .centerCrop()
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .into(target);
    }
  }

  @Override
  public void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    setContentView(R.layout.activity_wallpaper);
    wallpapers = new ArrayList<WallpaperItem>();
    // The picker tile must stay at index 0, because updatePager drops index 0 when it builds
    // pagerItems.
    wallpapers.add(new WallpaperItem(0,
    String.valueOf(0)));
    wallpapers.add(new WallpaperItem(1,
    String.valueOf(1)));

    adapter = new WallpaperAdapter(this);
    // The adapter holds this same list object, so later edits to wallpapers show up once the
    // adapter is notified.
    adapter.items = wallpapers;
    // tell the adapter's observers that the list changed
    adapter.notifyDataSetChanged();
    wallpaperGrid = findViewById(R.id.grid_wallpaper);
    actionBack = findViewById(R.id.action_back);
    previewLayout = findViewById(R.id.wallpaper_preview);
    // viewPager must be found before updatePager runs, because updatePager calls setAdapter on it.
    viewPager = findViewById(R.id.view_pager);
    // The pager holds the bundled image before the catalogue answers.
    updatePager();
    confirmButton = findViewById(R.id.confirm_button);
    RecyclerView.LayoutManager manager = new GridLayoutManager(
      this, 3);
    wallpaperGrid.setLayoutManager(manager);
    wallpaperGrid.setAdapter(adapter);

    wallpaperGrid.addItemDecoration(new SpacingItemDecoration(
    getResources().getDimensionPixelSize(R.dimen.column_spacing)));

    spinnerAnimation = AnimationUtils.loadAnimation(this,
    R.anim.ios_spinner_rotate);
    progressLayout = findViewById(R.id.progress_layout);
    progressImage = findViewById(R.id.progress);

    actionBack.setOnClickListener(this);
    confirmButton.setOnClickListener(this);

    // The request is only sent once it is added to the queue below, and its answer or error goes
    // to listeners that hold this activity.
    wallpaperRequest = new JsonArrayRequest(
    wallpaperUrl, new WallpaperListListener(this),
    new WallpaperErrorListener(this));
    requestQueue = Volley.newRequestQueue(this);
    requestQueue.add(wallpaperRequest);

    boolean wallpaperServiceRunning = LauncherFlags
      .isServiceRunning(
    MyWallpaperService.class, this);

    if(wallpaperServiceRunning) {
      Intent intent = new Intent(this, MyWallpaperService.class);
      stopService(intent);
    }
  }

  /**
   * A failure is only logged and shown as a toast, so callers never see an exception.
   */
  public final void setHomeWallpaper(Bitmap bitmap) {
    try {
      WallpaperManager.getInstance(this)
          .setBitmap(bitmap);
    } catch (IOException e) {
      e.printStackTrace();
      Toast.makeText(this, R.string.wallpaper_not_set, Toast.LENGTH_SHORT).show();
    }
  }

  public final void setLockWallpaper(Bitmap bitmap) {

    try {
      // The four-argument setBitmap with FLAG_LOCK needs API 24 (N); on older versions this method
      // does nothing.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        WallpaperManager
          .getInstance(this)
          .setBitmap(bitmap, null, true,
            WallpaperManager.FLAG_LOCK);
      }
    } catch(IOException e) {
      e.printStackTrace();
      Toast.makeText(this, R.string.wallpaper_not_set, Toast.LENGTH_SHORT).show();
    }

  }

  @Override
  public void onPause() {
    // The broadcast goes out on every pause, whether or not a wallpaper was applied.
    sendBroadcast(new Intent(
      "com.dornerio.launcher3.ACTION_WALLPAPER_CUSTOM_CHANGED"));

    boolean wallpaperServiceRunning = LauncherFlags
      .isServiceRunning(
    MyWallpaperService.class, this);

    if(wallpaperServiceRunning) {
      Intent intent = new Intent(this, MyWallpaperService.class);
      stopService(intent);
    }

    super.onPause();
  }

  public void showProgress() {
    progressLayout.setAlpha(0f);
    progressLayout.setVisibility(View.VISIBLE);
    progressLayout.animate()
      .alpha(1f)
      .setDuration(168)
      .start();
    progressImage.startAnimation(spinnerAnimation);
  }

  public void openWallpaperPicker() {
    Context ctx = getApplicationContext();
    boolean isAllowed = LauncherFlags
      .isWallpaperAllowed(
    ctx);
    // When LauncherFlags reports that wallpaper changes are not allowed, only a toast is shown and
    // no intent is sent.
    if(isAllowed == false) {
      Toast.makeText(ctx, R.string
        .msg_disabled_by_admin, Toast.LENGTH_SHORT)
          .show();
      return;
    }

    Intent wallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
    wallpaperIntent.addFlags(
    Intent.FLAG_ACTIVITY_CLEAR_TASK);

    // A configured package sends the intent to that app alone; an empty string leaves it to any
    // handler of ACTION_SET_WALLPAPER and adds the launch-animation extra instead.
    String packageName = ctx.getString(R.string.wallpaper_picker_package);
    if(!TextUtils.isEmpty(packageName)) {

      wallpaperIntent.setPackage(packageName);
    } else {
      wallpaperIntent.putExtra("com.dornerio.launcher3.intent.extra."+
      "shortcut.INGORE_LAUNCH_ANIMATION", true);
    }

    startActivity(wallpaperIntent);

  }

  /**
   * These static pass-throughs let other classes that hold the activity reach its list, adapter,
   * wallpaper setters and pager refresh.
   */
  public static List<WallpaperItem> getWallpaperList(
    WallpaperActivity activity) {
    return activity.wallpapers;
  }

  public static void setHomeWallpaperFor(
    WallpaperActivity activity,
    Bitmap bitmap) {
    activity.setHomeWallpaper(bitmap);
  }

  public static WallpaperAdapter getAdapter(
    WallpaperActivity activity) {
    return activity.adapter;
  }

  public static void setLockWallpaperFor(
    WallpaperActivity activity,
    Bitmap bitmap) {
    activity.setLockWallpaper(bitmap);
  }

  /**
   * The pager is rebuilt from wallpapers on each call with index 0 dropped, so the two seeded
   * entries give one page; wallpapers must hold at least one entry for remove(0).
   */
  public final void updatePager() {
    pagerItems = new ArrayList<WallpaperItem>();
    pagerItems.addAll(wallpapers);
    pagerItems.remove(0);

    // Each call sets a new adapter, so the pager reloads its pages from the fresh copy instead of
    // the old list.
    WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(
    this, pagerItems);
    viewPager.setAdapter(adapter);
  }

  public static void refreshPager(
    WallpaperActivity activity) {
    activity.updatePager();
  }

}
