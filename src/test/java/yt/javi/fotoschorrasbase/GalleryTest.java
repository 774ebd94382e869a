/*
 * Runs the app under Robolectric against a local HTTP server that serves files from stubs/feed. It
 * checks the grid's order, the empty grid when the feed is down, the viewer's paging, the zoom
 * limits and the image cache. Helpers wait for background work by polling while idling the main
 * looper.
 */
package yt.javi.fotoschorrasbase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import yt.javi.lib.cache.FileCache;
import yt.javi.lib.images.ImageItem;
import yt.javi.lib.jsonhttp.GetJSONTask;
import yt.javi.lib.lazyload.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer feed;

	@Before
	public void serveFeed() throws Exception {
		// Listens on the feed url's port, so the app's requests reach this server.
		feed = HttpServer.create(new InetSocketAddress("localhost", new URL(app.getString(R.string.feed_url)).getPort()), 0);
		feed.createContext("/", exchange -> {
			byte[] body = Files.readAllBytes(Paths.get("stubs/feed", exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		feed.start();
	}

	@After
	public void stopFeed() {
		feed.stop(0);
	}

	@Test
	public void gridShowsKeptImagesInFeedOrder() throws Exception {
		GridView grid = loadGrid();
		// Expects three items in feed order, with each item's position equal to its index plus
		// one.
		assertEquals(3, grid.getAdapter().getCount());
		String[] titles = { "Red", "Green", "Blue" };
		for (int i = 0; i < titles.length; i++) {
			ImageItem item = (ImageItem) grid.getAdapter().getItem(i);
			assertEquals(titles[i], item.getTitle());
			assertEquals(i + 1, item.getPosition());
		}
		// A dialog must have been shown, and it must be closed once loading ends.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unreachableFeedLeavesEmptyGrid() throws Exception {
		// With the server stopped before the activity starts, the fetch fails, but the grid still
		// gets an adapter, with no items.
		feed.stop(0);
		assertEquals(0, loadGrid().getAdapter().getCount());
	}

	@Test
	public void tappedCellOpensInViewerThatSwipes() throws Exception {
		Intent started = tap(1);
		assertEquals(FullScreenViewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra(GetJSONTask.POSITION, -1));
		ViewPager pager = openViewer(started);
		assertEquals("Green", ((TextView) shownPage(pager).findViewById(R.id.textImageViewFullPager)).getText());
		// Jumps to page 0 without animation, then idles the main looper so the new page is laid
		// out before it is checked.
		pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Red", ((TextView) shownPage(pager).findViewById(R.id.textImageViewFullPager)).getText());
	}

	@Test
	public void pinchZoomStaysBetweenOneAndMaxZoom() throws Exception {
		ImageView image = (ImageView) shownPage(openViewer(tap(0))).findViewById(R.id.imageViewFullPager);
		waitFor(() -> image.getDrawable() != null);
		float fitted = image.getImageMatrix().mapRadius(1);
		// A spread from 200 to 2000 asks for well over 4x, so ending at exactly 4 times the fitted
		// scale shows the clamp.
		pinch(image, 200, 2000);
		assertEquals(4 * fitted, image.getImageMatrix().mapRadius(1), 0.001f);
		// Pinching down to an eighth asks for less than 1x, so the zoom stops at the fitted scale.
		pinch(image, 1600, 200);
		assertEquals(fitted, image.getImageMatrix().mapRadius(1), 0.001f);
	}

	@Test
	public void cachedImageIsNotFetchedAgain() throws Exception {
		String url = app.getString(R.string.feed_url).replace("images.json", "red.png");
		ImageView first = new ImageView(app), second = new ImageView(app);
		new ImageLoader(app, new FileCache(app)).DisplayImage(url, first);
		waitFor(() -> first.getDrawable() != null);
		// With the server stopped, a fresh loader and cache over the same folder can only succeed
		// from the stored file.
		feed.stop(0);
		new ImageLoader(app, new FileCache(app)).DisplayImage(url, second);
		waitFor(() -> second.getDrawable() != null);
	}

	private GridView loadGrid() throws InterruptedException {
		GridView grid = (GridView) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		return grid;
	}

	private Intent tap(int position) throws InterruptedException {
		// Robolectric records the intent that the click starts instead of launching the activity.
		loadGrid().performItemClick(null, position, position);
		return shadowOf(app).getNextStartedActivity();
	}

	private static ViewPager openViewer(Intent intent) {
		FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
		return (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static View shownPage(ViewPager pager) {
		// The shown page is the child whose left edge equals the pager's scroll offset.
		for (int i = 0;; i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
	}

	private static void pinch(View view, float from, float to) {
		// The first finger stays at the origin and only the second finger's x changes, so each
		// span value is the distance between them.
		int[] actions = { MotionEvent.ACTION_POINTER_2_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_2_UP };
		float[] spans = { from, from + 40, to, to };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent.PointerCoords[] fingers = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			fingers[1].x = spans[i];
			view.onTouchEvent(MotionEvent.obtain(0, 0, actions[i], 2, new int[] { 0, 1 }, fingers, 0, 1, 1, 0, 0, 0, 0));
		}
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 400 times at 25 ms, about ten seconds, idling the main looper so posted
		// callbacks run.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
