/*
 * Feeds a pager with one full-screen page per image in the shared PicsList singleton, so the page
 * count follows the list size each time getCount is called. instantiateItem builds a page, starts
 * loading its image into a zoomable view, sets its title, and attaches it to the container. It
 * returns the layout itself as the page key, which isViewFromObject compares and destroyItem
 * removes.
 */
package yt.javi.lib.images.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import yt.javi.fotoschorrasbase.R;
import yt.javi.lib.cache.FileCache;
import yt.javi.lib.images.ImageItem;
import yt.javi.lib.images.PicsList;
import yt.javi.lib.lazyload.ImageLoader;

public class FullScreenImageAdapter extends PagerAdapter {

	private Activity _activity;
	private PicsList picsList;
	private LayoutInflater inflater;

	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	public FullScreenImageAdapter(Activity activity) {
		this._activity = activity;
		this.picsList = PicsList.getInstance();
	}

	@Override
	public int getCount() {
		return picsList.getListSize();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the inflated layout itself.
		return view == object;
	}

	/**
	 * Called when the view is initiated. Inflates the layout and loads
	 * the image with the ImageLoader.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		inflater = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(R.layout.full_screen_image,
				container, false);
		// The pager position is used directly as a zero-based list index, so it must be below
		// getCount().
		ImageItem image = picsList.getPosition(position);

		TouchImageView img = viewLayout
				.findViewById(R.id.imageViewFullPager);
		img.setMaxZoom(4f);

		// A new cache and loader are built for every page instantiated, each given the application
		// context.
		FileCache fileCache = new FileCache(_activity.getApplicationContext());
		ImageLoader imageLoader = new ImageLoader(
				_activity.getApplicationContext(), fileCache);

		imageLoader.DisplayImage(image.getUrl(), img);

		TextView textImage = viewLayout
				.findViewById(R.id.textImageViewFullPager);
		textImage.setText(image.getTitle());

		// The page must be attached here, because the pager adds nothing itself; destroyItem later
		// removes this same view.
		container.addView(viewLayout);

		return viewLayout;
	}

	/**
	 * Called when the view is destroyed
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

}
