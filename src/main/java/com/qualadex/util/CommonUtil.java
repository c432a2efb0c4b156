/*
 * Static helpers that build a URL-encoded query string from a map, convert dp to whole pixels, and
 * decode an image file into a bitmap.
 */
package com.qualadex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

public class CommonUtil {

    /**
     * 把参数拼成 k1=v1&k2=v2, 键和值都按 charset 编码; 没有参数时返回 null.
     */
    public static String buildQuery(Map<String, String> params, String charset) throws IOException {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder query = new StringBuilder();
        // Pairs come out in the map's iteration order, so a LinkedHashMap keeps insertion order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            // A null value becomes empty, so with UTF-8 {"a b": "x", "c": null} yields "a+b=x&c=".
            String value = entry.getValue() == null ? "" : entry.getValue();
            query.append(URLEncoder.encode(entry.getKey(), charset)).append("=")
                    .append(URLEncoder.encode(value, charset));
        }
        return query.toString();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds halves up for positive values: 3 dp at density 1.5
        // gives 4.5 + 0.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 读取图片文件; 文件不存在或不是图片时返回 null.
     */
    public static Bitmap convertBitmap(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
