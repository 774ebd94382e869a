/*
 * Holds one image's title, URL and position as immutable, serializable fields, set once by the
 * constructor and read through getters.
 */
package yt.javi.lib.images;

import java.io.Serializable;

public class ImageItem implements Serializable{

	private static final long serialVersionUID = 1L;
	private final String title;
	private final String url;
	private final long position;

	public ImageItem(int position, String name, String url) {
		this.title = name;
		this.url = url;
		// The int position widens to the long field.
		this.position = position;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public long getPosition() {
		return this.position;
	}
}
