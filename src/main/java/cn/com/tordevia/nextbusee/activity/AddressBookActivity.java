/*
 * Shows the logged-in user's employee directory from the local Realm database, where every query
 * is scoped by the user number saved in preferences. The list can be narrowed by a
 * case-insensitive name or department search, or by departments picked in a multi-choice dialog
 * opened from the floating button. When started with the extra "isfinish" equal to "true", rows
 * get checkboxes. Ticking a row writes selectId "1" (or "2" when unticked) straight into Realm,
 * and the confirm button returns only a marker extra. On open it asks the server whether employee
 * data changed and can offer a full reload, which replaces this user's rows inside an async
 * transaction while a progress dialog counts inserted rows.
 */
package cn.com.tordevia.nextbusee.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.AddressBookAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.EmployeeEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.view.flowlayout.TagAdapter;
import cn.com.tordevia.nextbusee.view.flowlayout.TagFlowLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressBookActivity extends BaseActivity {


    private static final String TAG = AddressBookActivity.class.getName();
    @BindView(R.id.toolbar_right_btn)
    Button toolbarRightBtn;
    @BindView(R.id.cancelBtn)
    AppCompatButton cancelBtn;
    @BindView(R.id.selectallBtn)
    AppCompatButton selectallBtn;
    @BindView(R.id.sureBtn)
    AppCompatButton sureBtn;
    @BindView(R.id.toolbar_all)
    Toolbar toolbarAll;

    /**
     * Result code handed to setResult when the confirm button closes the screen.
     */
    private int RESULTCODE = 250;
    private Context mContext;
    private RelativeLayout llList;
    private RelativeLayout rlBtn;
    private Button btnGetIsnfo;
    private EditText etSearch;
    private ListView lvAdressDetial;
    private AddressBookAdapter adapter;
    /**
     * Full list of this user's employees, given to the adapter at start and restored into it
     * whenever the search box is emptied.
     */
    private List<EmployeeEntity> realmResults;
    /**
     * True only when the launching intent carries "isfinish" equal to "true"; it turns on
     * selection mode and the clear-on-exit behaviour.
     */
    private Boolean isfinish;
    /**
     * Server modification time from the last dbChangeTime reply; it is stored in preferences under
     * "EMPLOYEEMODIFYTIME" so the next launch can compare against it.
     */
    private String employeeModifyTime = "";
    private String employeeModifyfirstTime = "";
    private MessageEntityTableListen realmListener;
    private String userNo = "";
    private String userName = "";
    private Intent mIntent = new Intent();
    /**
     * Opened when the activity object is built and closed in onDestroy; every query and write
     * transaction here runs on this instance on the UI thread.
     */
    private Realm realm = Realm.getDefaultInstance();
    private ProgressDialog waitingDialog;
    private NextBusApplication application;
    @BindView(R.id.fenzuFbtn)
    FloatingActionButton fenzuFbtn;
    private Dialog dialog;
    private Set<Integer> mSelectPosSet;
    /**
     * Distinct department names in first-seen order; index i here matches items[i] and
     * selected[i], and tag positions index into it too.
     */
    private List<String> mVals_List = new ArrayList<String>();
    private long timeAnimation = 400;
    /**
     * Checked flags parallel to items; the dialog's multi-choice list is bound to this array and
     * its positive button reads it to decide which departments to show.
     */
    private boolean[] selected;
    /**
     * Whether the floating group button is in its rotated open state; every path that closes the
     * dialog resets it and rotates the button back.
     */
    private boolean isopen;
    private String[] items;
    private TagAdapter tagAdapter;
    private String userno_flag;
    /**
     * The chained assignment also gives isfinish the value false during field initialisation, so
     * unboxing it in onCreate never meets null when the extra is absent.
     */
    private Boolean isHasClick_sureBtnn = isfinish = false;
    /**
     * Number of rows inserted so far during a reload; reset to 0 in showWaitingDialog and compared
     * with the list size to dismiss the dialog.
     */
    private int progressInt = 0;
    private TagFlowLayout mFlowLayout;
    /**
     * Reused buffer for department-filtered rows; it is cleared before each filter and then handed
     * to the adapter.
     */
    private List<EmployeeEntity> employeeEntityList = new ArrayList<EmployeeEntity>();
    @BindView(R.id.tab_sureBtn)
    Button tabSureBtn;
    @BindView(R.id.tabLy)
    LinearLayout tabLy;
    /**
     * True while checkboxes are shown; item taps change selection only in this state.
     */
    private boolean isSelected = false;
    @BindView(R.id.sureLy)
    LinearLayout sureLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        ButterKnife.bind(this);
        mContext = AddressBookActivity.this;
        // Every Realm query below filters usernameLogin by this value, so one device can hold
        // several users' directories side by side.
        userno_flag = PreferencesUtils.getString(mContext, "USER_NO");
        // The null check comes first so equals is never called on a missing extra; any other value
        // leaves selection mode off.
        if (getIntent().getStringExtra("isfinish") != null && getIntent().getStringExtra("isfinish").equals("true")) {
            isfinish = true;
        }
        application = (NextBusApplication) getApplication();
        // Registered in the application's activity list; onDestroy removes it again.
        application.activities_List.add(this);
        // Both init calls read isfinish, so it must be set before them.
        initToorbar();
        initView();

    }

    private void showWaitingDialog() {
        // A fresh dialog each time; max starts at 0 and is raised to the number of parsed
        // employees once the async insert knows it, and progressInt restarts at 0.
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setTitle(R.string.progress_employ);
        waitingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(false);
        waitingDialog.setProgress(0);
        progressInt = 0;
        waitingDialog.setMax(0);
        waitingDialog.show();
    }

    //退出时，取消所有选中项
    private void cancelSelect() {
        // Runs the clear unless this is selection mode and confirm was pressed; in that case rows
        // with selectId "1" stay marked for whoever reads them.
        if (!isfinish || !isHasClick_sureBtnn) {
            realm.beginTransaction();
            // The query runs inside the write transaction, and each matched row is set back to "2"
            // and written by primary key; rows of other login users are untouched.
            RealmResults<EmployeeEntity> employeeEntities = realm.where(EmployeeEntity.class).equalTo("usernameLogin", userno_flag).equalTo("selectId", "1").findAll();
            for (EmployeeEntity bean : employeeEntities) {
                bean.setSelectId("2");
                realm.copyToRealmOrUpdate(bean);
            }
            realm.commitTransaction();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回键，finish activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only selection mode clears the ticks before finishing; otherwise the key goes
            // straight to default handling with selectId values left as they are.
            if (isfinish) {
                cancelSelect();
                AddressBookActivity.this.finish();
            }


        }

        return super.onKeyDown(keyCode, event);
    }

    private void initToorbar() {
        setTopTitle(R.string.address_book);
        ViewGroup.LayoutParams layoutParams = toolbarRightBtn.getLayoutParams();
        // The right toolbar button is sized to 30 dp by 50 dp through DisplayTool.
        layoutParams.height = DisplayTool.getInstance().convertDP2PX(30);
        layoutParams.width = DisplayTool.getInstance().convertDP2PX(50);
        toolbarRightBtn.setLayoutParams(layoutParams);
        // Both branches hide the right button and the confirm bar; selection mode also makes the
        // navigation icon clear ticks before closing. initView later shows the bar again in
        // selection mode.
        if (isfinish) {
            toolbarAll.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelSelect();
                    AddressBookActivity.this.finish();
                }
            });
            toolbarRightBtn.setVisibility(View.GONE);
            sureLy.setVisibility(View.GONE);
        } else {
            toolbarRightBtn.setVisibility(View.GONE);
            sureLy.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initView() {
        tabLy.setVisibility(View.GONE);
        llList = (RelativeLayout) findViewById(R.id.llList);
        rlBtn = (RelativeLayout) findViewById(R.id.rlBtn);
        btnGetIsnfo = (Button) findViewById(R.id.btnGetIsnfo);
        etSearch = (EditText) findViewById(R.id.etSearch);
        lvAdressDetial = (ListView) findViewById(R.id.lvAdressDetial);

        // Live results for the logged-in user, shared with the adapter as its initial list.
        realmResults = realm.where(EmployeeEntity.class).equalTo("usernameLogin", userno_flag).findAll();

        adapter = new AddressBookAdapter(this, realmResults);
        // Selection mode shows checkboxes at once and slides the confirm bar up from 100 px below
        // its place over timeAnimation (400 ms).
        if (isfinish) {
            isSelected = true;
            adapter.setShowCheckbox(true);
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
                    100, 0.0f);
            animation.setDuration(timeAnimation);
            sureLy.setAnimation(animation);
            sureLy.setVisibility(View.VISIBLE);
        }
        lvAdressDetial.setAdapter(adapter);

        // Both branches check the server for changes; an empty table shows the fetch button
        // instead of the list.
        if (realmResults != null && realmResults.size() > 0) {
            dbChangeTime();
            llList.setVisibility(View.VISIBLE);
            rlBtn.setVisibility(View.GONE);

        } else {
            dbChangeTime();
            llList.setVisibility(View.GONE);
            rlBtn.setVisibility(View.VISIBLE);
        }

        //获取员工信息
        btnGetIsnfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEmployeeInfo();
            }
        });

        //编辑框搜索
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text swaps in a fresh query result, for example "sal" matches userName
                // "Salim" or deptName "Sales"; clearing the box puts the full list back.
                if (charSequence.length() != 0) {

                    RealmResults<EmployeeEntity> keyBoardList = getKeyBoardList(charSequence.toString());
                    adapter.setmList(keyBoardList);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setmList(realmResults);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        lvAdressDetial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing unless checkboxes are shown, whatever the mode.
                if (!isfinish || isSelected) {
                    if (isSelected) {
                        // The position indexes the adapter's current list, which may be search or
                        // department results rather than realmResults.
                        EmployeeEntity employeeEntity = adapter.getmList().get(position);

                        // The row's holder comes from the view tag; its current checkbox state
                        // decides the direction, so a checked box becomes unchecked and selectId
                        // "2", an unchecked one becomes "1".
                        adapter.holder = (AddressBookAdapter.ViewHolder) view.getTag();

                        if (adapter.holder.checkBox.isChecked()) {
                            ((AddressBookAdapter.ViewHolder) view.getTag()).checkBox.toggle();//取反

                            realm.beginTransaction();
                            employeeEntity.setSelectId("2");
                            realm.copyToRealmOrUpdate(employeeEntity);
                            realm.commitTransaction();

                        } else {
                            ((AddressBookAdapter.ViewHolder) view.getTag()).checkBox.toggle();//取反

                            realm.beginTransaction();
                            employeeEntity.setSelectId("1");
                            realm.copyToRealmOrUpdate(employeeEntity);
                            realm.commitTransaction();
                        }
                    }
                }
            }
        });
        //实例化流式布局
        LayoutInflater mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);

        // Collects department names without duplicates; for rows with departments A, B, A the
        // arrays become items [A, B] and selected [false, false].
        RealmResults<EmployeeEntity> employeeEntityss = realm.where(EmployeeEntity.class).equalTo("usernameLogin", userno_flag).findAll();
        for (EmployeeEntity employeeEntity : employeeEntityss) {
            String deptName = employeeEntity.getDeptName();
            if (!mVals_List.contains(deptName)) {
                mVals_List.add(deptName);
            }
        }
        //顶部分组
        int pos = mVals_List.size();
        selected = new boolean[pos];
        items = new String[pos];
        for (int i = 0; i < items.length; i++) {
            items[i] = mVals_List.get(i);
            selected[i] = false;
        }

    }

    @OnClick({R.id.fenzuFbtn, R.id.tab_sureBtn, R.id.toolbar_right_btn, R.id.cancelBtn, R.id.selectallBtn, R.id.sureBtn})
    public void onViewClicked(View view) {
        // Fast repeated taps on any of the bound buttons are dropped before the switch.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.toolbar_right_btn:
                // Enters selection mode by showing checkboxes and sliding up the confirm bar, the
                // same steps initView takes when isfinish is set.
                isSelected = true;
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f,
                        100, 0.0f);
                animation.setDuration(timeAnimation);
                sureLy.setAnimation(animation);
                sureLy.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setShowCheckbox(true);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.cancelBtn:
                // Unticks only the rows in the adapter's current list, all in one transaction;
                // rows hidden by a search or filter keep their state.
                int isSize = adapter.getmList().size();
                realm.beginTransaction();
                for (int isFlag = 0; isFlag < isSize; isFlag++) {
                    EmployeeEntity employeeEntity = adapter.getmList().get(isFlag);
                    employeeEntity.setSelectId("2");
                    realm.copyToRealmOrUpdate(employeeEntity);
                }
                realm.commitTransaction();
                adapter.notifyDataSetChanged();
                break;
            case R.id.selectallBtn:
                // Ticks every row in the adapter's current list in one transaction, mirroring the
                // cancel case.
                int isSize2 = adapter.getmList().size();
                realm.beginTransaction();
                for (int isFlag2 = 0; isFlag2 < isSize2; isFlag2++) {
                    EmployeeEntity employeeEntity = adapter.getmList().get(isFlag2);
                    employeeEntity.setSelectId("1");
                    realm.copyToRealmOrUpdate(employeeEntity);
                }
                realm.commitTransaction();
                adapter.notifyDataSetChanged();
                break;
            case R.id.sureBtn:
                // The flag makes cancelSelect keep the chosen rows; the result carries only a
                // marker, while the choice itself stays in Realm as selectId "1".
                isHasClick_sureBtnn=true;
                mIntent.putExtra("receiverNo", "receiverNo_is_not_null");
                setResult(RESULTCODE, mIntent);
                AddressBookActivity.this.finish();
                break;
            case R.id.fenzuFbtn:
                // Toggles between opening the department dialog and rotating the button back.
                if (!isopen) {
                    isopen = true;
                    openMenu(fenzuFbtn);

                } else {
                    isopen = false;
                    closeMenu(fenzuFbtn);
                }

                break;
            case R.id.tab_sureBtn:
                if (employeeEntityList != null) {
                    employeeEntityList.clear();
                }
                // Each tag position indexes mVals_List; the rows of those departments are queried
                // one by one, appended in that order and then replace the adapter's list.
                for (int i : mSelectPosSet) {
                    String deptname = mVals_List.get(i);
                    realm.beginTransaction();
                    RealmResults<EmployeeEntity> employeeEntityData = realm.where(EmployeeEntity.class).equalTo("usernameLogin", userno_flag).equalTo("deptName", deptname).findAll();
                    realm.commitTransaction();
                    employeeEntityList.addAll(employeeEntityData);
                }
                adapter.setmList(employeeEntityList);
                adapter.notifyDataSetChanged();
                if (isopen) {
                    isopen = false;
                    closeMenu(fenzuFbtn);
                }
                break;

        }
    }


    private void dialogMoreChoice() {
        // 多选列表弹框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.company_select);
        builder.setIcon(R.mipmap.appicon);
        builder.setCancelable(false);


        builder.setMultiChoiceItems(items,
                selected,
                new DialogInterface.OnMultiChoiceClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1, boolean arg2) {

                    }
                });

        // 设置确定按钮  
        builder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // The previous filter result is cleared so departments from an earlier
                        // choice do not pile up.
                        if (employeeEntityList != null) {
                            employeeEntityList.clear();
                        }
                        // Each checked department adds its rows in items order; for items [A, B,
                        // C] with selected [true, false, true] the list shows A's rows then C's.
                        // With nothing checked the list becomes empty.
                        for (int i = 0; i < selected.length; i++) {
                            if (selected[i]) {
                                String deptname = items[i];

                                realm.beginTransaction();
                                RealmResults<EmployeeEntity> employeeEntityData = realm.where(EmployeeEntity.class).equalTo("usernameLogin", userno_flag).equalTo("deptName", deptname).findAll();
                                realm.commitTransaction();
                                employeeEntityList.addAll(employeeEntityData);
                            }
                        }


                        // The adapter now holds employeeEntityList instead of realmResults until
                        // the search box is edited to empty.
                        adapter.setmList(employeeEntityList);
                        adapter.notifyDataSetChanged();
                        if (isopen) {
                            isopen = false;
                            closeMenu(fenzuFbtn);
                        }
                        dialog.dismiss();
                    }
                });
        // 设置取消按钮
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                if (isopen) {
                    isopen = false;
                    closeMenu(fenzuFbtn);
                }

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    private void openMenu(View button) {
        // The dialog opens first, then the button rotates 0 to -155 and settles at -135 degrees
        // over 500 ms.
        dialogMoreChoice();
        ObjectAnimator animator = ObjectAnimator.ofFloat(button, "rotation",
                new float[]{0.0F, -155F, -135F});
        animator.setDuration(500);
        animator.start();
    }

    private void closeMenu(View button) {
        // Reverses the open rotation, from -135 degrees through 20 back to 0 over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(button, "rotation",
                new float[]{-135.0F, 20F, 0.0F});
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 获取编辑框数据
     */
    private RealmResults<EmployeeEntity> getKeyBoardList(String text) {
        RealmResults<EmployeeEntity> results = null;
        realm.beginTransaction();
        // The group makes the filter usernameLogin AND (userName contains text OR deptName
        // contains text), both ignoring case.
        results = realm.where(EmployeeEntity.class).equalTo("usernameLogin", userno_flag).beginGroup().contains("userName", text, Case.INSENSITIVE).or().contains("deptName", text, Case.INSENSITIVE).endGroup().findAll();
        realm.commitTransaction();
        return results;
    }

    /*
     * 从服务器获取员工信息并存入realm数据库
       */
    private void getEmployeeInfo() {
        String usernoLogin = "";
        usernoLogin = PreferencesUtils.getString(this, "USER_NO");
        // The request is a ParamsEntity holding the service name and this map; it is serialised
        // with Gson, 3DES-encrypted and posted as a string to BASE_URL with device headers. If
        // encryption throws, paramDes stays null.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userNo", usernoLogin);
        paramsMap.put("cityNo", "411");
        paramsMap.put("token", PreferencesUtils.getString(this, "TOKEN"));

        ParamsEntity paramsEntity = new ParamsEntity("fms_baseEmployee", paramsMap);
        String param = new Gson().toJson(paramsEntity);
        String paramDes = null;
        try {
            paramDes = CryptValiUtil.encrypt3DES(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", paramDes);
        OkHttpUtils.postString().url(AppUtil.BASE_URL).
                addHeader("equipType", application.getEquipType()).
                addHeader("version", application.getVersion()).
                addHeader("productId", application.getProductId()).
                content(paramDes).mediaType(AppUtil.MEDIA_TYPE).
                build().execute(new NetCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The progress dialog appears just before the request is sent, so every reply
                // branch below must dismiss it.
                showWaitingDialog();
            }

            @Override
            public void onSuccess(final String response) {


                // DataParse extracts the status code from the reply; the branches below act on it.
                String code = String.valueOf(DataParse.satePaese(response, false));
                if ("N0001".equals(code)) {//云服务返回成功
                    Log.e("getEmployee====", "N0001---------请求成功");

                    // This user's old rows are deleted in a synchronous transaction before the
                    // async insert starts; rows belonging to other login users stay.
                    realm.beginTransaction();
                    RealmResults employeeEntities = realm.where(EmployeeEntity.class).equalTo("usernameLogin", userno_flag).findAll();
                    employeeEntities.deleteAllFromRealm();
                    realm.commitTransaction();

                    // Realm runs execute on a background thread with its own Realm instance (the
                    // parameter shadows the field), and delivers OnSuccess or OnError back on this
                    // thread.
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            try {
                                JSONArray jsonArray = new JSONArray((String) DataParse.parse(response));
                                Log.e("data_decrypt<><><>", jsonArray.toString());
                                List<EmployeeEntity> employeeInfoBeenList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<EmployeeEntity>>() {
                                }.getType());
                                final int intMax = employeeInfoBeenList.size();
                                waitingDialog.setMax(intMax);
                                for (EmployeeEntity employeeInfoBean : employeeInfoBeenList) {
                                    // The key joins the server userNo with the login user number,
                                    // for example "1002" plus "u7" gives "1002u7", so the same
                                    // employee seen under two logins gets two rows; selectId
                                    // restarts at "2".
                                    employeeInfoBean.setId(employeeInfoBean.getUserNo() + userno_flag);
                                    employeeInfoBean.setSelectId("2");
                                    employeeInfoBean.setUsernameLogin(userno_flag);
                                    realm.copyToRealmOrUpdate(employeeInfoBean);
                                    // Dialog updates are posted to the UI thread; the runnable
                                    // reads progressInt when it runs, which may already be a later
                                    // count.
                                    AddressBookActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtils.e(TAG, "-------------" + String.valueOf(progressInt));
                                            waitingDialog.setProgress(progressInt);

                                        }
                                    });


                                    progressInt++;
                                    //如果进度条达到最大值，进度条消失
                                    if (progressInt == intMax) {
                                        if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
                                            waitingDialog.dismiss();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {

                            rlBtn.setVisibility(View.GONE);
                            llList.setVisibility(View.VISIBLE);
                            // Re-queries the full list and rebuilds the department arrays as
                            // initView does, so every department starts unchecked again after a
                            // reload.
                            realmResults = realm.where(EmployeeEntity.class).equalTo("usernameLogin", userno_flag).findAll();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                            mVals_List.clear();
                            RealmResults<EmployeeEntity> employeeEntityss = realm.where(EmployeeEntity.class).equalTo("usernameLogin", userno_flag).findAll();
                            for (EmployeeEntity employeeEntity : employeeEntityss) {
                                String deptName = employeeEntity.getDeptName();
                                if (!mVals_List.contains(deptName)) {
                                    mVals_List.add(deptName);
                                }
                            }
                            //顶部分组
                            int pos = mVals_List.size();
                            selected = new boolean[pos];
                            items = new String[pos];
                            for (int i = 0; i < items.length; i++) {
                                items[i] = mVals_List.get(i);
                                selected[i] = false;
                            }
                            // Every dismiss path checks that the dialog exists, the activity is
                            // not finishing and the dialog is showing, so a reply arriving after
                            // the screen closed does not touch a detached window.
                            if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            LogUtils.e(TAG, ">>>>>>>>onSuccess:插入数据库成功");

                        }
                    }, new Realm.Transaction.OnError() {
                        @Override
                        public void onError(Throwable error) {

                            if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            LogUtils.e(TAG, ">>>>>>>>onError:插入数据库失败");
                            ToastUtils.show(R.string.failed_employ);
                        }
                    });

                } else if ("N0002".equals(code)) {//云服务返回成功，但数据为空
                    if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                } else if ("E0001".equals(code)) {//云服务返回异常
                    Log.e("getEmployee====", "E0001---------服务器异常");
                    if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }
                } else {
                    if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }


                    ToastUtils.show(R.string.faile_work);
                }

                // Checked outside the chain above, so E0002 gets the failure toast and then
                // showarndialog as well.
                if ("E0002".equals(code)) {
                    showarndialog(mContext, application);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }


                // Only an exact SocketTimeoutException gets the timeout message; every other
                // failure shows the generic one.
                if (e != null && e.getClass() != null && e.getClass().equals(SocketTimeoutException.class)) {
                    ToastUtils.show(R.string.error_timeout);
                } else {
                    ToastUtils.show(R.string.faile_work);
                }
            }
        });
    }

    private void dbChangeTime() {
        String usernoLogin = "";
        usernoLogin = PreferencesUtils.getString(this, "USER_NO");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userNo", usernoLogin);
        paramsMap.put("cityNo", "411");
        paramsMap.put("token", PreferencesUtils.getString(this, "TOKEN"));


        // Same request pipeline as getEmployeeInfo, but it calls "fms_employeeUpdate" and expects
        // only a modification time back.
        ParamsEntity paramsEntity = new ParamsEntity("fms_employeeUpdate", paramsMap);
        String param = new Gson().toJson(paramsEntity);
        String paramDes = null;
        try {
            paramDes = CryptValiUtil.encrypt3DES(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", paramDes);
        OkHttpUtils.postString().url(AppUtil.BASE_URL).
                addHeader("equipType", application.getEquipType()).
                addHeader("version", application.getVersion()).
                addHeader("productId", application.getProductId()).
                content(paramDes).mediaType(AppUtil.MEDIA_TYPE).
                build().execute(new NetCallBack() {


            @Override
            public void onSuccess(final String response) {


                String code = String.valueOf(DataParse.satePaese(response, false));
                if ("N0001".equals(code)) {//云服务返回成功

                    JSONObject object = null;
                    try {
                        object = new JSONObject((String) DataParse.parse(response));
                        Log.e("data_decrypt", object.toString());
                        employeeModifyTime = object.getString("employeeModifyTime");
                        String employeemodifytimelocal = PreferencesUtils.getString(mContext, "EMPLOYEEMODIFYTIME");
                        // The prompt appears only when a time was stored before and differs; on
                        // first use (no stored value) the time is just saved.
                        if (employeemodifytimelocal != null && !employeeModifyTime.equals(employeemodifytimelocal)) {
                            showAlert();
                        }

                        // Saved whether or not the prompt was shown, so declining it means no
                        // prompt again until the server time changes once more.
                        PreferencesUtils.putString(mContext, "EMPLOYEEMODIFYTIME", employeeModifyTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else if ("N0002".equals(code)) {//云服务返回成功，但数据为空
                    Log.e("getEmployee====", "N0002---------返回数据为空");

                } else if ("E0001".equals(code)) {//云服务返回异常
                    Log.e("getEmployee====", "E0001---------服务器异常");
                } else if ("E0002".equals(code)) {
                    showarndialog(mContext, application);
                }


            }

        });
    }

    /**
     * Change listener whose onChange does nothing.
     */
    private class MessageEntityTableListen implements RealmChangeListener {

        @Override
        public void onChange(Object o) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list registration and Realm are released together; realm.close ends every query made
        // through the field instance.
        application.activities_List.remove(this);
        if (mVals_List != null) {
            mVals_List.clear();
        }
        realm.close();
    }


    //显示员工信息变更提示对话框
    private void showAlert() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Builds a non-cancelable dialog from the dialog_alert_select layout that asks whether to
        // reload the employee data.
        View myview = inflater.inflate(R.layout.dialog_alert_select, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        dialog = builder.create();

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthdensy = dm.widthPixels;
        int heightdensy = dm.heightPixels;

        dialog = new Dialog(mContext, R.style.dialog_comment);
        // The window size comes from screen pixels: width / 2.2 and height / 0.7, so a 1080x1920
        // screen gives 490 by 2742 after the int casts.
        dialog.getWindow().setLayout((int) (widthdensy / 2.2), (int) (heightdensy / 0.7));//宽 高
        dialog.setContentView(myview);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView btnOk = (TextView) myview.findViewById(R.id.btnOK);
        TextView btnCancel = (TextView) myview.findViewById(R.id.btnCancle);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // OK reloads everything and stores the server time again (dbChangeTime has already
                // saved it); cancel only closes the dialog.
                getEmployeeInfo();
                PreferencesUtils.putString(mContext, "EMPLOYEEMODIFYTIME", employeeModifyTime);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
