/*
 * Requests categories, sending the constructor argument as channelid; CATEGORY_TYPE pairs CUSTOMER
 * with 1 and PRODUCT with 2.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.RequestMsg;

public class GetCategoryReq extends RequestMsg {

	public GetCategoryReq(String type)
	{
		// String concatenation turns a null argument into the text null.
		put("channelid", type+"");
	}
	@Override
	public String getParams() {
		
		return null;
	}

	@Override
	public String getActionName() {
		
		return "GetCategory";
	}
	
	public enum CATEGORY_TYPE
	{
		CUSTOMER(1),//客户
		PRODUCT(2);//产品
		
		private CATEGORY_TYPE(int v)
		{
			value=v;
		}
		
		int value;
		
		public int getValue()
		{
			return value;
		}
	}

}
