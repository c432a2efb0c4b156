/*
 * Shows a title and a body text taken from the starting intent's "title" and "content" extras. It
 * reuses the violation layout with its web view hidden. onCreate relies on findAllButton having
 * assigned detailEditText before the content is set.
 */
package com.qualadex.crn.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.qualadex.crn.R;

public class MoreDetailActivity extends BaseActivity {
	private boolean isViolate;
	private TextView detailEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		first_menu.setSelected(true);
		backImage.setVisibility(View.VISIBLE);
		titleText.setText(getIntent().getStringExtra("title"));
		detailEditText.setText(getIntent().getStringExtra("content"));
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_howto_violate);
	}

	@Override
	public void findAllButton() {
		super.findAllButton();
		detailEditText = (TextView) findViewById(R.id.pi_vio_contentdetail);
		findViewById(R.id.webview).setVisibility(View.GONE);
	}

	@Override
	public void initButtonCallBack() {
		super.initButtonCallBack();

	}

	@Override
	public void initHandler(Message msg) {
		switch (msg.what) {
		case 1:

			break;
		case 2:
			break;
		}

	}

}
