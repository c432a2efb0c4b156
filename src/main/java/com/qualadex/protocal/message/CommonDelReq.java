/*
 * Builds a delete request whose server action name depends on the DEL_FLAG given to the
 * constructor; getActionName switches on that flag to pick one of nine action strings, so TASK_DEL
 * gives DeleteTask and BAOJIA_DEL gives DeleteBaojiadan.
 */
package com.qualadex.protocal.message;

import com.qualadex.protocal.RequestMsg;

public class CommonDelReq extends RequestMsg {
	
	/**
	 * Set once in the constructor and read on every getActionName call.
	 */
	private DEL_FLAG flag;
	
	public CommonDelReq(DEL_FLAG fg)
	{
		flag=fg;
	}
	

	public enum DEL_FLAG
	{
		CUSTOMER_DEL,
		CONTACT_DEL,
		CHANCE_DEL,
		CHANCELOG_DEL,
		PROJECT_DEL,
		REPORT_DEL,
		TASK_DEL,
		PLAN_DEL,
		BAOJIA_DEL
	}
	
	@Override
	public String getParams() {
		
		return null;
	}

	@Override
	public String getActionName() {
		
		// Starts at DelCustomer, so the default branch also returns it; a null flag throws
		// NullPointerException at the switch.
		String rtn="DelCustomer";
		
		switch (flag) {
		case CUSTOMER_DEL:
			rtn="DelCustomer";
			break;
		case CONTACT_DEL:
			rtn="DelAddressbook";
			break;
		case CHANCE_DEL:
			rtn="DelChance";
			break;
		case CHANCELOG_DEL:
			rtn="DelChanceLog";
			break;
		case PROJECT_DEL:
			rtn="DelProject";
			break;
		case REPORT_DEL:
			rtn="DeleteReports";
			break;
		case TASK_DEL:
			rtn="DeleteTask";
			break;
		case PLAN_DEL:
			rtn="DeletePlan";
			break;
		case BAOJIA_DEL:
			rtn="DeleteBaojiadan";
			break;
		default:
			break;
		}
		
		return rtn;
	}

}
