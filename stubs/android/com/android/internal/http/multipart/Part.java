/*
 * Stand-in for Android's hidden com.android.internal.http.multipart.Part, handing on to
 * httpmime: each part adds itself to an httpmime multipart entity.
 */
package com.android.internal.http.multipart;

public abstract class Part {
	abstract void addTo(org.apache.http.entity.mime.MultipartEntity entity);
}
