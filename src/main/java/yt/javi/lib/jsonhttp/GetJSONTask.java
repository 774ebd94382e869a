/*
 * Fetches a JSON array of image entries off the UI thread, fills the shared PicsList singleton
 * with their titles and URLs, then binds them to a grid. onPreExecute shows a progress dialog.
 * onPostExecute dismisses it, sets a LazyAdapter on the grid, and makes each tap open the second
 * activity with the tapped index under the POSITION extra.
 */
package yt.javi.lib.jsonhttp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yt.javi.fotoschorrasbase.R;
import yt.javi.lib.cache.FileCache;
import yt.javi.lib.images.PicsList;
import yt.javi.lib.lazyload.LazyAdapter;

public class GetJSONTask extends AsyncTask<String, Void, Boolean> {

	public static final String POSITION = "position";

	private Context context;
	private Activity myActivity;
	private ProgressDialog dialog;
	private FileCache fileCache;
	private String url;

	protected Class<?> secondActivity;

	PicsList picsList;
	public GridView gridView;

	public GetJSONTask(Activity activity, Class<?> secondActivity, FileCache fileCache, String url) {
		this.context = activity;
		this.secondActivity = secondActivity;
		this.myActivity = activity;
		this.fileCache = fileCache;
		this.url = url;
		this.dialog = new ProgressDialog(this.context);
		this.picsList = PicsList.getInstance();
		// Emptying the list at construction means creating a task discards earlier results, before
		// the background fetch refills it.
		this.picsList.cleanList();
	}

	@Override
	protected void onPreExecute() {
		this.dialog.setMessage(myActivity.getResources().getString(
				R.string.loading_images));
		this.dialog.show();
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

		gridView = myActivity.findViewById(R.id.gridview);
		gridView.setAdapter(new LazyAdapter(myActivity, picsList, fileCache));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// A fresh dialog replaces the one onPostExecute dismissed, and it is shown and
				// dismissed within this one click handler.
				dialog = new ProgressDialog(context);
				dialog.setMessage(myActivity.getResources().getString(
						R.string.loading_image));
				dialog.show();
				Intent slideShow = new Intent(myActivity, secondActivity);
				slideShow.putExtra(POSITION, position);
				myActivity.startActivity(slideShow);
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

	}

	/**
	 * Does the main work of the task. Parses the JSON, fetches the images
	 * titles and urls and stores the values in the PicsList instance.
	 */
	@Override
	protected Boolean doInBackground(String... args) {
		JSONParser jParser = new JSONParser();
		JSONArray json = jParser.getJSONFromUrl(url);
		// An entry lacking a title or image throws JSONException, which is logged and skipped, so
		// later entries still load.
		for (int i = 0; i < json.length(); i++) {
			try {
				JSONObject c = json.getJSONObject(i);
				String title = c.getString(PicsList.TITLE);
				String image = c.getString(PicsList.IMAGE);
				// addImage drops URLs with a gif extension, so the list can end up shorter than
				// the array.
				picsList.addImage(title, image);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The result is always null, and onPostExecute never reads its flag.
		return null;
	}
}
