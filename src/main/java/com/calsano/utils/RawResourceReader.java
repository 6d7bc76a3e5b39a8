package com.calsano.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads text files, such as shader sources, out of the app's assets.
 */
public class RawResourceReader {

	/**
	 * Returns the lines of the asset joined with "\n". A missing or unreadable asset throws.
	 */
	public static String readTextFileFromAssets(Context context, String path) {
		StringBuilder text = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(path), StandardCharsets.UTF_8))) {
			// readLine strips line endings, so CRLF files come out with plain newlines. A newline
			// goes only between lines, so a trailing one is dropped.
			String line = reader.readLine();
			while (line != null) {
				text.append(line);
				line = reader.readLine();
				if (line != null) {
					text.append('\n');
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Could not read asset " + path, e);
		}
		return text.toString();
	}
}
