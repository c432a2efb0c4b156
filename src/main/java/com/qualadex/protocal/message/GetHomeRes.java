/*
 * Parses the home page reply. It first reads six counts as strings, then four optional arrays
 * holding messages, pending tasks, plans and shared customers. Each array entry becomes a map
 * keyed title, addTime and id; task maps also carry state and degree, and plan maps carry state.
 * The getters return these after init, and the lists start empty and are only ever appended to.
 */
package com.qualadex.protocal.message;

import android.util.Log;

import com.qualadex.protocal.BaseJsonResponseMsg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHomeRes extends BaseJsonResponseMsg {
	
	/**
	 * Counts are kept as the server's strings and stay null until init reads them.
	 */
	private String  msgCount;
	private String  processCount;
	private String  shareCount;
	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	private String  postCount;
	private String planCount;
	private String taskCount;
	

	/**
	 * The four lists are created empty, so a reply without one of the arrays leaves that list
	 * empty rather than null.
	 */
	private ArrayList<HashMap<String, String>> msgList = new ArrayList<HashMap<String,String>>(); 
	private ArrayList<HashMap<String, String>> taskList = new ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> planList = new ArrayList<HashMap<String,String>>();
	private  ArrayList<HashMap<String, String>> sharecuslist= new ArrayList<HashMap<String,String>>();


	public  ArrayList<HashMap<String, String>> getSharecuslist() {
		return sharecuslist;
	}

	/**
	 * Replaces the list object itself, so a later init appends to the list passed in here.
	 */
	public void setSharecuslist( ArrayList<HashMap<String, String>> sharecuslist) {
		this.sharecuslist = sharecuslist;
	}
    public ArrayList<HashMap<String, String>> getMsgList() {
    	return msgList;
    }
    public ArrayList<HashMap<String, String>> getTaskList() {
    	return taskList;
    }
    public ArrayList<HashMap<String, String>> getPlanList() {
    	return planList;
    }
    public String getPostCount() {
    	return postCount;
    }

	public String getProcessCount() {
    	return processCount;
    }
    public String getMsgCount() {
    	return msgCount;
    }
    public String getPlanCount() {
    	return planCount;
    }
    public String getTaskCount() {
    	return taskCount;
    }
	
	public GetHomeRes() {
		this.setMsgno(GET_HOME_MESSAGE);
	}

	@Override
	public void init(String result) {
		super.init(result);
		Log.d("GET_HOME_MESSAGE", strResult);
		// All reads share one try block: a missing count key throws JSONException and skips
		// everything after it, so the later counts stay null and no list is filled.
		try {
			// 获取消息数量
            msgCount = resultJson.getString("messsgecount");  
            //待办流程数量
            processCount = resultJson.getString("liuchengunfinishcount");
            //邮件数量
            postCount = resultJson.getString("postcount");
            //计划数量
            planCount = resultJson.getString("workplancount");
            //任务数量
            taskCount = resultJson.getString("worktaskcount");
			//共享客户数量
			shareCount = resultJson.getString("customercount");
			// 获取消息列表	
			boolean isNull = resultJson.isNull("messagelsit");            
			// In every list map, the reply's add_time is stored under addTime, so callers read the
			// same three keys from all four lists.
			if (!isNull) {
				Object object_msg_list = resultJson.get("messagelsit");
				// A value that is not an array is skipped silently, and the message list stays
				// empty.
				if(object_msg_list instanceof JSONArray) {
					for (int i=0; i<((JSONArray) object_msg_list).length(); i++) {
						Object infoObject = ((JSONArray)object_msg_list).get(i);
						// Entries that are not JSON objects are skipped, so the list can be
						// shorter than the array.
						if (infoObject instanceof JSONObject) {
							JSONObject obj_info = (JSONObject)infoObject;							
							HashMap<String, String> infoMap = new HashMap<String, String>();
							infoMap.put("title", obj_info.getString("title"));
							infoMap.put("addTime", obj_info.getString("add_time"));
							infoMap.put("id", obj_info.getString("id"));
							msgList.add(infoMap);
							
						}
					} 		
				}
			}
			
			//获取待办事项
			isNull = resultJson.isNull("unfinishtasklist");
			if(!isNull)
			{
				Object object_work_list = resultJson.get("unfinishtasklist");
				if(object_work_list instanceof JSONArray) {
					for (int i=0; i<((JSONArray) object_work_list).length(); i++) {
						Object infoObject = ((JSONArray)object_work_list).get(i);
						if (infoObject instanceof JSONObject) {
							JSONObject obj_info = (JSONObject)infoObject;							
							HashMap<String, String> infoMap = new HashMap<String, String>();
							// On top of the three common keys, a task map adds state and degree;
							// if either is missing, the parse ends and the remaining tasks, plans
							// and shared customers are not read.
							infoMap.put("title", obj_info.getString("title"));
							infoMap.put("addTime", obj_info.getString("add_time"));
							infoMap.put("id", obj_info.getString("id"));
							//工作流程状态
							infoMap.put("state", obj_info.getString("state"));
							//权重值
							infoMap.put("degree", obj_info.getString("degree"));
							
							taskList.add(infoMap);							
						}
					} 		
				}
				
			}
			//获取计划
			isNull =resultJson.isNull("workplanlist");
			if(!isNull) {	
				Object object_plan_list = resultJson.get("workplanlist");
				if(object_plan_list instanceof JSONArray) {
					for (int i=0; i<((JSONArray) object_plan_list).length(); i++) {
						Object infoObject = ((JSONArray)object_plan_list).get(i);
						if (infoObject instanceof JSONObject) {
							JSONObject obj_info = (JSONObject)infoObject;							
							HashMap<String, String> infoMap = new HashMap<String, String>();
							infoMap.put("title", obj_info.getString("title"));
							infoMap.put("addTime", obj_info.getString("add_time"));
							infoMap.put("id", obj_info.getString("id"));
							// Plan maps carry state but not degree.
							infoMap.put("state", obj_info.getString("state"));
							planList.add(infoMap);							
						}
					} 		
				}
				
			}
			//获取共享客户列表
			isNull =resultJson.isNull("sharecuslist"); 
			// Shared customer maps hold only title, addTime and id.
			if(!isNull){
				 Object object_share_list = resultJson.get("sharecuslist");
					if(object_share_list instanceof JSONArray) {
						for (int i=0; i<((JSONArray) object_share_list).length(); i++) {
							Object infoObject = ((JSONArray)object_share_list).get(i);
							if (infoObject instanceof JSONObject) {
								JSONObject obj_info = (JSONObject)infoObject;							
								HashMap<String, String> infoMap = new HashMap<String, String>();
								infoMap.put("title", obj_info.getString("title"));
								infoMap.put("addTime", obj_info.getString("add_time"));
								infoMap.put("id", obj_info.getString("id"));
								sharecuslist.add(infoMap);							
							}
						} 		
					}
			}
					
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}

	@Override
	public boolean isOK() {
		
		// Success depends only on the result code, whether or not the counts and lists were
		// parsed.
		return resuldcode.equals("1");
	}

}
