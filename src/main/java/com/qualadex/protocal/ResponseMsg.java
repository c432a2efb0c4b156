/*
 * Holds the outcome of one server call: the server's result code and description, filled by a
 * subclass's init, plus transport flags that DefMsgHandler sets when sending fails. Callers check
 * isNetWorkError for timeouts, unreachable hosts and non-200 replies, isOK for other failures, and
 * isReLogin for the server's "-1" code. The int constants are message numbers that callers can
 * store with setMsgno to tell responses apart.
 */
package com.qualadex.protocal;

/*
 * 接收服务器返回的值
 */

public abstract class ResponseMsg {

	/**
	 * Message numbers for each request kind. Some are written in hex, so match them by constant
	 * name rather than by searching for a decimal literal.
	 */
	public final static int CommonDel_MSGNO = 1;
	public final static int SpReports_MSGNO = 2;

	public static final int AddCustomer_MSGNO = 4097;
	public static final int GetCustomer_MSGNO = 8193;
	public static final int GetCustomerList_MSGNO = 12289;
	public static final int GetForbiddenRoad_MSGNO = 4501;
	public static final int GetGuanZhi = 4354;
	public static final int GetRuntimeState = 4353;

	public static final int GetHWRSLIST = 16385;
	public static final int GetYeJi_MSGNO = 262145;

	public static final int AddReports_MSGNO = 16641;
	public static final int AddChanceLog_MSGNO = 0x10001;
	public static final int GetProductList_MSGNO = 0x17001;

	public static final int AddChance_MSGNO = 28673;
	public static final int Login_MSGNO = 0x21001;

	// 商机跟进
	public static final int GetChanceList_MSGNO = 0x9001;
	public static final int GetChanceDetail_MSGNO = 0x9009;
	public static final int GetProjectDetail_MSGNO = 0x9019;
	public static final int GetPlanList_MSGNO = 0x36001;
	public static final int AddPlan_MSGNO = 0x36002;

	public static final int GetReportsList_MSGNO = 204801;
	public static final int GetTaskList_MSGNO = 212993;
	public static final int Getsubordinate_MSGNO = 225281;
	public static final int GetAllSubordinate_MSGNO = 225553;
	public static final int GetAddressBookList_MSGNO = 24577;
	public static final int GetDiscountTypes_MSGNO = 229377;
	public static final int SetPassword_MSGNO = 1314817;
	public static final int SetPersonInfo_MSGNO = 1380353;
	public static final int AddTask_MSGNO = 270337;

	// 商机
	public static final int GetProjectList_MSGNO = 86017;

	// 提交项目
	public static final int AddProject_MSGNO = 77825;
	public static final int GetProject_MSGNO = 86018;
	// Check_task_by_id_and_salesman
	public static final int Issue_task_data_MSGNO = 1605633;
	// TrackTask
	public static final int TrackTask_MSGNO = 1593345;
	public static final int Track_task_list_MSGNO = 1609729;
	public static final int DeleteTask_MSGNO = 1601537;
	public static final int TaskDetail_MSGNO = 1589249;

	public static final int GetPoliceInfoList_MSGNO = 73729;
	public static final int SavePosition_MSGNO = 131073;
	// 商机阶段
	public static final int GETCHANCEJGList_MSGNO = 1191937;

	// 新增查询学习专区列表
	public static final int LearnList_MSGNO = 266241;
	// 查询学习详情内容
	public static final int LearnDetail_MSGNO = 331777;
	// 级联项目信息
	public static final int GetContractList_MSGNO = 2097153;

	public static final int GetWholeList_MSGNO = 1638401;
	public static final int GetContractDetail_MSGNO = 2097154;

	// 获取折扣审批详情
	public static final int GetDiscountDetail_MSGNO = 0x44001;

	public static final int GetChanceLogList_MSGNO = 0x10002;
	// 查询计划详情
	public static final int PlanDetail_MSGNO = 1585153;
	// 查询预约列表
	public static final int BookList_MSGNO = 332289;
	// MSG 公告新闻
	public static final int NoticeList_MSGNO = 1519617;
	public static final int NoticeDetail_MSGNO = 1519618;
	// 列表
	public static final int MessageList_MSGNO = 332033;
	// 消息下属列表
	public static final int MessageDetailList_MSGNO = 332291;
	// 发消息
	public static final int MessagePost_MSGNO = 528657;

	public static final int ExchangeList_MSGNO = 200705;// 论坛列表
	public static final int ExchangeDetail_MSGNO = 397313;// 论坛帖子详情
	public static final int ExchangePostComment_MSGNO = 528385;// 论坛提交评论内容
	public static final int ExchangePostArticle_MSGNO = 593921;// 论坛发布帖子
	public static final int ExchangeCommentList_MSGNO = 462849;// 论坛获取评论列表

	public static final int GetPoliceInfoHowTo_MSGNO = 274433;// 怎么报警
	public static final int DelLiucheng_MSGNO = 274434;

	public static final int DidProcessInfo_MSGNO = 1249281;// 完成
	public static final int ProcessInfo_MSGNO = 1183745; // 查询流程节点
	public static final int MyProcessList_MSGNO = 1052673;// 我的流程
	public static final int UserInfoList_MSGNO = 332290;// 生日祝福

	public static final int DeleteContract_MSGNO = 2097155;// 作废合同
	public static final int GetContractTempList_MSGNO = 2097157;// 查询模版部分

