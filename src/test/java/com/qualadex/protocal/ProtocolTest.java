/*
 * Checks how UtilityReq builds its request URL and how DefMsgHandler.sendMessage fills a response
 * for a normal reply, a non-200 status and an unreachable host. The response is read as soon as
 * sendMessage returns, so it must be filled in by then.
 */
package com.qualadex.protocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualadex.crn.AppTestBase;
import com.qualadex.protocal.message.LoginReq;
import com.qualadex.protocal.message.LoginRes;
import com.qualadex.protocal.message.UtilityReq;
import com.qualadex.util.ConstUtil;

import org.junit.Test;

/** The request URL and how DefMsgHandler turns each kind of reply into the response's state. */
public class ProtocolTest extends AppTestBase {

	@Test
	public void urlHoldsActionKeyImeiThenEncodedParameters() {
		UtilityReq req = new UtilityReq("GETFORBIDROAD");
		req.put("keywords", "中山 路&1");
		String url = req.getUrl();
		// The URL lists action, then key, printed as "null" when unset, then imei, then the
		// parameters URL-encoded: a space becomes +, & becomes %26, and Chinese text becomes its
		// UTF-8 bytes in percent form.
		assertEquals(ConstUtil.HTTP_SERVER + "client/index.ashx?action=GETFORBIDROAD&key=null&imei=" + IMEI
				+ "&keywords=%E4%B8%AD%E5%B1%B1+%E8%B7%AF%261", url);

		UtilityReq noAction = new UtilityReq(null);
		// With a null action the action parameter is left out entirely.
		assertTrue(noAction.getUrl().endsWith("index.ashx?key=null&imei=" + IMEI));
	}

	@Test
	public void aReplyIsParsedIntoTheResponse() {
		LoginRes res = new LoginRes();
		new DefMsgHandler(app).sendMessage(new LoginReq(), res);
		assertTrue(res.isOK());
		assertFalse(res.isNetWorkError());
		assertEquals("1", res.getResultId());
		assertEquals("GETCONFIG", backend.requests.get(0).get("action"));
		assertEquals(IMEI, backend.requests.get(0).get("imei"));
	}

	@Test
	public void aStatusOtherThan200IsANetworkErrorAndLeavesTheCode() {
		LoginReq req = new LoginReq();
		// A path the backend does not serve returns a non-200 status, which counts as a network
		// error with code -2.
		req.setUrl(ConstUtil.HTTP_SERVER + "client/missing.ashx");
		LoginRes res = new LoginRes();
		new DefMsgHandler(app).sendMessage(req, res);
		assertTrue(res.isNetWorkError());
		assertEquals("请求超时，请检查网络连接情况", res.getErrInfo());
		assertEquals("-2", res.getResuldcode());
	}

	@Test
	public void anUnreachableHostIsANetworkError() {
		// The address is read before stopping, so the request goes to a host that no longer
		// answers.
		String url = backend.url();
		backend.stop();
		LoginReq req = new LoginReq();
		req.setUrl(url + "client/index.ashx");
		LoginRes res = new LoginRes();
		new DefMsgHandler(app).sendMessage(req, res);
		assertTrue(res.isNetWorkError());
		assertEquals("请求超时，请检查连接网络是否正常，或稍后再试...", res.getErrInfo());
		assertFalse(res.isOK());
	}
}
