/*
 * Shows one image full-screen in a touch view. It starts with a bundled placeholder, then loads
 * the image named by the "imageurl" extra. When the "flag" extra is true the image is downloaded
 * over HTTP on a background thread; otherwise it is read from a local path. The placeholder is
 * kept in bmp so that onStop or onDestroy can recycle it.
 */
package com.qualadex.crn.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qualadex.crn.R;
import com.qualadex.util.ActivityUtil;
import com.qualadex.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import org.apache.commons.lang.StringUtils;

public class DisplayImage extends Activity{
	private TouchView touchView;
	private LinearLayout mylLayout;
	private Bitmap bmp;
	/**
	 * Screen width and height in pixels, read in onCreate; the touch view is created with this
	 * size and sized to it.
	 */
	private int imgDisplayW,imgDisplayH;
	private int imgW,imgH;
	
	/**
	 * Downloads the image on its own thread and shows it. If the fetch or the decode gives no
	 * bitmap, a toast is shown and the placeholder stays.
	 */
	private void getImageFromUrl(final String urlStr){
		new Thread() {
			public void run() {
				Bitmap bitmap=null;
				try {
					bitmap=getImage(urlStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap loaded=bitmap;
				runOnUiThread(new Runnable() {
					public void run() {
						if (loaded!=null)
							touchView.setImageBitmap(loaded);
						else
							Toast.makeText(DisplayImage.this, "获取图片失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}.start();
	}
	
	private Bitmap getImageBitmap(String imagePath) {
		Bitmap bitmap = null;
		if (StringUtils.isNotEmpty(imagePath)) {
			String prefix = "file://";
			if (imagePath.startsWith(prefix)) {
				imagePath = imagePath.replaceAll(prefix, "");
			}
			try {
				File checkImg = new File(imagePath);
				if (!checkImg.exists()) {
					// The path is retried URL-decoded only when the raw path names no file, so
					// "a%20b.jpg" becomes "a b.jpg" when the encoded name does not exist.
					imagePath = URLDecoder.decode(imagePath, "UTF-8"); 
					checkImg = new File(imagePath);
				}
				bitmap = CommonUtil.convertBitmap(checkImg);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	/**
	 * Only an HTTP 200 reply is read and decoded; any other status gives null. BitmapFactory also
	 * returns null if the bytes are not an image. Exceptions go to the catch in getImageFromUrl,
	 * which then shows the failure toast.
	 */
	private Bitmap getImage(String urlpath) throws Exception {
		URL url = new URL(urlpath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		Bitmap bitmap = null;
		if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
			InputStream inputStream = conn.getInputStream();
			byte []data = read2Byte(inputStream);
			inputStream.close();
			bitmap =BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		conn.disconnect();
		return bitmap;
	}
	/**
	 * Reads until read returns -1, copying up to 1024 bytes per pass; a 2500-byte body takes reads
	 * of 1024, 1024 and 452.
	 */
	private byte[] read2Byte(InputStream inputStream) throws IOException{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte []buffer = new byte[1024];
		int len = 0;
		while((len = inputStream.read(buffer)) != -1){
			bout.write(buffer, 0,len);
		}
		return bout.toByteArray();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.setNoTitle(this);
		this.setContentView(R.layout.display_image);
		mylLayout=(LinearLayout) findViewById(R.id.mylinearlayout);
		imgDisplayW=getWindowManager().getDefaultDisplay().getWidth();
		imgDisplayH=getWindowManager().getDefaultDisplay().getHeight();
		touchView=new TouchView(DisplayImage.this, imgDisplayW, imgDisplayH);
		// The placeholder must be set before the real image loads, because the network path
		// replaces it asynchronously and the local path may leave it in place.
		bmp=BitmapFactory.decodeResource(getResources(), R.drawable.empty_photo);
		touchView.setImageBitmap(bmp);
		imgW=bmp.getWidth();
		imgH=bmp.getHeight();
		int layout_w,layout_h,ww,hh;
		// The image size is clamped to the screen. For example, an 800x600 placeholder on a
		// 480x800 screen gives layout_w 480 and layout_h 600. Since 800 >= 600, hh = 600 * 480 /
		// 800 = 360.
		if (imgW>imgDisplayW)
			layout_w=imgDisplayW;
		else
			layout_w=imgW;
		if (imgH>imgDisplayH)
			layout_h=imgDisplayH;
		else
			layout_h=imgH;
		if (imgW>=imgH){
			if (layout_w==imgDisplayW)
				hh=(int)((float)imgH*((float)imgDisplayW/(float)imgW));	
		}else{
			if (layout_h==imgDisplayH)
				ww=(int)((float)imgW*((float)imgDisplayH/(float)imgH));
		}
		// The view always fills the whole screen, whatever the clamped sizes above.
		touchView.setLayoutParams(new LinearLayout.LayoutParams(imgDisplayW, imgDisplayH));
		mylLayout.setGravity(Gravity.CENTER);
		mylLayout.addView(touchView);
		
		String url = getIntent().getStringExtra("imageurl");
		boolean flag = getIntent().getBooleanExtra("flag", false);
		if (flag) {
			getImageFromUrl(url);
		} else {
			// A missing or unreadable local file leaves the placeholder showing, with no message.
			Bitmap local=getImageBitmap(url);
			if (local!=null)
				touchView.setImageBitmap(local);
		}
	}
	@Override
	protected void onStop() {
		// The placeholder is recycled here only once an image has replaced it, as the view draws it
		// again on return; else onDestroy releases it. The null and isRecycled checks let both run
		// without recycling it twice.
		if (bmp!=null&&!bmp.isRecycled()&&((BitmapDrawable) touchView.getDrawable()).getBitmap()!=bmp){
			bmp.recycle();
			bmp=null;
			System.gc();
		}
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// This is the last chance to release the placeholder if onStop skipped it because it was
		// still on screen.
		super.onDestroy();
		if (bmp!=null&&!bmp.isRecycled()){
			bmp.recycle();
			bmp=null;
			System.gc();
		}
	}
}
