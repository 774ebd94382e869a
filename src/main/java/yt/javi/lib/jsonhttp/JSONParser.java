package yt.javi.lib.jsonhttp;

import android.util.Log;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;

public class JSONParser {

	/**
	 * Fetches the url and parses its body as a JSON array, empty when that fails.
	 */
	public JSONArray getJSONFromUrl(String url) {
		try (Scanner body = new Scanner(new URL(url).openStream(), "UTF-8")) {
			return new JSONArray(body.useDelimiter("\\A").next());
		} catch (Exception e) {
			Log.e("JSONParser", "Can't read " + url, e);
			return new JSONArray();
		}
	}
}
