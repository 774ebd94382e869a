package yt.javi.lib;

public class Utils {

	/**
	 * Returns the text after the last dot of a file name or url, lower-cased
	 */
	public static String getFileExtension(String fileName) {
		return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
	}
}
