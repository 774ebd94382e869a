/*
 * Shows a full-screen ViewPager, filled by a FullScreenImageAdapter built on this activity, and
 * opens it at the intent's position extra, or at 0 if there is none.
 */
package yt.javi.fotoschorrasbase;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import yt.javi.lib.images.view.FullScreenImageAdapter;
import yt.javi.lib.jsonhttp.GetJSONTask;

public class FullScreenViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager viewPager = new ViewPager(this);
		setContentView(viewPager);
		viewPager.setAdapter(new FullScreenImageAdapter(this));
		viewPager.setCurrentItem(getIntent().getIntExtra(GetJSONTask.POSITION, 0));
	}
}
