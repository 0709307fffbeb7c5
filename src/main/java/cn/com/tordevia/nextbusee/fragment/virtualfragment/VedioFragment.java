/*
 * Shows a screen where the user picks a company, line and bus from a three-column picker dialog,
 * then opens the video player for that choice. Clicks on both the company row and the watch button
 * arrive at onClick through the view binding class. The company row opens the picker; its confirm
 * step fills the three name views, builds the label in company_line_plate and saves the line and
 * bus numbers to preferences. The watch button then checks the network, those name views and the
 * stored video flag before it starts the player with that label. The picker is offered only when
 * the shared company_line_list in AppUtil holds entries.
 */
package cn.com.tordevia.nextbusee.fragment.virtualfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.activity.PlayVedioActivityThree;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.view.picker.ScrollerNumberPicker;

import static cn.com.tordevia.nextbusee.utils.AppUtil.BUS_NO;
import static cn.com.tordevia.nextbusee.utils.AppUtil.KEY_NAME;
import static cn.com.tordevia.nextbusee.utils.AppUtil.KEY_NO;
import static cn.com.tordevia.nextbusee.utils.AppUtil.LINE_NO;
import static cn.com.tordevia.nextbusee.utils.AppUtil.company_line_list;
import static cn.com.tordevia.nextbusee.utils.AppUtil.videoAvliable;

public class VedioFragment extends Fragment {


	private View rootview;
	Button vedioWatchBtn;//开始播放
	TextView companyTv;
	TextView companyNameTv;
	RelativeLayout companyRla;
	TextView lineTv;
	TextView lineNameTv;
	RelativeLayout lineRla;
	TextView vedioCompanyTv;
	TextView vedioCompanyNameTv;
	RelativeLayout vedioCompanyRla;
	/**
	 * Label handed to the player. It is set only together with the three name views when the
	 * picker is confirmed, so it stays empty until then.
	 */
	private String company_line_plate = "";
	private String busNo;

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept because the picker dialog and the preference writes run later, from click handlers.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across calls. On reuse it is first detached from its old
		// parent, since Android will not add a view that already has a parent.
		if (rootview == null) {
			rootview = inflater.inflate(R.layout.fragment_vedio, container, false);
		} else {
			ViewGroup parent = (ViewGroup) rootview.getParent();
			if (parent != null){
				parent.removeView(rootview);
			}
		}
		// Binding runs on every call so that the fields point into the current root view.
		ButterKnife.bind(this, rootview);
		return rootview;
	}

	private void initPickerDialog() {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		final View pickerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_picker_three, null);
		alertDialog.setView(pickerView);
		alertDialog.setCancelable(true);

		LinearLayout linearLayout = (LinearLayout) pickerView.findViewById(R.id.addressdialog_linearlayout);
		final ScrollerNumberPicker company = (ScrollerNumberPicker) pickerView.findViewById(R.id.province);
		final ScrollerNumberPicker line = (ScrollerNumberPicker) pickerView.findViewById(R.id.city);
		final ScrollerNumberPicker bus = (ScrollerNumberPicker) pickerView.findViewById(R.id.couny);


		// show() both displays the dialog and returns it, so the confirm handler below can dismiss
		// it.
		final AlertDialog dialog = alertDialog.show();
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// All three columns must have a selection that carries KEY_NAME. If any is
				// missing, the tap does nothing and the dialog stays open.
				if (company.getSelectedText() != null && company.getSelectedText().containsKey(KEY_NAME)) {
					String companyName = (String) company.getSelectedText().get(KEY_NAME);
					if (line.getSelectedText() != null && line.getSelectedText().containsKey(KEY_NAME)) {
						String lineName = (String) line.getSelectedText().get(KEY_NAME);
						if(bus.getSelectedText() != null && bus.getSelectedText().containsKey(KEY_NAME)){
							String busName = (String) bus.getSelectedText().get(KEY_NAME);
							companyNameTv.setText(companyName);
							lineNameTv.setText(lineName);

							vedioCompanyNameTv.setText(busName);
							// With names A, B and C this gives A, two tabs, a dash and two tabs,
							// then B, then the same separator and C.
							company_line_plate = companyName + "\t\t-\t\t" + lineName + "\t\t-\t\t" + busName;
							String lineNo = (String) line.getSelectedText().get(KEY_NO);
							// The KEY_NO values, not the displayed names, are what get stored
							// under LINE_NO and BUS_NO.
							PreferencesUtils.putString(mContext, LINE_NO, lineNo);
							String busNumber = (String) bus.getSelectedText().get(KEY_NO);
							PreferencesUtils.putString(mContext, BUS_NO, busNumber);
							dialog.dismiss();
						}

					}
				}
			}
		});
	}

	public void onClick(View view) {
		// Taps that DoubleClickUtil reports as too fast are dropped before either case runs.
		if (DoubleClickUtil.isFastDoubleClick()) {// 快速点击判断
			return;
		}
		switch (view.getId()) {
			case R.id.companyRla:
				// The picker is shown only when there is company data to choose from; otherwise a
				// toast reports that there is no data.
				if (company_line_list != null && company_line_list.size() > 0) {
					initPickerDialog();
				} else {
					ToastUtils.show(R.string.no_date);
				}
				break;
			case R.id.vedio_watchBtn:
				if (!NetworkUtil.isConnection()) {
					ToastUtils.show(R.string.no_network);
				} else if (TextUtils.isEmpty(companyNameTv.getText()) || TextUtils.isEmpty(lineNameTv.getText())) {
					ToastUtils.show(R.string.please_company);
				} else if (TextUtils.isEmpty(vedioCompanyNameTv.getText())) {
					ToastUtils.show(R.string.please_bus);
				} else {
					//查看视频权限
					//等于"0"时没有权限
					String ifVideo = PreferencesUtils.getString(getActivity(),videoAvliable);
					// Any stored value other than "0" lets playback go ahead.
					if(ifVideo.equals("0")){
						ToastUtils.show(getString(R.string.vedio_permission));
						return;
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The player receives the label under the key companyLinePlate, while the line
					// and bus numbers travel through preferences instead.
					bundle.putString("companyLinePlate", company_line_plate);
					intent.putExtras(bundle);
					intent.setClass(getActivity(), PlayVedioActivityThree.class);
					startActivity(intent);
				}
				break;
		}
	}
}
