package yt.javi.lib.images;

import java.util.ArrayList;

import yt.javi.lib.Utils;

/**
 * Data structure containing the information of each image fetched from the
 * JSON. Implements a singleton.
 */
public class PicsList {
	public static final String TITLE = "title";
	public static final String IMAGE = "image";

	private static PicsList instance = null;

	private ArrayList<ImageItem> picsList = new ArrayList<ImageItem>();

	private PicsList() {
		// Exists only to defeat instantiation.
	}

	/**
	 * Returns the Singleton instance of PicsList.
	 */
	public static PicsList getInstance() {
		if (instance == null) {
			instance = new PicsList();
		}
		return instance;
	}

	/**
	 * Clean all the list.
	 */
	public void cleanList() {
		this.picsList.clear();
	}

	/**
	 * Add an image to the list. If the file extension is GIF is ignored
	 * 
	 * @param title
	 * @param url
	 */
	public void addImage(String title, String url) {
		// Entries whose extension is gif are dropped, so the list can hold fewer items than were
		// added.
		if (!Utils.getFileExtension(url).equals("gif")) {
			// Stored positions are one-based and count only kept images: with two already kept,
			// the next gets 3.
			int position = picsList.size() + 1;
			ImageItem image = new ImageItem(position, title, url);
			picsList.add(image);
		}
	}

	/**
	 * Returns the list size
	 * 
	 * @return picsList size
	 */
	public int getListSize() {
		return this.picsList.size();
	}

	/**
	 * Return the data of the image in the position specified
	 * 
	 * @param position
	 * @return Image at position
	 */
	public ImageItem getPosition(int position) {
		// Takes a zero-based list index and throws IndexOutOfBoundsException when out of range.
		return picsList.get(position);
	}

	/**
	 * Returns the images list
	 * 
	 * @return the picsList
	 */
	public ArrayList<ImageItem> getList() {
		// Returns the live list, so changes to it show through every other method here.
		return picsList;
	}

}
