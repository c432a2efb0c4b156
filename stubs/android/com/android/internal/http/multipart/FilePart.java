/*
 * Stand-in for Android's hidden com.android.internal.http.multipart.FilePart, handing on to
 * httpmime's FileBody.
 */
package com.android.internal.http.multipart;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.entity.mime.content.FileBody;

/**
 * Adds its file to the httpmime entity as a FileBody.
 */
public class FilePart extends Part {
	private final String name;
	private final File file;

	public FilePart(String name, File file) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		this.name = name;
		this.file = file;
	}

	@Override
	void addTo(org.apache.http.entity.mime.MultipartEntity entity) {
		entity.addPart(name, new FileBody(file));
	}
}
