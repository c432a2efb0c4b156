/*
 * Shows the discount types as a grid of three cells per row. onCreate queues GETDISCOUNTTYPE;
 * initHandler sends it, parses the JSON reply into TypeItem objects held in typelist and calls
 * refreshTypeList. refreshTypeList inflates one lineitem_discounttype row per group of three
 * types, fills each cell's text and image and hides the cells left over in the last row. Tapping a
 * cell opens DiscountListActivity with the type's guidid and name as its title.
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
import com.qualadex.protocal.obj.TypeItem;
import com.qualadex.util.ConstUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountTypeListActivity extends BaseActivity {
	private static final int GETDISCOUNTTYPE_MSGNO=7731;
	private ScrollView discount_type_list_scrollview;
	LayoutInflater inflater;
	LinearLayout dataLayout1;
	private ArrayList<TypeItem> typelist=new ArrayList<TypeItem>();
	private boolean toRefreshLayout; 
	private ImageView crm_backmenu;
	
	private ImageLoader_yu mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		second_menu.setSelected(true);
		right_menu.setVisibility(View.GONE);
		
		// This screen hides the back image, while DiscountListActivity shows it.
		backImage.setVisibility(View.GONE);
		
		titleText.setText("优惠活动");
		mImageLoader = new ImageLoader_yu(this);
		this.getmHandler().sendEmptyMessage(GETDISCOUNTTYPE_MSGNO);
	}
	@Override 
	public void findAllButton(){
		super.findAllButton();
		inflater=LayoutInflater.from(this);    
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        discount_type_list_scrollview=(ScrollView)findViewById(R.id.discount_type_list_scrollview);
        // A ScrollView can host only one direct child, so every grid row is added to this vertical
        // LinearLayout.
        dataLayout1=new LinearLayout(this);
        dataLayout1.setLayoutParams(layoutParams);
        dataLayout1.setOrientation(LinearLayout.VERTICAL);
        discount_type_list_scrollview.addView(dataLayout1);
        
        crm_backmenu = (ImageView) findViewById(R.id.crm_backmenu);
        // INVISIBLE hides the view but keeps its space in the layout.
        crm_backmenu.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initHandler(Message msg){
			switch(msg.what){
				case GETDISCOUNTTYPE_MSGNO:
				{
					initProgressDialog();
					UtilityReq req=new UtilityReq("GETDISCOUNTTYPE");
					// Reuses GetDiscountTypes_MSGNO, the same response number as
					// DiscountListActivity; each activity handles only its own requests.
					UtilityRes res=new UtilityRes(ResponseMsg.GetDiscountTypes_MSGNO);
					sendHttpMsg(req, res);
				}break;
				case ResponseMsg.GetDiscountTypes_MSGNO:
				{
                  hideProgressBar();
                  // typelist is emptied even when the reply fails; the rows on screen stay until a
                  // parse reaches refreshTypeList.
                  if(typelist.size()>0)typelist.clear();
                  
                  if(msg.obj instanceof UtilityRes){
                	  UtilityRes listRes=(UtilityRes) msg.obj;
                	  if(listRes.isOK()){
                		  // A malformed reply or a missing key throws JSONException, which is
                		  // caught and ignored, so the grid keeps its old rows.
                		  try {
							JSONObject resultJson = new JSONObject(listRes.getStrResult());
							// The grid is rebuilt only when list is present and is a JSON array.
							// An empty array still calls refreshTypeList; entries that are not
							// JSON objects are skipped.
							boolean notexit=resultJson.isNull("list");
							if (!notexit) {
								Object obresult = resultJson.get("list");
								if (obresult != null && obresult instanceof JSONArray) {
									JSONArray ja = (JSONArray) obresult;
									if (ja != null && ja.length() > 0) {
										for (int i = 0; i < ja.length(); i++){
											Object objtype = ja.get(i);
											if(objtype instanceof JSONObject){
												JSONObject jbtype=(JSONObject)objtype;
												TypeItem item=new TypeItem();
												// TypeItem's state fields carry the discount type:
												// stateid holds guidid, statename the discounttype
												// text and statepic the image path.
												item.setStateid(jbtype.getString("guidid"));
												item.setStatename(jbtype.getString("discounttype"));
												item.setStatepic(jbtype.getString("imgsrc"));
												typelist.add(item);
											}
										}
									}
									refreshTypeList(typelist);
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
	 * Clears the grid and rebuilds it from types. Cell j of row i shows types[i*3+j]; its label,
	 * an image loaded from HTTP_SERVER with imgsrc appended, and a click listener are set on ly1,
	 * ly2 or ly3.
	 */
	private void refreshTypeList(ArrayList<TypeItem> types){
		dataLayout1.removeAllViews();
		if(types!=null){
        int i;
        // Runs size/3 + 1 times with integer division. For 7 types it runs for i = 0, 1, 2, and
        // row 2 shows only index 6. For 6 types the third pass finds no item at index 6, so that
        // row has all three cells GONE. With 0 types one such empty row is added.
        for(i=0;i<=types.size()/3;i++)
        {
            View itemview=inflater.inflate(R.layout.lineitem_discounttype,null);
            ImageView iv1=(ImageView)itemview.findViewById(R.id.item_img1);
            ImageView iv2=(ImageView)itemview.findViewById(R.id.item_img2);
            ImageView iv3=(ImageView)itemview.findViewById(R.id.item_img3);
            TextView tv1=(TextView)itemview.findViewById(R.id.item_text1);
            TextView tv2=(TextView)itemview.findViewById(R.id.item_text2);
            TextView tv3=(TextView)itemview.findViewById(R.id.item_text3);
            LinearLayout ly1=(LinearLayout)itemview.findViewById(R.id.item_ly1);
            LinearLayout ly2=(LinearLayout)itemview.findViewById(R.id.item_ly2);
            LinearLayout ly3=(LinearLayout)itemview.findViewById(R.id.item_ly3);
            for(int j=0;j<3;j++)
            {
                // Same as i*3+j < types.size(); j is the column, 0 to 2.
                if(i*3+j<=types.size()-1)
                {
                    // typeItem is final per cell, so each click listener keeps its own type.
                    final TypeItem typeItem=types.get(i*3+j);
                    String picurl=ConstUtil.HTTP_SERVER+typeItem.getStatepic();
                    if(j==0) {
                    	tv1.setText(typeItem.getStatename());
                    	mImageLoader.DisplayImage(picurl, iv1, false);
                    	ly1.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(DiscountTypeListActivity.this,DiscountListActivity.class);
								intent.putExtra("guidid", typeItem.getStateid());
								intent.putExtra("title", typeItem.getStatename());
								startActivity(intent);
							}
						});
                    }else if(j==1) {
                    	mImageLoader.DisplayImage(picurl, iv2, false);
                    	tv2.setText(typeItem.getStatename());
                    	ly2.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(DiscountTypeListActivity.this,DiscountListActivity.class);
								intent.putExtra("guidid", typeItem.getStateid());
								intent.putExtra("title", typeItem.getStatename());
								startActivity(intent);
							}
						});
                    }else if(j==2) {
                    	mImageLoader.DisplayImage(picurl, iv3, false);
                        tv3.setText(typeItem.getStatename());
                        ly3.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(DiscountTypeListActivity.this,DiscountListActivity.class);
								intent.putExtra("guidid", typeItem.getStateid());
								intent.putExtra("title", typeItem.getStatename());
								startActivity(intent);
							}
						});
                    }
                }else{
                    // An empty first cell means the row has no items, so all three cells are
                    // removed with GONE. An empty second or third cell uses INVISIBLE, which keeps
                    // the cell's space in the row. break ends the column loop since every later
                    // column is already hidden.
                    if(j==0){
                        ly1.setVisibility(View.GONE);
                        ly2.setVisibility(View.GONE);
                        ly3.setVisibility(View.GONE);
                        break;
                    }else if(j==1){
                        ly2.setVisibility(View.INVISIBLE);
                        ly3.setVisibility(View.INVISIBLE);
                        break;
                    }else if(j==2){
                        ly3.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }
            // Every pass adds its row, including one whose cells are all GONE.
            dataLayout1.addView(itemview);
        }
		}
       
	}

}
