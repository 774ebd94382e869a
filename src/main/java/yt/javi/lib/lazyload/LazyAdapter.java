/*
 * Adapts a PicsList to grid cells. Items are the list entries by position, and each cell is an
 * ImageView whose picture the ImageLoader fetches from that entry's url.
 */
package yt.javi.lib.lazyload;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import yt.javi.lib.cache.FileCache;
import yt.javi.lib.images.PicsList;

public class LazyAdapter extends BaseAdapter {

	private PicsList picsList;
	private ImageLoader imageLoader;

	public LazyAdapter(Activity activity, PicsList picsList, FileCache fileCache) {
		this.picsList = picsList;
		this.imageLoader = new ImageLoader(activity.getApplicationContext(), fileCache);
	}

	@Override
	public int getCount() {
		return picsList.getListSize();
	}

	@Override
	public Object getItem(int position) {
		return picsList.getPosition(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// Builds a cell only when none is recycled; a recycled cell keeps its size and crop.
		if (imageView == null) {
			imageView = new ImageView(parent.getContext());
			// Cell height is 100 density-independent pixels, so 200 pixels at density 2; width
			// fills the column.
			int size = (int) (100 * parent.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Runs for new and recycled cells alike, so the loader's per-view url check drops pictures
		// meant for the cell's old position.
		imageLoader.DisplayImage(picsList.getPosition(position).getUrl(), imageView);
		return imageView;
	}
}
