/*
 * Shows a three-column picker: company, then a line of that company, then a bus on that line.
 * Company and line rows come from AppUtil.company_line_list as maps with "KEY_NAME" (shown text)
 * and "KEY_NO" entries; bus rows are requested from the server for the current lineNo. Setting
 * lineNo and posting message 1000 makes the handler call baseLineTerminal. On success it fills
 * bus_dataList_hp and posts 2000, and the handler then loads the bus picker. Every finished
 * selection in any column posts REFRESH_VIEW, which notifies the OnSelectingListener.
 */
package cn.com.tordevia.nextbusee.view.picker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.BaseDeptEntity;
import cn.com.tordevia.nextbusee.entity.BusEntity;
import cn.com.tordevia.nextbusee.entity.LineEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PickerView2 extends LinearLayout {
    private static final int REFRESH_VIEW = 0x001;

    private CitycodeUtil citycodeUtil;

    private ScrollerNumberPicker companyPicker;
    private ScrollerNumberPicker linePicker;
    private ScrollerNumberPicker busPicker;

    private OnSelectingListener onSelectingListener;

    private Context mContext;

    /**
     * All three start at -1, so the first endSelect of each picker counts as a change.
     */
    private int tempCompanyIndex = -1;
    private int tempLineIndex = -1;
    private int tempBusIndex = -1;

    private List<BaseDeptEntity> company_list = new ArrayList<>();
    private ArrayList<HashMap<String, String>> company_dataList_hp = new ArrayList<>();//存放companyName和companyNo


    private ArrayList<HashMap<String, String>> line_dataList_hp = new ArrayList<>();//存放lineName和lineNo
    /**
     * Refilled from each successful response and read by the handler's 2000 case.
     */
    private ArrayList<HashMap<String, String>> bus_dataList_hp = new ArrayList<>();//存放plateCode和busNo
    /**
     * Kept parallel to line_dataList_hp (same company, same order), so a line picker index j maps
     * to lineNoList.get(j).
     */
    private ArrayList<String> lineNoList = new ArrayList<>();//存放一条公司下的lineNo
    private List<LineEntity> lineArrayList = new ArrayList<>();

    private String busNo;//车辆的编号
    /**
     * The line whose buses are requested; it is set before every 1000 message because
     * baseLineTerminal reads it.
     */
    private String lineNo;
    private String city_code_string;
    private String city_string;

    public PickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        getaddressinfo();

    }

    public PickerView2(Context context) {
        super(context);
        this.mContext = context;
        getaddressinfo();
    }

    /**
     * Builds company rows in list order. On each pass it reloads both line lists for company 1
     * when there are two or more companies, else company 0, matching the default company row
     * chosen in onFinishInflate.
     */
    private void  getaddressinfo(){
        company_list = AppUtil.company_line_list;
        if(company_list.size() != 0){
            for(int i = 0; i < company_list.size(); i++){
                BaseDeptEntity baseDeptEntity = company_list.get(i);
                HashMap<String, String> map = new HashMap<>();
                //NO公司编号，NAME公司名称
                map.put("KEY_NAME", baseDeptEntity.getDeptName());
                map.put("KEY_NO", baseDeptEntity.getDeptNo());
                company_dataList_hp.add(map);
                if(company_list.size() > 1){
                    getLineNameListById(1);
                    getLineNoListById(1);
                }else{
                    getLineNameListById(0);
                    getLineNoListById(0);
                }
            }

        }

    }

    private void getLineNameListById(int  i){

        line_dataList_hp.clear();
        List<LineEntity> lineArray = company_list.get(i).getLineArray();
        for(int j = 0; j < lineArray.size(); j++){
            LineEntity lineEntity = lineArray.get(j);
            HashMap<String, String> map = new HashMap<>();
            //NO线路编号，NAME线路名称
            map.put("KEY_NAME", lineEntity.getLineName());
            map.put("KEY_NO", lineEntity.getLineNo());
            line_dataList_hp.add(map);
        }
    }
    /**
     * Must be called with the same index as getLineNameListById; otherwise lineNoList and the line
     * picker rows stop lining up.
     */
    private void getLineNoListById(int i){

        lineNoList.clear();
        List<LineEntity> lineArray = company_list.get(i).getLineArray();
        for(int j = 0; j < lineArray.size(); j++){
            LineEntity lineEntity = lineArray.get(j);
            lineNoList.add(lineEntity.getLineNo());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflates picker2, whose province, city and couny ids hold the company, line and bus
        // pickers.
        LayoutInflater.from(getContext()).inflate(R.layout.picker2, this);
        citycodeUtil = CitycodeUtil.getSingleton();
        companyPicker = (ScrollerNumberPicker) findViewById(R.id.province);
        linePicker = (ScrollerNumberPicker) findViewById(R.id.city);
        busPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

        if(company_list.size() != 0){

            companyPicker.setDataHP(company_dataList_hp);
            if(company_dataList_hp.size() > 1){
                companyPicker.setDefault(1);
                lineArrayList = company_list.get(1).getLineArray();
            }else{
                companyPicker.setDefault(0);
                lineArrayList = company_list.get(0).getLineArray();
            }

            // lineArrayList is the same company's line array that line_dataList_hp was built from,
            // so the default row index also picks its lineNo.
            linePicker.setDataHP(line_dataList_hp);
            if(line_dataList_hp.size() > 1){
                linePicker.setDefault(1);
                // Example: lines A, B and C give default row 1, lineNo of B, and message 1000
                // starts the first bus request for B.
                lineNo = lineArrayList.get(1).getLineNo();
                Message msg = new Message();
                msg.what = 1000;
                handler.sendMessage(msg);
            }else{
                linePicker.setDefault(0);
                // A company with no lines sends no request, so the bus picker stays empty.
                if(!lineArrayList.isEmpty()){
                    lineNo = lineArrayList.get(0).getLineNo();
                    Message msg = new Message();
                    msg.what = 1000;
                    handler.sendMessage(msg);
                }
            }

        }


        companyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                Log.i("kkkk", id + "text----->"+text);

                if (TextUtils.isEmpty(text)){
                    return;}

                // A new company reloads both line lists, sets the default line and requests buses
                // for it.
                if (tempCompanyIndex != id) {
                    System.out.println("endselect");
                    // Returns with no reload, no state change and no notification when the line
                    // picker has no selected name.
                    String selectDay = (String) linePicker.getSelectedText().get("KEY_NAME");
                    if (selectDay == null || selectDay.equals(""))
                        return;

                    getLineNameListById(id);
                    getLineNoListById(id);

                    linePicker.setDataHP(line_dataList_hp);
                    if(line_dataList_hp.size() > 1){
                        linePicker.setDefault(1);
                        // lineNoList was just rebuilt for the same company, so index 1 matches the
                        // line picker's default row.
                        lineNo = lineNoList.get(1);
                        Message msg = new Message();
                        msg.what = 1000;
                        handler.sendMessage(msg);
                    }else{
                        linePicker.setDefault(0);
                        if(!lineNoList.isEmpty()){
                            lineNo = lineNoList.get(0);
                            Message msg = new Message();
                            msg.what = 1000;
                            handler.sendMessage(msg);
                        }
                    }
                    //下面是一些问题bug的提示
                    int lastDay = companyPicker.getListSize();
                    // When id is above the company row count, the picker is moved to its last row.
                    if (id > lastDay) {
                        companyPicker.setDefault(lastDay - 1);
                    }
                }
                tempCompanyIndex = id;

                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                handler.sendMessage(msg);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        linePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                if (TextUtils.isEmpty(text)){
                    return;}

                if (tempLineIndex != id) {
                   // A line change counts only while the company column shows a non-empty name.
                   String FirstId = (String) companyPicker.getSelectedText().get("KEY_NAME");
                        if (FirstId == null || FirstId.equals(""))
                        return;
                    // Picker row id is used directly as an index into lineNoList, which relies on
                    // the parallel ordering.
                    lineNo = lineNoList.get(id);
                    Message msg = new Message();
                    msg.what = 1000;
                    handler.sendMessage(msg);

                    //下面是一些问题bug的提示
                    int lastDay = linePicker.getListSize();

                    if (id > lastDay) {
                        linePicker.setDefault(lastDay - 1);
                    }
                }
                tempLineIndex = id;

                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                handler.sendMessage(msg);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        // The bus column loads no data; it checks that both upper columns have names, logs the
        // plate text and notifies.
        busPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                if (TextUtils.isEmpty(text)){

                    return;}

                if (tempBusIndex != id) {

                    String firstId = (String) companyPicker.getSelectedText().get("KEY_NAME");
                    if (firstId == null || firstId.equals(""))
                        return;
                    String secondId  = (String) linePicker.getSelectedText().get("KEY_NAME");
                    if (secondId == null || secondId.equals("")){

                        return;}

                    Log.i("车辆号", text);
                    //下面是一些问题bug的提示
                    int lastDay = busPicker.getListSize();
                    if (id > lastDay) {
                        busPicker.setDefault(lastDay - 1);
                    }
                }
                tempBusIndex = id;
                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                handler.sendMessage(msg);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
    }

    // 选中回调
   public interface OnSelectingListener {
        void selected(boolean selected);
    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    //刷新页面
    Handler handler = new Handler() {
        // Case 1000 starts a bus request, case 2000 loads the fetched buses into the picker, and
        // REFRESH_VIEW notifies the listener.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case REFRESH_VIEW:
                    if (onSelectingListener != null)
                        onSelectingListener.selected(true);

                    break;
                // Posted from the network callback, so the bus picker is updated here on the
                // handler's thread.
                case 2000:
                    busPicker.setDataHP(bus_dataList_hp);
                    // Like the other columns, the default is the second bus when there is more
                    // than one.
                    if(bus_dataList_hp.size() > 1){
                        busPicker.setDefault(1);
                    }else{
                        busPicker.setDefault(0);
                    }
                    break;
                case 1000:
                    baseLineTerminal();

                    break;
            }
        }
    };
    /**
     * Builds the request from the stored USER_NO and TOKEN preferences and the current lineNo. The
     * parameters are wrapped in a ParamsEntity with action "fms_baseLineTerminal", turned into
     * JSON by Gson, passed through CryptValiUtil.encrypt3DES, and posted as a string to
     * AppUtil.BASE_URL with device headers from NextBusApplication. The reply is handled in
     * NetCallBack.onSuccess.
     */
    private void  baseLineTerminal(){
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        Log.i("请求车辆列表的lineNo", lineNo);
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("userNo",userNo);
        dataMap.put("lineNo",lineNo);
        // cityNo is sent as a fixed value, whatever company or line is selected.
        dataMap.put("cityNo", "411");
        dataMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity params = new ParamsEntity("fms_baseLineTerminal", dataMap);//根据线路编号获取车辆列表
        Gson gson = new Gson();
        String post_param = gson.toJson(params);
        String post_des = null;
        try {
            // On UnsupportedEncodingException the stack trace is printed and post_des stays null.
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.e("post_des", post_des);
        OkHttpUtils.postString().url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(post_des).mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {
            @Override
            public void onSuccess(String response) {
                // The state code from DataParse.satePaese picks the branch; only "N0001" changes
                // the bus list.
                Object o1 = DataParse.satePaese(response, false);
                final String State = String.valueOf(o1);
                Log.e("State", State);
                if("N0001".equals(State)){
                    Log.e("LoginActivity", "N0001---------请求成功");

                    try {
                        Object paese = DataParse.parse(response);
                        // The parsed payload is cast to String and read as a JSON array, which
                        // Gson then maps to BusEntity objects.
                        JSONArray jsonArray = new JSONArray((String) paese);
                        Log.e("data_decrypt", jsonArray.toString());
                        List<BusEntity> busEntityList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<BusEntity>>() {}.getType());
                        // Cleared first so the bus column shows only this response's buses.
                        bus_dataList_hp.clear();
                        if(busEntityList.size() != 0){
                            for(int i = 0; i < busEntityList.size(); i++){
                                BusEntity busEntity = busEntityList.get(i);
                                HashMap<String, String> map = new HashMap<>();
                                //NO车辆编号，NAME车辆车牌号
                                map.put("KEY_NAME", busEntity.getPlateCode());
                                map.put("KEY_NO", busEntity.getBusNo());
                                bus_dataList_hp.add(map);
                            }

                        }else{
                            // An empty result adds one empty map, so the bus picker gets a single
                            // blank row instead of an empty list.
                            HashMap<String, String> map = new HashMap<>();
                            bus_dataList_hp.add(map);
                        }
                        // The picker is not changed here; message 2000 hands the update to the
                        // handler.
                        Message msg = new Message();
                        msg.what = 2000;
                        handler.sendMessage(msg);



                    } catch (JSONException e) {
                        // On a JSON error the trace is printed, no 2000 message is sent, and the
                        // bus picker keeps its previous rows.
                        e.printStackTrace();
                    }

                }else if("N0002".equals(State)){
                    // "N0002" and "E0001" only log, so the bus picker keeps what it showed before.
                    Log.e("LoginActivity", "N0002---------返回数据为空");
                }else if("E0001".equals(State)){
                    Log.e("LoginActivity", "E0001---------服务器异常");
                }else if("E0002".equals(State)){
                    // The cast requires mContext's application context to be a NextBusApplication.
                    BaseActivity.showarndialog(mContext, (NextBusApplication) mContext.getApplicationContext());
                }
            }

        });

    }

}
