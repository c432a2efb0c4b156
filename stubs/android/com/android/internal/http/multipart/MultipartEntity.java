/*
 * Stand-in for Android's hidden com.android.internal.http.multipart.MultipartEntity, handing on
 * to httpmime's MultipartEntity.
 */
package com.android.internal.http.multipart;

import org.apache.http.params.HttpParams;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

	public MultipartEntity(Part[] parts, HttpParams params) {
		for (Part part : parts) {
			part.addTo(this);
		}
	}
}
