/*
 * Collects a company, a line, a bus and a time window, then opens the playback screen with that
 * window. onCreate builds a date-time picker. onCreateView inflates and caches the layout and
 * binds its widgets, with clicks on the company row, date row and watch button routed into
 * onClick. The company row opens a three-wheel picker that fills the company, line and bus name
 * views and stores the bus KEY_NO under the BUS_NO preference. The date row shows the time picker,
 * whose onDateSet callback writes a start time and an end time thirty minutes later both to the
 * text views and to timeMap. The watch button sends those two timeMap strings to PlayBackActivity
 * once every field is filled.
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
import cn.com.tordevia.nextbusee.activity.PlayBackActivity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.view.picker.ScrollerNumberPicker;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class RelpayFragment extends Fragment implements OnDateSetListener{

    Button replayWatchBtn;
    TextView companyTv;
    TextView companyNameTv;
    RelativeLayout companyRla;
    TextView lineTv;
    TextView lineNameTv;
    RelativeLayout lineRla;
    TextView replayCompanyTv;
    TextView replayCompanyNameTv;
    RelativeLayout replayCompanyRla;
    TextView replayDateTv;
    RelativeLayout replayDateRla;
    TextView replayDatastartTv;
    TextView replayDatastartNameTv;
    RelativeLayout replayDatastartRla;
    TextView replayDataendTv;
    TextView replayDataendNameTv;
    RelativeLayout replayDataendRla;
    LinearLayout linearLayout1;


    private View rootview;
    private Context mContext;
    /**
     * Built once in initTimePicker and reused for every date-row tap; the picked value comes back
     * through onDateSet.
     */
    private TimePickerDialog startDialog ;
    private TimePickerDialog endDialog ;
    private boolean flag = true;
    /**
     * Lets the next onDateSet record a start time. onClick raises it on each date-row tap and
     * onDateSet lowers it.
     */
    private boolean startflag =true;
    /**
     * Raised by onDateSet when it records a start and lowered once the matching end is written, so
     * an end is written only right after a new start.
     */
    private boolean endflag =true;
    /**
     * The start time plus thirty minutes, computed in onDateSet and then formatted as the end
     * time.
     */
    private long endTimeMinMillseconds;
    private int count = 0;
    /**
     * Used by getDateToString with the device's default locale. The same formatted strings go both
     * to the time text views and into timeMap.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Holds the formatted starttime and endtime strings under those keys; onClick copies them into
     * the PlayBackActivity bundle.
     */
    private HashMap<Object,Object> timeMap = new HashMap<>();

    public RelpayFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Building the picker here creates it once per fragment instance. getString and
        // getResources need the fragment attached, which is already true during onCreate.
        initTimePicker();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later calls reuse rootview, so chosen names and times stay
        // in its views.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_relpay,
                    container, false);
        } else {
            // Detach the cached view from its previous parent before reusing it
            ViewGroup parent = (ViewGroup) rootview.getParent();
            // Android throws IllegalStateException when a view that still has a parent is added
            // elsewhere, so the cached view is detached first.
            if (parent != null) {
                parent.removeView(rootview);
            }
        }
        // Rebinding on every call makes the widget fields and listeners refer to rootview again
        // after a reuse.
        ButterKnife.bind(this, rootview);
        return rootview;
    }

    /**
     * Works like a two-wheel picker with a third wheel (id couny) for the bus. Tapping the linear
     * layout area confirms the choice.
     */
    private void initPickerDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_picker_three, null);
        builder.setView(view);
        builder.setCancelable(true);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.addressdialog_linearlayout);
        final ScrollerNumberPicker company = (ScrollerNumberPicker) view.findViewById(R.id.province);
        final ScrollerNumberPicker line = (ScrollerNumberPicker) view.findViewById(R.id.city);
        final ScrollerNumberPicker bus = (ScrollerNumberPicker) view.findViewById(R.id.couny);
        final AlertDialog dialog = builder.show();
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // All three wheels must return a map containing KEY_NAME. If any does not, the tap
                // does nothing and the dialog stays open.
                if (company.getSelectedText() != null && (company.getSelectedText() == null || company.getSelectedText().containsKey("KEY_NAME")) && line.getSelectedText() != null && (line.getSelectedText() == null || line.getSelectedText().containsKey("KEY_NAME")) && bus.getSelectedText() != null && (bus.getSelectedText() == null || bus.getSelectedText().containsKey("KEY_NAME"))) {
                    String companys = (String) company.getSelectedText().get("KEY_NAME");
                    String lines = (String) line.getSelectedText().get("KEY_NAME");
                    String buss = (String) bus.getSelectedText().get("KEY_NAME");
                    companyNameTv.setText(companys);
                    lineNameTv.setText(lines);
                    replayCompanyNameTv.setText(buss);
                    // BUS_NO comes from the bus wheel's KEY_NO entry; this dialog does not store
                    // the line's number.
                    String no = (String) bus.getSelectedText().get("KEY_NO");
                    PreferencesUtils.putString(mContext,"BUS_NO",no);
                    dialog.dismiss();
                }
            }
        });



    }

    private void initTimePicker() {
        // Limits selection to the last five years up to now. The cast on 5 makes
        // 5*365*1000*24*60*60 evaluate in long arithmetic, giving 157,680,000,000 ms (1,825 days),
        // beyond int range. The bounds and the starting position use the clock at build time.
        // setCallBack(this) routes the confirmed value to onDateSet.
        startDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId(getString(R.string.cancel))
                .setSureStringId(getString(R.string.sure))
                .setTitleStringId(getString(R.string.starttime))
                .setYearText(getString(R.string.year))
                .setMonthText(getString(R.string.month))
                .setDayText(getString(R.string.day))
                .setHourText(getString(R.string.hour))
                .setMinuteText(getString(R.string.minute))
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - (long) 5*365*1000*24*60*60)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.colorPrimary))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setWheelItemTextSize(12)
                .build();
    }

    public void onClick(View v){
        // Returns without acting when DoubleClickUtil reports a fast repeat click.
        if (DoubleClickUtil.isFastDoubleClick()){
            return;
        }
        switch (v.getId()){
            case R.id.replay_watchBtn:
                // The checks stop at the first failure, in this order: network, company and line
                // names, bus name, then both time texts.
                if (!NetworkUtil.isConnection()){
                    ToastUtils.show(R.string.no_network);
                }else if (TextUtils.isEmpty(companyNameTv.getText()) || TextUtils.isEmpty(lineNameTv.getText())){
                    ToastUtils.show(R.string.please_company);
                }else if (TextUtils.isEmpty(replayCompanyNameTv.getText())){
                    ToastUtils.show(R.string.please_bus);
                }else if (replayDatastartNameTv.getText() == null || replayDataendNameTv.getText() == null){
                    ToastUtils.show(R.string.please_date);
                }else if (replayDatastartNameTv.getText().length() == 0 || replayDataendNameTv.getText().length() == 0){
                    ToastUtils.show(R.string.please_date);
                } else{
                    Intent intent = new Intent(getActivity(), PlayBackActivity.class);
                    Bundle bundle = new Bundle();
                    // The bundle keys match the timeMap keys. The casts hold because this class
                    // puts only String values into timeMap.
                    bundle.putString("starttime",(String) timeMap.get("starttime"));
                    bundle.putString("endtime",(String) timeMap.get("endtime"));
                    intent.putExtras(bundle);
                    startActivity(intent);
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
            case R.id.replay_dateRla:
                flag = true;
                // The picked value arrives later through onDateSet, so raising startflag just
                // after show still takes effect in time, and each tap starts a new window.
                startDialog.show(getFragmentManager(), "all");
                startflag =true;
                break;
        }
    }

    /**
     * With startflag up, records the picked time as the start and sets the end to start plus
     * 1000*60*30 = 1,800,000 ms. It also raises endflag, so the block below writes that end in the
     * same call. For example, 09:15:00 yields 09:45:00, and 23:50:00 yields 00:20:00 on the next
     * day. Both flags end up down, so later callbacks change nothing until the date row is tapped
     * again.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        if (startflag) {
            String startTimeString = getDateToString(millseconds);
            endTimeMinMillseconds = millseconds + 1000 * 60 * 30;
            replayDatastartNameTv.setText(startTimeString);
            startflag =false;
            endflag =true;
            timeMap.put("starttime", startTimeString);
        }

        if (endflag) {
            String endTimeString = getDateToString(endTimeMinMillseconds);
            replayDataendNameTv.setText(endTimeString);
            endflag = false;
            timeMap.put("endtime", endTimeString);
        }
    }

        /**
         * Formats epoch milliseconds with sf in the default time zone, producing yyyy-MM-dd
         * HH:mm:ss text.
         */
        public String getDateToString(long time) {
            Date d = new Date(time);
            return sf.format(d);
        }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
