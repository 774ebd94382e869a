/*
 * Shows the main layout, then starts a GetJSONTask with the feed address from resources, a file
 * cache and FullScreenViewActivity as the class to open.
 */
package yt.javi.fotoschorrasbase;

import android.app.Activity;
import android.os.Bundle;

import yt.javi.lib.cache.FileCache;
import yt.javi.lib.jsonhttp.GetJSONTask;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		new GetJSONTask(this, FullScreenViewActivity.class, new FileCache(this),
				getString(R.string.feed_url)).execute();
	}
}
