/*
 * Shows a two-column picker: choose a company, then one of that company's lines. Company and line
 * rows are built from the shared AppUtil.company_line_list as maps whose "KEY_NAME" entry is the
 * shown text and whose "KEY_NO" entry is the number, which is the form
 * ScrollerNumberPicker.setDataHP takes. The constructors build the row data, and onFinishInflate
 * inflates the layout, fills both pickers and attaches listeners. Choosing a different company
 * rebuilds the line column. Every finished selection in either column posts REFRESH_VIEW, and the
 * handler then tells the registered OnSelectingListener.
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
import cn.com.tordevia.nextbusee.entity.BaseDeptEntity;
import cn.com.tordevia.nextbusee.entity.LineEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PickerView extends LinearLayout {
    /**
     * Message code that the handler turns into an OnSelectingListener.selected(true) call.
     */
    private static final int REFRESH_VIEW = 0x001;
    private static final String TAG = PickerView.class.getName();
    private CitycodeUtil citycodeUtil;

    private ScrollerNumberPicker companyPicker;
    private ScrollerNumberPicker linePicker;

    private OnSelectingListener onSelectingListener;

    private Context context;

    /**
     * Last index each picker reported; starting at -1 makes the first endSelect count as a change.
     */
    private int tempCompanyIndex = -1;
    private int tempLineIndex = -1;

    /**
     * After getaddressinfo this refers to the same list object as AppUtil.company_line_list.
     */
    private List<BaseDeptEntity> company_list = new ArrayList<>();
    private ArrayList<HashMap<String, String>> company_dataList_hp = new ArrayList<>();//存放companyName和companyNo


    private ArrayList<HashMap<String, String>> line_dataList_hp = new ArrayList<>();//存放lineName和lineNo
    private List<LineEntity> lineArrayList = new ArrayList<>();


    /**
     * Row data is built here, so it is ready before onFinishInflate hands it to the pickers.
     */
    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getaddressinfo();
    }

    public PickerView(Context context) {
        super(context);
        this.context = context;
        getaddressinfo();
    }


    /**
     * Adds one map per company, in list order, to company_dataList_hp. Inside the loop the line
     * rows are rebuilt on every pass for a fixed index: company 1 when there are two or more
     * companies, else company 0. After the loop, line_dataList_hp therefore holds the lines of the
     * company that onFinishInflate selects by default. With an empty shared list nothing is built.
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
                // Example: with three companies each pass loads the lines of company 1, which
                // matches setDefault(1) on the company picker.
                if(company_list.size() > 1){
                    getLineNameListById(1);
                }else{
                    getLineNameListById(0);
                }

            }

        }

    }

    /**
     * Clears line_dataList_hp and refills it from company i's line array, so repeated calls never
     * pile up rows; i must be a valid index into company_list.
     */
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

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pickers exist only after this inflation; findViewById below depends on it.
        LayoutInflater.from(getContext()).inflate(R.layout.picker, this);


        citycodeUtil = CitycodeUtil.getSingleton();

        companyPicker = (ScrollerNumberPicker) findViewById(R.id.province);
        linePicker = (ScrollerNumberPicker) findViewById(R.id.city);
        // With no companies the pickers get no data, but the listeners below are still attached.
        if(company_list.size() != 0){

            companyPicker.setDataHP(company_dataList_hp);
            // Uses the second company as default when there is more than one, the same index that
            // getaddressinfo used for line_dataList_hp.
            if(company_dataList_hp.size() > 1){
                companyPicker.setDefault(1);
                lineArrayList = company_list.get(1).getLineArray();
            }else{
                companyPicker.setDefault(0);
                lineArrayList = company_list.get(0).getLineArray();
            }

            linePicker.setDataHP(line_dataList_hp);
            // The line column also defaults to its second row when it has more than one.
            if(line_dataList_hp.size() > 1){
                linePicker.setDefault(1);
            }else{
                linePicker.setDefault(0);
            }

        }


        companyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                Log.i(TAG, id + "" + "text----->"+text);
                if (TextUtils.isEmpty(text))
                    return;

                // Only a change of company reloads the lines; picking the same row again goes
                // straight to the notification.
                if (tempCompanyIndex != id) {
                    System.out.println("endselect");
                    // If the line picker has no selected name, the method returns before
                    // tempCompanyIndex is updated and before any notification.
                    String selectDay = (String) linePicker.getSelectedText().get("KEY_NAME");
                    if (selectDay == null || selectDay.equals(""))
                        return;

                    // id works as an index into company_list because company rows were added in
                    // that list's order.
                    getLineNameListById(id);

                    linePicker.setDataHP(line_dataList_hp);
                    if(line_dataList_hp.size() > 1){
                        linePicker.setDefault(1);
                    }else{
                        linePicker.setDefault(0);
                    }
                    //下面是一些问题bug的提示
                    int lastDay = companyPicker.getListSize();
                    // When id is above the company row count, the company picker is moved back to
                    // its last row.
                    if (id > lastDay) {
                        companyPicker.setDefault(lastDay - 1);
                    }
                }
                tempCompanyIndex = id;

                // The listener is reached through the handler, so it runs when the message is
                // handled rather than inside this callback.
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
                if (TextUtils.isEmpty(text))
                    return;

                // The line column loads no further data; it only checks the name, applies the
                // bounds check and notifies.
                if (tempLineIndex != id) {
                    String selectDay = (String) linePicker.getSelectedText().get("KEY_NAME");
                    if (selectDay == null || selectDay.equals(""))
                        return;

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


    }

    // 选中回调
    public interface OnSelectingListener {
        void selected(boolean selected);
    }

    //刷新页面
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case REFRESH_VIEW:
                    if (onSelectingListener != null)
                        onSelectingListener.selected(true);
                    break;
            }
        }
    };

    /**
     * May be given null; the handler checks for null before calling it.
     */
    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

}
