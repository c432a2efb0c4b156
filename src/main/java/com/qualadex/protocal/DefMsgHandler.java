/*
 * Sends a RequestMsg to the server over HTTP POST and feeds the reply to a ResponseMsg, reporting
 * failures through that response's flags instead of throwing. The request supplies the URL and
 * either an upload file path or a text body. A 200 reply goes to response.init, and a non-200
 * status sets isNetWorkError and errInfo. One HTTP client with fixed timeouts is built per handler
 * and reused for every call.
 */
package com.qualadex.protocal;

import android.content.Context;
import android.util.Log;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/*
 * RequestMsg +ResponseMsg 的发送处理类，包括文件上传 调用者交给该类一个RequestMsg的子类和一个ResponseMsg的子类
 * 该类发送报文给服务器(如果RequestMsg中hasFileUpload为true，
 * 会上传一个文件，附件路径在RequestMsg的getUploadFilePath方法中填入),并把响应报文
 * 交由ResponseMsg的子类来解析
 */
public class DefMsgHandler {
	Context context;
	
	private DefaultHttpClient httpclient;
	
	public DefMsgHandler(Context ctx) {
		context = ctx;
		
		// Connect timeout is 10 s and read timeout 30 s, so a stalled call blocks the calling
		// thread for tens of seconds before a timeout exception reaches the catch blocks below.
		httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10 * 1000);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
	}

	public void sendMessage(RequestMsg request, ResponseMsg response) {
		String url = request.getUrl();
		HttpPost httpPost = new HttpPost(url);
		// Turning off Expect: 100-continue makes the client send the body together with the
		// headers instead of waiting for a go-ahead from the server.
		httpPost.getParams().setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		
		try {
			if (request.isHasFileUpload()) {
				// 有文件上传
				try {
					File file = new File(request.getUploadFilePath());
					
		            Part[] parts = new Part[1];
		            // The file goes as a single multipart part named "UpLoadFile"; in this mode
		            // any text body from createRequest is not sent.
		            parts[0] = new FilePart("UpLoadFile", file);
		            httpPost.setEntity(new MultipartEntity(parts, httpPost.getParams()));
				} catch (Exception e) {
					// If building the part fails, nothing is sent and the response is not OK.
					e.printStackTrace();
					response.setOK(false);
					return;
				}
			} else {
				String reqString = request.createRequest();
				// A null body, which is the RequestMsg default, posts with no entity, so all data
				// travel in the URL query.
				if (reqString != null) {
					StringEntity se = new StringEntity(reqString, "utf-8");
					httpPost.setEntity(se);
				}
			}
			
			long begintime = System.currentTimeMillis();
			HttpResponse httpresponse = httpclient.execute(httpPost);

			if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = null;
				try {
					result = EntityUtils.toString(httpresponse.getEntity(), "utf-8");
					response.init(result);
				} catch (Exception e) {
					e.printStackTrace();
					// Timeouts while reading the body are network errors; any other failure here
					// clears isOK.
					if (e instanceof ConnectTimeoutException
							|| e instanceof TimeoutException
							|| e instanceof SocketTimeoutException) {
						Log.e(getClass().getName(), "Error  Response" + httpresponse.getStatusLine().toString());
						response.setNetWorkError(true);
						response.setErrInfo("请求超时，请检查网络连接情况");
					} else {
						response.setOK(false);
						response.setErrInfo("网络错误...");
					}
				}
			} else {
				// A non-200 status, for example 500, is reported as a network error with the
				// timeout message, and isOK is left unchanged.
				Log.e(getClass().getName(), "Error  Response" + httpresponse.getStatusLine().toString());
				response.setNetWorkError(true);
				response.setErrInfo("请求超时，请检查网络连接情况");
			}
			// Timing is only logged when execute returned. Flags set on the response are never
			// reset here, so a reused response keeps earlier errors.
			long costtime = System.currentTimeMillis() - begintime;
			Log.i(getClass().getName(), "pr time:" + costtime + "(" + response.getClass().getSimpleName() + ")");

		} catch (Exception e) {
			// Connect, unknown-host and timeout failures count as network errors. Any other
			// exception only clears isOK.
			if (e instanceof HttpHostConnectException
					|| e instanceof UnknownHostException
					|| e instanceof TimeoutException
					|| e instanceof ConnectTimeoutException
					|| e instanceof SocketTimeoutException) {
				response.setNetWorkError(true);
				response.setErrInfo("请求超时，请检查连接网络是否正常，或稍后再试...");
			} else {
				response.setOK(false);
				response.setErrInfo("网络错误...");
			}

			Log.e(getClass().getName(), "pr error:(" + response.getClass().getSimpleName() + ")", e);
		}
	}
}
