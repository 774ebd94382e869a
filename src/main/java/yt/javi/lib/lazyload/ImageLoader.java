/*
 * Loads url images into ImageViews off the main thread. DisplayImage records each view's latest
 * url. One shared worker downloads into the file cache or reads from it, and the main-thread
 * handler sets the bitmap only if the view still maps to that url.
 */
package yt.javi.lib.lazyload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import yt.javi.lib.cache.FileCache;

public class ImageLoader {

	private final FileCache fileCache;
	private final Map<ImageView, String> imageViews = new WeakHashMap<>();
	/**
	 * Static, so all loaders share one worker, and fetches run one at a time in submit order.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context, FileCache fileCache) {
		this.fileCache = fileCache;
	}

	/**
	 * Shows the image of the url in the view once it is fetched, unless the
	 * view was handed another url meanwhile.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		imageViews.put(imageView, url);
		// Clears the old picture so a reused view doesn't show its previous url while the new one
		// loads.
		imageView.setImageDrawable(null);
		executor.submit(() -> {
			Bitmap bitmap = getBitmap(url);
			handler.post(() -> {
				// Drops a failed load or a stale result for a view that was given another url
				// meanwhile.
				if (bitmap != null && url.equals(imageViews.get(imageView))) {
					imageView.setImageBitmap(bitmap);
				}
			});
		});
	}

	private Bitmap getBitmap(String url) {
		File file = fileCache.getFile(url);
		try {
			// Downloads only on a cache miss, so a file left by an earlier load is decoded without
			// any network access.
			if (!file.exists()) {
				try (InputStream is = new URL(url).openStream()) {
					Files.copy(is, file.toPath());
				}
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			Log.e("ImageLoader", "Can't load " + url, e);
			// Removes any partly written file so the next attempt downloads again.
			file.delete();
			return null;
		}
	}
}
