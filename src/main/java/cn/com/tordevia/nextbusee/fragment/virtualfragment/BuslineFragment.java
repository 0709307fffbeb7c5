/*
 * Lets the user pick a company and one of its lines in a two-wheel picker dialog, then opens
 * VirtualMapActivity for that choice. The view is inflated once and reused across view
 * recreations. ButterKnife binds its fields and routes clicks on the company row and the watch
 * button to onClick. The picker writes the chosen names into the two text views and stores the
 * line number in preferences under "LINE_NO". The watch button needs both names filled before it
 * starts the map screen.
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
import cn.com.tordevia.nextbusee.activity.VirtualMapActivity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.view.picker.ScrollerNumberPicker;

/**
 * 线上虚拟页面
 */
public class BuslineFragment extends Fragment{

    /**
     * Kept across onCreateView calls, so the inflated layout and any chosen names survive view
     * recreation.
     */
    private View rootview;
    // 公司线路布局
    TextView companyNameTv;
    /**
     * These views are package-private so the binding class can assign them; they stay null until
     * binding runs.
     */
    TextView companyTv;
    TextView lineNameTv;
    TextView lineTv;
    RelativeLayout companyRla;
    Button buslineWatchBtn;
    RelativeLayout lineRla;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Context mContext;

    /**
     * Read from the arguments bundle in onCreate.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BuslineFragment.
     */
    public static BuslineFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle so they are restored if the system recreates the fragment.
        BuslineFragment fragment = new BuslineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // A fragment created without newInstance has no arguments, which leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootview == null) {
            // Inflate the layout for this fragment
            rootview = inflater.inflate(R.layout.fragment_busline, container, false);
        } else {
            // A reused view may still be attached to the previous container; a view with a parent
            // cannot be added to another, so it is detached first.
            ViewGroup parent = (ViewGroup)rootview.getParent();
            if (parent != null) {
                parent.removeView(rootview);
            }
        }
        // Binding runs on every call, so fields and click listeners are set again for the reused
        // view.
        ButterKnife.bind(this, rootview);

        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    /**
     * 线上虚拟控件监听
     */
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.busline_watchBtn:
                // 选择完成跳转观看页面
                if (!NetworkUtil.isConnection()) {
                    ToastUtils.show(R.string.no_network);
                } else {
                    // Both names are filled only after a picker selection has been confirmed.
                    if (!TextUtils.isEmpty(companyNameTv.getText()) &&
                            !TextUtils.isEmpty(lineNameTv.getText())) {
                        Intent intent = new Intent(mContext, VirtualMapActivity.class);
                        // getText returns a CharSequence, so these extras are stored as
                        // CharSequence values.
                        intent.putExtra("companyname", companyNameTv.getText());
                        intent.putExtra("linename", lineNameTv.getText());
                        startActivity(intent);
                    } else {
                        ToastUtils.show(R.string.please_company);
                    }
                }
                break;
            case R.id.companyRla:
                // The picker opens only when the shared company and line list has entries.
                if (AppUtil.company_line_list != null && AppUtil.company_line_list.size() > 0) {
                    initPickerDialog();
                } else {
                    ToastUtils.show(R.string.no_date);
                }
                break;
            default:
                break;
        }
    }

    private void initPickerDialog() {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, since the dialog supplies one.
        View inflate = inflater.inflate(R.layout.dialog_picker, null);
        builder2.setView(inflate);
        builder2.setCancelable(true);
        LinearLayout addreddialog_linearlayout = (LinearLayout) inflate.findViewById(R.id.addressdialog_linearlayout);
        final ScrollerNumberPicker companyTvPicker = (ScrollerNumberPicker) inflate.findViewById(R.id.province);
        final ScrollerNumberPicker lineNamePicker = (ScrollerNumberPicker) inflate.findViewById(R.id.city);
        // show both creates and displays the dialog; the returned reference lets the click
        // listener dismiss it.
        final AlertDialog show = builder2.show();
        // A click on the dialog's linear layout confirms the selection.
        addreddialog_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 对于空数据的点击判断
                if (companyTvPicker.getSelectedText() == null ||
                        (companyTvPicker.getSelectedText() != null &&
                                !companyTvPicker.getSelectedText().containsKey("KEY_NAME"))) {
                    // Each picker's selection is a map that must exist and hold "KEY_NAME"; if
                    // either check fails, the click returns here and the dialog stays open.
                    return;
                } else if (lineNamePicker.getSelectedText() == null ||
                        (lineNamePicker.getSelectedText() != null &&
                                !lineNamePicker.getSelectedText().containsKey("KEY_NAME"))) {
                    return;
                }
                String companyname = (String) companyTvPicker.getSelectedText().get("KEY_NAME");
                String finalAddres = (String) lineNamePicker.getSelectedText().get("KEY_NAME");
                companyNameTv.setText(companyname);
                lineNameTv.setText(finalAddres);
                // The line number is taken from the same line selection as the shown name and
                // saved under "LINE_NO".
                String lineno = (String) lineNamePicker.getSelectedText().get("KEY_NO");
                PreferencesUtils.putString(mContext, "LINE_NO", lineno);
                show.dismiss();
            }
        });
    }
}