	public static final int GetContractTempInfo_MSGNO = 2097158; // 获取模版信息
	public static final int FileUpload_MSGNO = 491522;// 文件上传
	public static final int UpdateApp_MSGNO = 135170;// 检验更新
	public static final int GetReport_MSGNO = 1677569;// 日报本月完成情况
	public static final int GetContractTagValue_MSGNO = 2097159;

	public static final int AddContractValue_MSGNO = 2097156;
	public static final int EditContractValue_MSGNO = 2097160;// 编辑合同信息
	public static final int UpdatePayments_MSGNO = 593922;

	// 客户申请与审批
	public static final int ApplyCustomer_MSGNO = 528390;
	public static final int GETCustomerApply_MSGNO = 528386;
	public static final int GETCustomerspList_MSGNO = 528387;
	public static final int CustomerSp_MSGNO = 528388;
	public static final int CHECKCustomer_MSGNO = 528389;

	public static final int GETCONFIG_MSGNO = 495617;

	// 三次确认外勤单
	// 根据订单id查询报价单
	public static final int GetBaojiadan_MSGNO = 487425;
	// 新增报价单
	public static final int AddBaojiadan_MSGNO = 475137;
	// 查询报价单列表
	public static final int GetBaojiadanlist_MSGNO = 491521;

	

	// 取商品信息
	// 查询商品详情
	public static final int GETGOODSINFO_MSGNO = 94211;
	// 根据商品id查询商品更多信息列表
	public static final int GETGOODSINFOMORE_MSGNO = 94212;
	// 根据商品id查询商品列表
	public static final int GETGOODSINFOLISTBYPID_MSGNO = 94213;

	public static final int MAINTAINANCEADD_MSGNO = 39170;
	
	public static final int ADDWB_ABNORMAL_MSGNO = 100113;
	// 查询外部销售单异常状态列表
	public static final int GETWB_ABNORMALLIST_MSGNO = 100114;
	// 查询外部销售单异常状态类型
	public static final int GetWB_ABNORMALSTATETYPE_MSGNO = 100112;
	public static final int GETWB_PRIORITYLIST_MSGNO = 100116;

	// 渠道订单：查询商品类型列表
	public static final int GET_WBProductType_MSGNO = 628817;

	// 查询配件申请单列表
	public static final int GET_WB_PARTSHORTAGEAPPLYLIST_MSGNO = 70466;
	// 新增外部销售单-配件
	public static final int ADD_WB_PARTSHORTAGEAPPLY_MSGNO = 70465;

	// 登录后，保存了企业基本项目配置和首页消息的统计等信息
	public static final int GET_BASE_CONFIG = 1445889;
	public static final int GET_HOME_MESSAGE = 1449985;
	
	/**
	 * Stays "-2" until a subclass's init sets it, so an unparsed response counts as neither
	 * success nor relogin.
	 */
	protected String resuldcode = "-2"; // 1:成功, -1:重新登录, -2:初始值
	protected String description = "";

	/**
	 * Zero means no cache time was recorded; this class only stores and returns the value.
	 */
	private long lastCacheTime = 0; // 读取缓冲的最新时间,单位:ms

	/**
	 * Starts true, so a response that was never sent, or that failed only with a network error,
	 * still reads OK through this base getter.
	 */
	private boolean isOK = true; // 返回状态, 说明:请求是否能返回结果

	private String errInfo;

	/**
	 * DefMsgHandler sets this for timeouts, connection failures and non-200 status without
	 * clearing isOK. The two flags are independent, so both need checking.
	 */
	private boolean isNetWorkError = false; // 是否网络错误

	/**
	 * Only stored and returned here; nothing in this class uses them.
	 */
	protected int msgno;
	protected String msgname;

	/**
	 * DefMsgHandler calls this with the UTF-8 body only after a 200 status. The body may be empty,
	 * and an exception thrown here is caught there and clears isOK.
	 */
	public abstract void init(String result);

	public String getResuldcode() {
		return resuldcode;
	}

	public void setResuldcode(String resuldcode) {
		this.resuldcode = resuldcode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 返回状态, 说明:请求是否能返回结果
	 */
	public boolean isOK() {
		return isOK;

	}

	public void setOK(boolean isOK) {
		this.isOK = isOK;
	}

	public String getErrInfo() {
		return errInfo;
	}

	/**
	 * DefMsgHandler fills this with a user-facing message whenever it sets either failure flag;
	 * otherwise it stays null.
	 */
	public void setErrInfo(String errInfo) {
		this.errInfo = errInfo;
	}

	public boolean isNetWorkError() {
		return isNetWorkError;
	}

	public void setNetWorkError(boolean isNetWorkError) {
		this.isNetWorkError = isNetWorkError;
	}

	/**
	 * True only for the exact code "-1"; the initial "-2", a missing code and any other value give
	 * false.
	 */
	public boolean isReLogin() {
		if ("-1".equals(resuldcode)) {
			return true;
		} else {
			return false;
		}
	}

	public int getMsgno() {
		return msgno;
	}

	/**
	 * Any int is accepted; it is not checked against the constants above.
	 */
	public void setMsgno(int msgno) {
		this.msgno = msgno;
	}

	public String getMsgname() {
		return msgname;
	}

	public void setMsgname(String msgname) {
		this.msgname = msgname;
	}

	/**
	 * 读取缓冲的最新时间,单位:ms
	 */
	public long getLastCacheTime() {
		return lastCacheTime;
	}

	/**
	 * Pass milliseconds, for example from System.currentTimeMillis(); the value is not validated.
	 */
	public void setLastCacheTime(long lastCacheTime) {
		this.lastCacheTime = lastCacheTime;
	}

}
