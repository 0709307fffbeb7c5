/*
 * Lets the user pick a company and a line, then opens the live map screen. onCreateView inflates
 * the layout once and reuses it, and ButterKnife.bind fills the widget fields and routes clicks on
 * the watch button and the company row into onClick. The company row opens a two-wheel picker
 * dialog. Confirming it copies the chosen names into companyNameTv and lineNameTv and stores the
 * line's KEY_NO under the LINE_NO preference. The watch button starts ActualMapActivity2 only when
 * the network is up and both name texts are non-empty, and the intent carries no extras.
 */
package cn.com.tordevia.nextbusee.fragment.virtualfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.com.tordevia.nextbusee.activity.ActualMapActivity2;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.view.picker.ScrollerNumberPicker;

public class RealmapFragment extends Fragment {

    Button realmapWatchBtn;
    TextView companyTv;
    TextView companyNameTv;
    RelativeLayout companyRla;
    TextView lineTv;
    TextView lineNameTv;
    RelativeLayout lineRla;

    private View rootview;
    private Context mContext;

    public RealmapFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held for initPickerDialog, which uses it to build the dialog, inflate its layout and
        // write the LINE_NO preference.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Only the first call inflates. Later calls hand back the same view objects, so any names
        // already chosen stay in their TextViews.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_realmap,
                    container, false);

        } else {
            // Detach the cached view from its previous parent before reusing it
            ViewGroup parent = (ViewGroup) rootview.getParent();
            // A View can have only one parent, and Android throws IllegalStateException when a
            // view that still has a parent is added to the new container.
            if (parent != null) {
                parent.removeView(rootview);
            }
        }
        // Runs on every call, so the widget fields and click listeners point at rootview again
        // even when it was reused.
        ButterKnife.bind(this, rootview);
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onClick(View v){
        // Returns without acting when DoubleClickUtil reports this click as too soon after the
        // previous one.
        if (DoubleClickUtil.isFastDoubleClick()){
            return;
        }

        switch (v.getId()){
            case R.id.realmap_watchBtn:
                // The checks run in order, so with no network the user sees only the no-network
                // toast, even if no line was chosen.
                if (!NetworkUtil.isConnection()){
                    ToastUtils.show(R.string.no_network);
                }else if (TextUtils.isEmpty(companyNameTv.getText()) || TextUtils.isEmpty(lineNameTv.getText())){
                    ToastUtils.show(R.string.please_company);
                }else {
                    // The intent has no extras; the line chosen here is held only in the LINE_NO
                    // preference and the two name views.
                    Intent intent_actualmap = new Intent(getActivity(), ActualMapActivity2.class);
                    startActivity(intent_actualmap);
                }
                break;
            case R.id.companyRla:
                // A null or empty company_line_list shows the no-data toast instead of opening the
                // picker.
                if (AppUtil.company_line_list != null && AppUtil.company_line_list.size()>0){
                    initPickerDialog();
                }else {
                    ToastUtils.show(R.string.no_date);
                }
                break;
        }
    }

    /**
     * Shows a cancelable dialog with two ScrollerNumberPicker wheels (ids province and city).
     * Tapping its linear layout area, not a dialog button, confirms the choice.
     */
    private void initPickerDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_picker, null);
        builder.setView(view);
        builder.setCancelable(true);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.addressdialog_linearlayout);
        final ScrollerNumberPicker companyPicker = (ScrollerNumberPicker) view.findViewById(R.id.province);
        final ScrollerNumberPicker linePicker = (ScrollerNumberPicker) view.findViewById(R.id.city);
        // builder.show() creates and displays the dialog in one step; the reference is final so
        // the confirm listener can dismiss it.
        final AlertDialog dialog = builder.show();
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Confirms only when both wheels return a selection map that contains KEY_NAME.
                // Otherwise the tap is ignored and the dialog stays open.
                if (companyPicker.getSelectedText() != null && (companyPicker.getSelectedText() == null || companyPicker.getSelectedText().containsKey("KEY_NAME")) && linePicker.getSelectedText() != null && (linePicker.getSelectedText() == null || linePicker.getSelectedText().containsKey("KEY_NAME"))) {
                    String province = (String) companyPicker.getSelectedText().get("KEY_NAME");
                    String city = (String) linePicker.getSelectedText().get("KEY_NAME");
                    companyNameTv.setText(province);
                    lineNameTv.setText(city);
                    // KEY_NO is read without its own containsKey check, so a map lacking KEY_NO
                    // passes null to PreferencesUtils.putString.
                    String no = (String) linePicker.getSelectedText().get("KEY_NO");
                    PreferencesUtils.putString(mContext,"LINE_NO",no);

                    dialog.dismiss();
                }
            }
        });

    }

}
