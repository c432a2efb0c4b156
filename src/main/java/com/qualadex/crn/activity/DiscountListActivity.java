/*
 * Lists the discounts of one type. The type's guidid and title come from the launching intent;
 * onCreate queues GETDISCOUNTLIST, and initHandler sends it, parses the JSON reply into Discount
 * objects held in discountlist and rebuilds one inflated row per discount. Rows live in a vertical
 * layout inside the ScrollView and are redrawn only by refreshDiscountList. Tapping a row opens
 * DiscountDetailActivity with that discount's guidid. Images load through ImageLoader_yu from URLs
 * built on ConstUtil.HTTP_SERVER.
 */
package com.qualadex.crn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.geniusgithub.lazyloaddemo.cache.ImageLoader_yu;
import com.qualadex.crn.R;
import com.qualadex.protocal.ResponseMsg;
import com.qualadex.protocal.message.UtilityReq;
import com.qualadex.protocal.message.UtilityRes;
import com.qualadex.protocal.obj.Discount;
import com.qualadex.util.ConstUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountListActivity extends BaseActivity {
	private static final int GETDISCOUNTLIST_MSGNO=7731;
	private ScrollView discount_list_scrollview;
	LayoutInflater inflater;
	LinearLayout dataLayout1;
	private ArrayList<Discount> discountlist=new ArrayList<Discount>();
	private boolean toRefreshLayout; 
	private ImageView crm_backmenu;
	
	private ImageLoader_yu mImageLoader;
	String typeGuidid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		second_menu.setSelected(true);
		right_menu.setVisibility(View.GONE);
		
		backImage.setVisibility(View.VISIBLE);
		
		titleText.setText(this.getIntent().getStringExtra("title"));
		// Sent as-is in the request, so a missing extra sends a null guidid.
		typeGuidid = getIntent().getStringExtra("guidid");
		mImageLoader = new ImageLoader_yu(this);
		this.getmHandler().sendEmptyMessage(GETDISCOUNTLIST_MSGNO);
	}
	@Override 
	public void findAllButton(){
		super.findAllButton();
		inflater=LayoutInflater.from(this);    
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        discount_list_scrollview=(ScrollView)findViewById(R.id.discount_type_list_scrollview);
        // A ScrollView can host only one direct child, so rows go into this vertical LinearLayout,
        // which refreshDiscountList empties and refills.
        dataLayout1=new LinearLayout(this);
        dataLayout1.setLayoutParams(layoutParams);
        dataLayout1.setOrientation(LinearLayout.VERTICAL);
        discount_list_scrollview.addView(dataLayout1);
        
        crm_backmenu = (ImageView) findViewById(R.id.crm_backmenu);
        // INVISIBLE hides the view but keeps its space in the layout.
        crm_backmenu.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initHandler(Message msg){
			switch(msg.what){
				case GETDISCOUNTLIST_MSGNO:
				{
					initProgressDialog();
					UtilityReq req=new UtilityReq("GETDISCOUNTLIST");
					req.put("guidid", typeGuidid);
					// The reply is handled under GetDiscountTypes_MSGNO, the case below.
					UtilityRes res=new UtilityRes(ResponseMsg.GetDiscountTypes_MSGNO);
					sendHttpMsg(req, res);
				}break;
				case ResponseMsg.GetDiscountTypes_MSGNO:
				{
                  hideProgressBar();
                  // discountlist is emptied even when the reply fails, but the rows on screen stay
                  // until a parse reaches refreshDiscountList.
                  if(discountlist.size()>0)discountlist.clear();
                  
                  if(msg.obj instanceof UtilityRes){
                	  UtilityRes listRes=(UtilityRes) msg.obj;
                	  if(listRes.isOK()){
                		  // A malformed reply throws JSONException, which is caught and ignored,
                		  // so the screen keeps its old rows.
                		  try {
							JSONObject resultJson = new JSONObject(listRes.getStrResult());
							// Rows are rebuilt only when list is present and is a JSON array. An
							// empty array still calls refreshDiscountList, which clears the
							// screen; entries that are not JSON objects are skipped.
							boolean notexit=resultJson.isNull("list");
							if (!notexit) {
								Object obresult = resultJson.get("list");
								if (obresult != null && obresult instanceof JSONArray) {
									JSONArray ja = (JSONArray) obresult;
									if (ja != null && ja.length() > 0) {
										for (int i = 0; i < ja.length(); i++){
											Object objdiscount = ja.get(i);
											if(objdiscount instanceof JSONObject){
												JSONObject jbdiscount=(JSONObject)objdiscount;
												Discount item=new Discount();
												// getString throws if a key is absent. That aborts
												// the whole parse, so no rows are rebuilt, and the
												// items added so far stay only in discountlist.
												item.setTitle(jbdiscount.getString("title"));
												item.setGuidid(jbdiscount.getString("guidid"));
												item.setImgsrcabstract(jbdiscount.getString("imgsrcabstract"));
												discountlist.add(item);
											}
										}
									}
									refreshDiscountList(discountlist);
								}
				            
							
							}
						} catch (JSONException e) {
						}
                	  }
                  }
				}break;
			 default:break;
			}
	}
	
	@Override 
	public void initLayout(){
		setContentView(R.layout.activity_discounttypelist);
	}
	public ImageLoader_yu getImageLoader(){
		return mImageLoader;
	}
	
	@Override
	public void initButtonCallBack(){
		super.initButtonCallBack();
	}
	
	
	
	/**
	 * Drops every existing row, then inflates item_discount once per discount in list order. The
	 * image URL is HTTP_SERVER with imgsrcabstract appended directly: for "pic/a.jpg" it is
	 * HTTP_SERVER followed by "pic/a.jpg", with no separator added.
	 */
	private void refreshDiscountList(ArrayList<Discount> discounts){
		dataLayout1.removeAllViews();
		if(discounts!=null)
        for(final Discount discount:discounts) {
            View itemview = inflater.inflate(R.layout.item_discount,null);
            ImageView iv1=(ImageView)itemview.findViewById(R.id.item_img1);
            TextView tv1=(TextView)itemview.findViewById(R.id.discount_title);
            String picurl=ConstUtil.HTTP_SERVER+discount.getImgsrcabstract();
            mImageLoader.DisplayImage(picurl, iv1, false);
            tv1.setText(discount.title);
            // discount is final in the loop, so each listener opens the detail for its own row's
            // guidid.
            itemview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it=new Intent(DiscountListActivity.this,DiscountDetailActivity.class);
					it.putExtra("guidid", discount.guidid);
					startActivity(it);
				}
			});
            dataLayout1.addView(itemview);
        }
	}


}
