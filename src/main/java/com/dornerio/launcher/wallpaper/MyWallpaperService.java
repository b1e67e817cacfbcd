/*
 * Runs a live wallpaper whose engine paints a bundled image stretched to the surface size and
 * repaints it through a main-thread Handler. The surface and visibility callbacks set the visible
 * flag and post or cancel drawRunnable. drawFrame posts it again every 50 ms only while visible is
 * true. onSurfaceChanged supplies the width and height that renderBitmap scales to.
 */
package com.dornerio.launcher.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.wallpaper.WallpaperEngineRunnable;

import com.dornerio.launcher3.R;

public class MyWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	public class WallpaperEngine extends Engine {

		public boolean visible = true;
		public final Handler handler = new Handler();
		public final Runnable drawRunnable = new WallpaperEngineRunnable(this, MyWallpaperService.this);
		public final Bitmap defaultBitmap = BitmapFactory.decodeResource(getApplicationContext().
		getResources(), R.raw.wallpaper_default_1);
		public int width;
		public int height;

		// Draws one frame and schedules the next one while the wallpaper is visible.
		public static void drawFrame(WallpaperEngine engine) {
			SurfaceHolder holder = engine.getSurfaceHolder();
			Canvas canvas = null;
			try {
				canvas = holder.lockCanvas();
				if(canvas != null) {
					engine.renderBitmap(canvas);
				}
			} finally {
				if(canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// Removing first leaves at most one pending draw, so a draw posted by
			// onVisibilityChanged and one posted here do not stack into two loops.
			engine.handler.removeCallbacks(engine.drawRunnable);
			if(engine.visible) {
				engine.handler.postDelayed(
				engine.drawRunnable, 50);
			}
		}

		public WallpaperEngine() {
			// A draw is posted as soon as the engine exists; width and height stay 0 until
			// onSurfaceChanged runs.
			handler.post(drawRunnable);
		}

		public final void renderBitmap(Canvas canvas) {
			// Each axis is scaled on its own as target over source, so a 1080x1920 surface and a
			// 540x1200 image give 2.0 and 1.6, and the aspect ratio changes when the two ratios
			// differ.
			float scaleX = (float)width / defaultBitmap.getWidth();
			float scaleY = (float)height / defaultBitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY);
			Bitmap resized = Bitmap.createBitmap(
			defaultBitmap, 0, 0, defaultBitmap.getWidth(),
			defaultBitmap.getHeight(), matrix, false);
			Rect rect = new Rect(0, 0, width, height);
			Paint paint = new Paint();
			paint.setFilterBitmap(true);
			// The resized copy is built again on every frame, and the destination rect stretches
			// it over the whole surface.
			canvas.drawBitmap(resized, null, rect, paint);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.width = width;
			this.height = height;
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing visible also stops drawFrame from posting again if a draw is already
			// running when the surface goes away.
			visible = false;
			handler.removeCallbacks(drawRunnable);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if(visible) {
				handler.post(drawRunnable);
			} else {
				handler.removeCallbacks(drawRunnable);
			}
		}
	}

}
