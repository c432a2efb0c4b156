/*
 * Describes a file upload request with a fixed URL, client/upload.ashx under
 * ConstUtil.HTTP_SERVER, set in the constructor, and an empty action name.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.RequestMsg;
import com.qualadex.util.ConstUtil;

public class FileUploadReq extends RequestMsg {
	
	public FileUploadReq()
	{
		this.setUrl(ConstUtil.HTTP_SERVER+"client/upload.ashx");
	}

	@Override
	public String getParams() {
		
		return null;
	}

	@Override
	public String getActionName() {
		
		return "";
	}

}
