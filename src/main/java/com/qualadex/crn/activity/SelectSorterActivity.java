package com.qualadex.crn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualadex.crn.R;
import com.qualadex.util.ActivityUtil;

public class SelectSorterActivity extends Activity {
	
	private String[] menus = null;
	private int[] menusid = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.setNoTitle(this);
		setContentView(R.layout.activity_selectdialog);

		// Applied after setContentView to this activity's own window, so only this dialog is
		// translucent.
		WindowManager.LayoutParams lp = getWindow().getAttributes();  
		lp.alpha = 0.9f; //透明度  
		getWindow().setAttributes(lp);

		ListView list = (ListView) findViewById(R.id.zl_customlist);
		// Matches the list background so rows do not flash a different colour while scrolling.
		list.setCacheColorHint(Color.rgb(245, 245, 245));
		list.setDivider(getResources().getDrawable(R.drawable.zl_listdivline));

		
		// Order matters: the caller receives the clicked index as "position", which maps to this
		// array order.
		menusid=new int[]{
				R.string.sort_customer_type_0,
				R.string.sort_customer_type_1,
				R.string.sort_customer_type_2,
				R.string.sort_customer_type_3,
				R.string.sort_customer_type_4,
				R.string.sort_customer_type_5,
				R.string.sort_customer_type_6,
				R.string.sort_customer_type_7
		};
		
		menus = new String[] {
				
				this.getResources().getString(menusid[0]),
				this.getResources().getString(menusid[1]),
				this.getResources().getString(menusid[2]),
				this.getResources().getString(menusid[3]),
				this.getResources().getString(menusid[4]),
				this.getResources().getString(menusid[5]),
				this.getResources().getString(menusid[6]),
				this.getResources().getString(menusid[7])
				};

		list.setAdapter(new SorterAdapter(this, menus));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				Intent resultIntent = new Intent();
				Bundle bundle = new Bundle();
				// Position is the index into menus, not a resource id.
				bundle.putInt("position", index);
				resultIntent.putExtras(bundle);
				SelectSorterActivity.this.setResult(RESULT_OK, resultIntent);
				SelectSorterActivity.this.finish();
			}
		});

	}

	/**
	 * Read-only adapter over a fixed string array. Ids equal positions.
	 */
	private class SorterAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private String[] items;

		/**
		 * Instantiates a new sorter list adapter.
		 * 
		 * @param c
		 *            the context
		 * @param relist
		 *            the items
		 */
		public SorterAdapter(Context c, String[] relist) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(c);
			items = relist;
		}

		/**
		 * 
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			return items.length;
		}

		/**
		 * Get the data item associated with the specified position in the data
		 * set.
		 * 
		 * @param position
		 *            Position of the item whose data we want within the adapter's
		 *            data set.
		 * @return The data at the specified position.
		 */
		public Object getItem(int position) {
			return items[position];
		}

		/**
		 * Get the row id associated with the specified position in the list.
		 * 
		 * @param position
		 *            The position of the item within the adapter's data set
		 *            whose row id we want.
		 * @return The id of the item at the specified position.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;

			// Reuses recycled row views and inflates only when none is supplied.
			if (convertView == null) {
				view = mInflater.inflate(R.layout.zl_settingitem, null);
			} else {
				view = convertView;
			}
			TextView v = (TextView) view.findViewById(R.id.zl_settingitem);
			v.setText(items[position]);

			return view;
		}

	}
}
