/*
 * Stand-in for the lazy image loader ImageLoader_yu, handing on to Universal Image Loader, which
 * CrmApplication sets up. Images are kept in the memory and disk caches; with
 * isLoadOnlyFromCache only a cached image is shown.
 */
package com.geniusgithub.lazyloaddemo.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class ImageLoader_yu {
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public ImageLoader_yu(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView, boolean isLoadOnlyFromCache) {
		if (isLoadOnlyFromCache
				&& MemoryCacheUtils.findCachedBitmapsForImageUri(url, imageLoader.getMemoryCache()).isEmpty()
				&& DiskCacheUtils.findInCache(url, imageLoader.getDiskCache()) == null) {
			return;
		}
		imageLoader.displayImage(url, imageView, options);
	}
}
