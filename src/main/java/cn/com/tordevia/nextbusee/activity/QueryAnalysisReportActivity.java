/*
 * Lets the user narrow a fleet report by company, line, and then either a bus plate or a driver,
 * pick a date range, and open QueryDetailResultActivity with the server's answer. The choices come
 * from AllInfoEntity rows cached in Realm: onCreate fetches them with queryInfo when the cache is
 * empty, otherwise draws the cached tree and calls dbChangeTime, which refetches when the server's
 * modifyTime differs from the stored one. Each tag selection runs through isShow_alltextview,
 * which fills the next level's list and flow layout and records the chosen name and id in paired
 * fields. The confirm button validates dates and company, then dataQueryAnalysisReport posts those
 * ids and setData picks a flag for the result screen.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.AllInfoEntity;
import cn.com.tordevia.nextbusee.entity.BusArrayBean;
import cn.com.tordevia.nextbusee.entity.DriverArrayBean;
import cn.com.tordevia.nextbusee.entity.LineArrayBean;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.QueryDriverEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.TimeUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.view.flowlayout.FlowLayout;
import cn.com.tordevia.nextbusee.view.flowlayout.TagAdapter;
import cn.com.tordevia.nextbusee.view.flowlayout.TagFlowLayout;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 车辆综合报表查询界面
 */
public class QueryAnalysisReportActivity extends BaseActivity {

    /**
     * Upper bound on the day gap that TimeUtils.getGapCount reports between start_date and
     * end_date; both date listeners and the confirm button compare against it.
     */
    private static final int daylimit = 30;//查询时间限制
    private static final String TAG = QueryAnalysisReportActivity.class.getName();
    /**
     * Every entry in the four selection lists is a HashMap with two keys: KEY_NO holds the server
     * id and KEY_NAME holds the text shown on the tag.
     */
    private static final String KEY_NO = "KEY_NO";
    private static final String KEY_NAME = "KEY_NAME";

    @BindView(R.id.toolbar_all)
    Toolbar toolbarAll;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar_right_btn)
    Button toolbarRightBtn;
    @BindView(R.id.company_lt)
    RelativeLayout companyRy;
    @BindView(R.id.linename_lt)
    RelativeLayout linenameRy;
    @BindView(R.id.busplate_lt)
    RelativeLayout busplateRy;
    @BindView(R.id.drivername_lt)
    RelativeLayout drivernameRy;

    @BindView(R.id.starttimeTv)
    TextView starttimeTv;
    @BindView(R.id.endtimeTv)
    TextView endtimeTv;
    @BindView(R.id.pie_sureBtn)
    Button pieSureBtn;
    @BindView(R.id.pie_resetBtn)
    Button pieResetBtn;
    @BindView(R.id.selecttitleTv)
    TextView selecttitleTv;
    @BindView(R.id.selecttitleLy)
    LinearLayout selecttitleLy;
    @BindView(R.id.rightscollview)
    ScrollView rightscollview;
    @BindView(R.id.linename_less)
    TextView linenameTv;
    @BindView(R.id.busplate_less)
    TextView busplateTv;
    @BindView(R.id.drivername_less)
    TextView drivernameTv;
    @BindView(R.id.company_iv)
    ImageView companyIv;
    @BindView(R.id.linename_iv)
    ImageView linenameIv;
    @BindView(R.id.busplate_iv)
    ImageView busplateIv;
    @BindView(R.id.drivername_iv)
    ImageView drivernameIv;
    @BindView(R.id.tabbottom)
    LinearLayout tabbottom;
    @BindView(R.id.companyTFy)
    TagFlowLayout companyTFy;
    @BindView(R.id.busplateTFy)
    TagFlowLayout busplateTFy;
    @BindView(R.id.drivernameTFy)
    TagFlowLayout drivernameTFy;
    @BindView(R.id.company_more_tv)
    TextView companyTv;
    @BindView(R.id.company_allTv)
    TextView companyAllTv;
    @BindView(R.id.drivername_more_tv)
    TextView drivernameAllTv;
    @BindView(R.id.busplate_more_tv)
    TextView busplateAllTv;
    @BindView(R.id.linename_more_tv)
    TextView linenameAllTv;
    @BindView(R.id.linenameTFy)
    TagFlowLayout linenameTFy;
    /**
     * Fixed width given to every tag TextView, computed once in onCreate so four tags fit across
     * the screen after margins.
     */
    private float tvWidthPX;  //tablayout控件宽度像素
    private List<TextView> viewList = new ArrayList<>();
    /**
     * Opened when the activity object is built and closed in onDestroy; every cache query and the
     * async write in queryInfo go through this one instance.
     */
    private Realm realm = Realm.getDefaultInstance();
    private boolean firstOpen = true;
    private boolean isSelectStartTime;
    /**
     * Filled only by the start-date listener, with the month already converted to 1-based.
     */
    int startyear, startmonth, startday;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); //获取时间
    private static int hour;
    private static int min;

    /**
     * Positions in each list match tag positions in its TagFlowLayout, so a selected position from
     * the layout is used directly as a list index in isShow_alltextview.
     */
    private List<HashMap<String, String>> company_List = new ArrayList<>();//数据库车队key,value体
    private List<HashMap<String, String>> linename_List = new ArrayList<>();//数据库线路key,value体
    private List<HashMap<String, String>> busplate_List = new ArrayList<>();//数据库车牌key,value体
    private List<HashMap<String, String>> drivername_List = new ArrayList<>();//数据库驾驶员key,value体
    /**
     * Each name/id pair below is set together when a tag is picked and cleared together when that
     * level is reset or deselected; an empty string means nothing is chosen at that level.
     */
    private String companyStr = "";//选中的车队中文名
    private String companyNoStr = "";//选中的车队Id
    private String linenameStr = "";//选中的线路中文名
    /**
     * dataQueryAnalysisReport turns empty line, bus and driver ids into "-1" in these fields
     * themselves, and setData reads that value to choose the result flag.
     */
    private String lineNoStr = "";//选中的线路Id
    private String busplateStr = "";//选中的车牌中文名
    private String busplateNoStr = "";//选中的车牌Id
    private String drivernameStr = "";//选中的驾驶员中文名
    private String driverNoStr = "";//选中的驾驶员Id
    /**
     * Replaced on every initTagFlowLayout call, so it refers to the adapter of whichever layout
     * was filled last.
     */
    private TagAdapter tagAdapter;
    private int showNumber = 50;
    private NextBusApplication application;
    private int toHeight;
    /**
     * Scrolls the right-hand ScrollView to the offset held in toHeight whenever this runnable is
     * run.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            rightscollview.scrollTo(0, toHeight);
        }
    };//scroolview自动滑动
    private Handler handler = new Handler();
    private Context mContext;
    /**
     * Server modify stamp read by dbChangeTime; queryInfo writes it to preferences only after the
     * Realm write has succeeded.
     */
    private String modifyTime = "";
    private Set<Integer> mSelectPosSet;
    Calendar c;
    int day;
    int month;
    int year;
    /**
     * Null until the user picks each date; the confirm button refuses to query while either is
     * null.
     */
    private Date start_date, end_date;
    /**
     * One picker instance serves both date fields; each click installs a new OnDateSetListener, so
     * the listener always matches the field that was tapped.
     */
    CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_analysis_report);
        // Removes the window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        application = (NextBusApplication) getApplication();
        // Registers this activity in the application's activity list.
        application.activities_List.add(this);
        mContext = this;
        // Tag width: screen width in dp, minus ten margins converted back to dp, split four ways
        // and turned into px. With a 360dp screen and an 8dp margin: 360 − 80 = 280, and 280 / 4 =
        // 70dp per tag.
        float displayWidthDp = DisplayTool.getInstance().getDisplayWidthDPSize();
        float marginPx = DisplayTool.getInstance().convertDP2PX(AppUtil.Marign);
        float v = displayWidthDp - DisplayTool.getInstance().convertPX2DP(marginPx) * 10;
        tvWidthPX = DisplayTool.getInstance().convertDP2PX(v / 4);
        // The toolbar and calendar are set up before showAllinfo, because showAllinfo may start
        // network work whose callbacks touch these views.
        initToorbar();
        initCalender();
        showAllinfo();
    }

    /**
     * Chooses between loading from the server and drawing from the cache. An empty AllInfoEntity
     * table triggers queryInfo, which draws the tags once the data is stored. A non-empty table is
     * drawn at once, and dbChangeTime then checks in the background whether the cached data is
     * stale.
     */
    private void showAllinfo() {
        RealmResults<AllInfoEntity> results = realm.where(AllInfoEntity.class).findAll();
        if (results != null && results.size() == 0) {
            queryInfo();
        } else {
            openDraw();
            dbChangeTime();
        }
    }

    /**
     * 从数据库获取数据设置侧滑界面
     */
    private void openDraw() {
        resetAlldata();
    }


    /**
     * 初始化title
     */
    private void initToorbar() {
        setTopTitle(R.string.report_title);
        // The selection summary stays hidden until a tag is picked.
        selecttitleLy.setVisibility(View.GONE);
    }


    /**
     * Returns the screen to its starting state. It rebuilds the company list from every cached
     * AllInfoEntity with a non-empty deptName and clears the company choice. It then empties and
     * hides the line, plate and driver levels and hides the summary. The reset button calls it
     * too, but start_date and end_date are left as they were.
     */
    private void resetAlldata() {
        RealmResults<AllInfoEntity> results = realm.where(AllInfoEntity.class).findAll();
        // The company list is cleared before refilling so repeated resets do not duplicate tags.
        if (company_List != null) {
            company_List.clear();
        }
        companyNoStr = "";
        companyStr = "";
        for (AllInfoEntity item : results) {
            //将公司信息存入集合，刷新数据
            if (!TextUtils.isEmpty(item.getDeptName())) {
                HashMap hashMap = new HashMap<String, String>();
                hashMap.put(KEY_NO, item.getDeptNo());
                hashMap.put(KEY_NAME, item.getDeptName());
                company_List.add(hashMap);
            }
        }
        initTagFlowLayout(companyTFy, company_List, results.size());
        resetLinenameTabLayout();
        resetbusplateTabLayout();
        resetdrivernameTabLayout();
        selecttitleLy.setVisibility(View.GONE);
    }

    /*
     * 初始化线路选择
     */
    private void resetLinenameTabLayout() {
        if (linename_List != null) {
            linename_List.clear();
            linenameStr = "";
            lineNoStr = "";
            linenameTFy.setVisibility(View.GONE);
            linenameAllTv.setVisibility(View.INVISIBLE);
            linenameIv.setVisibility(View.INVISIBLE);
        }
    }

    /*
     * 初始化车牌选择
     */
    private void resetbusplateTabLayout() {
        if (busplate_List != null) {
            busplate_List.clear();
            busplateStr = "";
            busplateNoStr = "";
            busplateTFy.setVisibility(View.GONE);
            busplateAllTv.setVisibility(View.INVISIBLE);
        }
    }

    /*
     * 初始化驾驶员选择
     */
    private void resetdrivernameTabLayout() {
        if (drivername_List != null) {
            drivername_List.clear();
            drivernameStr = "";
            driverNoStr = "";
            drivernameTFy.setVisibility(View.GONE);
            drivernameAllTv.setVisibility(View.INVISIBLE);
        }
    }

    /*
     * tabLayout选择事件
     */

    private void isShow_alltextview(TagFlowLayout this_tabLayout, Set<Integer> selectPosSet) {

        Set<Integer> lastSelectSet = selectPosSet;
        int size = lastSelectSet.size();
        switch (this_tabLayout.getId()) {
            // A company change invalidates everything below it, so line, plate and driver are
            // reset before the new company's lines are loaded.
            case R.id.companyTFy:
                resetLinenameTabLayout();
                resetbusplateTabLayout();
                resetdrivernameTabLayout();
                int comoanyIndex = 0;
                if (size == 1) {
                    // The set holds one element here; the loop simply pulls it out.
                    for (Integer key : lastSelectSet) comoanyIndex = key;
                    companyStr = company_List.get(comoanyIndex).get(KEY_NAME);
                    companyNoStr = company_List.get(comoanyIndex).get(KEY_NO);
                    // Looks up the cached company by display name and takes the first match, then
                    // builds the line list from its lineArray, skipping lines with no name.
                    AllInfoEntity companyItem = realm.where(AllInfoEntity.class).equalTo("deptName", companyStr).findFirst();
                    RealmList<LineArrayBean> lineArray = companyItem.getLineArray();

                    if (linename_List != null) {
                        linename_List.clear();
                    }
                    for (LineArrayBean item_linename : lineArray) {
                        String lineName = item_linename.getLineName();
                        String lineNo = item_linename.getLineNo();
                        if (!TextUtils.isEmpty(lineName)) {
                            HashMap hashMap = new HashMap<String, String>();
                            hashMap.put(KEY_NO, lineNo);
                            hashMap.put(KEY_NAME, lineName);
                            linename_List.add(hashMap);
                        }
                    }
                    // A company with no named lines leaves the line level hidden rather than
                    // showing an empty layout.
                    if (linename_List.size() > 0) {
                        initTagFlowLayout(linenameTFy, linename_List, lineArray.size());
                    } else {
                        resetLinenameTabLayout();
                    }
                } else {
                    companyStr = "";
                    companyNoStr = "";
                }

                break;
            case R.id.linenameTFy:
                // A line change clears plate and driver, which are both filled from the chosen
                // line below.
                resetbusplateTabLayout();
                resetdrivernameTabLayout();
                int linenameIndex = 0;
                if (size == 1) {
                    for (Integer key : lastSelectSet) linenameIndex = key;
                    linenameStr = linename_List.get(linenameIndex).get(KEY_NAME);
                    lineNoStr = linename_List.get(linenameIndex).get(KEY_NO);
                    // Searches all stored LineArrayBean rows by lineName and takes the first
                    // match; the plate and driver lists both come from that one row.
                    LineArrayBean linename_item = realm.where(LineArrayBean.class).equalTo("lineName", linenameStr).findFirst();
                    RealmList<BusArrayBean> busArray = linename_item.getBusArray();
                    if (busplate_List != null) {
                        busplate_List.clear();
                    }
                    for (BusArrayBean item_busplate : busArray) {
                        String plateCode = item_busplate.getPlateCode();
                        String busNo = item_busplate.getBusNo();
                        if (!TextUtils.isEmpty(plateCode)) {
                            HashMap hashMap = new HashMap<String, String>();
                            hashMap.put(KEY_NO, busNo);
                            hashMap.put(KEY_NAME, plateCode);
                            busplate_List.add(hashMap);
                        }
                    }
                    // Plates are keyed by busNo and labelled by plateCode; entries with no plate
                    // code are skipped before this size check.
                    if (busplate_List.size() > 0) {
                        initTagFlowLayout(busplateTFy, busplate_List, busArray.size());
                    } else {
                        resetbusplateTabLayout();
                    }

                    RealmList<DriverArrayBean> driverArray = linename_item.getDriverArray();
                    if (drivername_List != null) {
                        drivername_List.clear();
                    }
                    for (DriverArrayBean item_drivername : driverArray) {
                        String driverName = item_drivername.getDriverName();
                        String driverNo = item_drivername.getDriverNo();
                        if (!TextUtils.isEmpty(driverName)) {
                            HashMap hashMap = new HashMap<String, String>();
                            hashMap.put(KEY_NO, driverNo);
                            hashMap.put(KEY_NAME, driverName);
                            drivername_List.add(hashMap);
                        }
                    }
                    if (drivername_List.size() > 0) {
                        initTagFlowLayout(drivernameTFy, drivername_List, driverArray.size());
                    } else {
                        resetdrivernameTabLayout();
                    }
                } else {
                    linenameStr = "";
                    lineNoStr = "";
                }
                break;
            case R.id.busplateTFy:
                // Picking a plate clears the driver id and name, so at most one of plate and
                // driver is set when setData chooses its flag.
                int busplateIndex = 0;
                if (size == 1) {
                    // 车牌与驾驶员只能选其一，重新加载驾驶员以清除其选中状态
                    if (drivername_List.size() > 0) {
                        initTagFlowLayout(drivernameTFy, drivername_List, 0);
                    }
                    for (Integer key : lastSelectSet) busplateIndex = key;
                    busplateStr = busplate_List.get(busplateIndex).get(KEY_NAME);
                    busplateNoStr = busplate_List.get(busplateIndex).get(KEY_NO);
                    drivernameStr = "";
                    driverNoStr = "";
                } else {
                    busplateStr = "";
                    busplateNoStr = "";
                }
                break;
            case R.id.drivernameTFy:
                // Picking a driver clears the plate id and name in the same way, keeping plate and
                // driver mutually exclusive.
                int drivernameIndex = 0;
                if (size == 1) {
                    // 车牌与驾驶员只能选其一，重新加载车牌以清除其选中状态
                    if (busplate_List.size() > 0) {
                        initTagFlowLayout(busplateTFy, busplate_List, 0);
                    }
                    for (Integer key : lastSelectSet) drivernameIndex = key;
                    drivernameStr = drivername_List.get(drivernameIndex).get(KEY_NAME);
                    driverNoStr = drivername_List.get(drivernameIndex).get(KEY_NO);
                    busplateStr = "";
                    busplateNoStr = "";

                } else {
                    drivernameStr = "";
                    driverNoStr = "";
                }
                break;
        }
        // Runs for every layout, so the summary always reflects the fields after this change.
        showSelect();
    }


    /*
     * 动态加载tabLayout
     */
    private void initTagFlowLayout(final TagFlowLayout tagFlowLayout, List<HashMap<String, String>> otherchilds, int size) {
        tagFlowLayout.setVisibility(View.VISIBLE);
        final LayoutInflater mInflater = LayoutInflater.from(this);
        tagAdapter = new TagAdapter(otherchilds) {

            @Override
            public View getView(FlowLayout parent, int position, Object s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_queryreport, tagFlowLayout, false).findViewById(R.id.tabTv);
                ViewGroup.LayoutParams lp = tv.getLayoutParams();
                lp.width = (int) tvWidthPX;
                tv.setLayoutParams(lp);
                tv.setText((CharSequence) ((HashMap) s).get(KEY_NAME));
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        // Returns true for every tag click; selection changes reach isShow_alltextview through the
        // select listener below.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                isShow_alltextview(tagFlowLayout, selectPosSet);
            }
        });


    }

    /*
     * 查询查询统计分析所需信息，如公司、线路名、车牌、驾驶员列表
     */
    private void queryInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        String roleNo = PreferencesUtils.getString(mContext, "ROLE_NO");
        hashMap.put("userNo", userNo);
        hashMap.put("cityNo", "411");
        hashMap.put("roleNo", roleNo);
        hashMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        Gson gson = new Gson();
        ParamsEntity entity = new ParamsEntity("fms_queryInfo", hashMap);
        final String post_param = gson.toJson(entity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showWaitingDialogBase(mContext, false);
                    }

                    @Override
                    public void onSuccess(String o) {
                        // The response status decides the path: "N0001" carries data, "N0002" and
                        // "E0001" only log, and "E0002" shows the warning dialog through
                        // showarndialog.
                        String state = String.valueOf(DataParse.satePaese(o, false));
                        LogUtils.e(TAG, "queryInfo--------------------" + "状态：" + state);
                        if ("N0001".equals(state)) {
                            LogUtils.e(TAG, "N0001---------" + "请求成功");
                            try {
                                // The decoded payload is a JSON array of company objects.
                                final JSONArray finalData_decrypt = new JSONArray((String) DataParse.parse(o));
                                LogUtils.e(TAG, "queryInfo" + "data_decrypt:" + finalData_decrypt.toString());
                                Gson gson = new Gson();
                                //数据库处理数据逻辑
                                realm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        realm.createOrUpdateAllFromJson(AllInfoEntity.class, finalData_decrypt);
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // Transaction was a success.
                                        closeDialogBase(mContext);
                                        // modifyTime is non-empty only if dbChangeTime already
                                        // read one, so the stamp is saved only after the matching
                                        // data is stored.
                                        if (!TextUtils.isEmpty(modifyTime)) {
                                            PreferencesUtils.putString(mContext, "ModifyTime", modifyTime);
                                        }
                                        openDraw();
                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        // Transaction failed and was automatically canceled.
                                        LogUtils.e(TAG, ">>>>>>>>onError:插入数据库失败");
                                        closeDialogBase(mContext);
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, e.getMessage());
                                closeDialogBase(mContext);
                            }

                        } else if ("N0002".equals(state)) {
                            LogUtils.e(TAG, "N0002---------" + "返回数据为空");
                            closeDialogBase(mContext);
                        } else if ("E0001".equals(state)) {
                            closeDialogBase(mContext);
                            LogUtils.e(TAG, "E0001---------" + "服务器异常");
                        }
                        if ("E0002".equals(state)) {
                            closeDialogBase(mContext);
                            showarndialog(mContext, application);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        if (e != null) {
                            if (e.getClass() != null) {
                                if (e.getClass().equals(SocketTimeoutException.class)) {
                                    ToastUtils.show(R.string.error_timeout);
                                } else {
                                    ToastUtils.show(R.string.faile_work);
                                }
                            } else {
                                ToastUtils.show(R.string.faile_work);
                            }
                        } else {
                            ToastUtils.show(R.string.faile_work);
                        }
                        closeDialogBase(mContext);
                    }
                });

    }

    /**
     * 模板改变检查
     */
    private void dbChangeTime() {
        String userNo = PreferencesUtils.getString(this, "USER_NO");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userNo", userNo);
        hashMap.put("cityNo", "411");
        hashMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity entity = new ParamsEntity("fms_queryInfoUpdate", hashMap);
        Gson gson = new Gson();
        String post_param = gson.toJson(entity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String o) {
                        String state = String.valueOf(DataParse.satePaese(o, false));
                        LogUtils.e(TAG, "dbChangeTime--------------------" + "状态：" + state);
                        if ("N0001".equals(state)) {
                            try {
                                JSONObject data_decrypt = new JSONObject((String) DataParse.parse(o));
                                LogUtils.e(TAG, "data_decrypt" + data_decrypt.toString());
                                modifyTime = data_decrypt.getString("modifyTime");
                                //重新插入数据库
                                String modifyTime2 = PreferencesUtils.getString(mContext, "ModifyTime");
                                // When no stamp has been stored, the comparison is skipped and the
                                // server's value is saved as the baseline.
                                if (modifyTime2 != null) {
                                    if (!modifyTime.equals(modifyTime2)) {
                                        queryInfo();
                                        // Returning here keeps the new stamp out of preferences
                                        // until queryInfo has stored the matching data.
                                        return;
                                    }
                                }

                                PreferencesUtils.putString(mContext, "ModifyTime", modifyTime);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("N0002".equals(state)) {
                            Log.e(TAG, "N0002---------" + "返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e(TAG, "E0001---------" + "服务器异常");
                        }
                        if ("E0002".equals(state)) {
                            showarndialog(mContext, application);
                        }
                    }
                });

    }

    /**
     * Posts the report query for the current selection and the two date strings shown in the date
     * fields. Empty line, bus and driver ids are replaced with "-1" in the fields themselves
     * before sending. The driver id travels under "userNo" and the company id under "deptNo". The
     * dialog shown in onBefore is closed at the start of both onSuccess and onError.
     */
    private void dataQueryAnalysisReport(String startdayStr, String enddayStr) {
        HashMap<String, String> hashMap = new HashMap<>();

        // These defaults persist after the call; setData relies on the "-1" values to tell which
        // filter was used.
        if (TextUtils.isEmpty(driverNoStr)) {
            driverNoStr = "-1";
        }
        if (TextUtils.isEmpty(busplateNoStr)) {
            busplateNoStr = "-1";
        }
        if (TextUtils.isEmpty(lineNoStr)) {
            lineNoStr = "-1";
        }
        hashMap.put("userNo", driverNoStr);
        hashMap.put("cityNo", "411");
        hashMap.put("lineNo", lineNoStr);
        hashMap.put("busNo", busplateNoStr);
        hashMap.put("deptNo", companyNoStr);
        hashMap.put("beginDate", startdayStr);
        hashMap.put("endDate", enddayStr);
        hashMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));

        Gson gson = new Gson();
        ParamsEntity entity = new ParamsEntity("fms_dataQueryAnalysisReport", hashMap);
        final String post_param = gson.toJson(entity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showWaitingDialogBase(mContext, true);
                    }

                    @Override
                    public void onSuccess(String o) {
                        // The dialog is closed before parsing so that no outcome leaves it open.
                        closeDialogBase(mContext);
                        String state = String.valueOf(DataParse.satePaese(o, false));
                        LogUtils.e(TAG, "State:" + state);
                        if ("N0001".equals(state)) {
                            LogUtils.e(TAG, "N0001---------" + "请求成功");
                            try {
                                JSONObject data_decrypt1 = new JSONObject((String) DataParse.parse(o));
                                LogUtils.e(TAG, "dataQueryAnalysisReport" + "data_decrypt:" + data_decrypt1.toString());
                                // The JSON object is turned back into a string and handed to
                                // setData, which parses it with Gson.
                                setData(data_decrypt1.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();

                                LogUtils.e(TAG, e.getMessage());
                            }

                        } else if ("N0002".equals(state)) {
                            // A successful call with no rows tells the user there is nothing to
                            // show.
                            ToastUtils.show(R.string.finish_nodata);
                            Log.e(TAG, "N0002---------" + "返回数据为空");
                        } else if ("E0001".equals(state)) {
                            Log.e(TAG, "E0001---------" + "服务器异常");
                        }
                        if ("E0002".equals(state)) {
                            showarndialog(mContext, application);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        super.onError(call, e, i);
                        closeDialogBase(mContext);
                        if (e != null) {
                            if (e.getClass() != null) {
                                if (e.getClass().equals(SocketTimeoutException.class)) {
                                    ToastUtils.show(R.string.error_timeout);
                                } else {
                                    ToastUtils.show(R.string.faile_work);
                                }
                            } else {
                                ToastUtils.show(R.string.faile_work);
                            }
                        } else {
                            ToastUtils.show(R.string.faile_work);
                        }
                    }
                });

    }

    /**
     * Parses the result into a QueryDriverEntity and opens QueryDetailResultActivity with it, the
     * selected names and the date texts. The "flag" extra tells the result screen which filter
     * applied: "1" driver, "2" plate, "3" line only, "4" company only. Because the query has
     * already turned every empty id into "-1" and plate and driver clear each other, one branch
     * starts the activity.
     */
    private void setData(String result) {
        Gson gson = new Gson();
        QueryDriverEntity driver = gson.fromJson(result, QueryDriverEntity.class);
        Intent intent = new Intent(this, QueryDetailResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("driver", driver);
        bundle.putString("company", companyStr);
        bundle.putString("linename", linenameStr);
        bundle.putString("busplate", busplateStr);
        bundle.putString("drivername", drivernameStr);
        String startTime = (String) starttimeTv.getText();
        String endTime = (String) endtimeTv.getText();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        // Driver id present, so flag "1".
        if (!"-1".equals(driverNoStr)) {
            intent = new Intent(this, QueryDetailResultActivity.class);
            bundle.putString("flag", "1");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Plate id present, so flag "2".
        if (!"-1".equals(busplateNoStr)) {
            bundle.putString("flag", "2");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Line chosen but neither plate nor driver, so flag "3".
        if ("-1".equals(driverNoStr) && "-1".equals(busplateNoStr) && !"-1".equals(lineNoStr)) {
            bundle.putString("flag", "3");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Only the company narrows the query, so flag "4".
        if ("-1".equals(driverNoStr) && "-1".equals(busplateNoStr) && "-1".equals(lineNoStr)) {
            bundle.putString("flag", "4");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Handles the two date fields and the confirm and reset buttons.
     */
    @OnClick({R.id.starttimeTv, R.id.endtimeTv, R.id.pie_sureBtn, R.id.pie_resetBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.starttimeTv:
                cdp.show(getSupportFragmentManager(), "Material Calendar Example");
                cdp.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            // monthOfYear is zero-based, so one is added before the string is
                            // built; SimpleDateFormat accepts single-digit months and days, and
                            // formatting back gives the zero-padded yyyy-MM-dd text shown in the
                            // field.
                            String str = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            startyear = year;
                            startmonth = monthOfYear + 1;
                            startday = dayOfMonth;
                            start_date = formatter.parse(str);
                            starttimeTv.setText(formatter.format(start_date).toString());
                            // The gap is checked only once an end date has been chosen. An
                            // out-of-range gap shows a warning, but the chosen date is kept; the
                            // confirm button checks the range again.
                            if (!TextUtils.isEmpty(endtimeTv.getText())) {
                                int dayCount = TimeUtils.getGapCount(start_date, end_date);
                                if (dayCount > daylimit) {
                                    ToastUtils.show(R.string.finish_sorry);
                                } else if (dayCount < 0) {
                                    ToastUtils.show(R.string.finish_down);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.endtimeTv:
                cdp.show(getSupportFragmentManager(), "Material Calendar Example");
                cdp.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            String str = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            end_date = formatter.parse(str);
                            endtimeTv.setText(formatter.format(end_date).toString());
                            // Same gap check from the end date's side: over daylimit, or end
                            // before start, shows a warning but the date is kept.
                            int dayCount = TimeUtils.getGapCount(start_date, end_date);
                            if (dayCount > daylimit) {
                                ToastUtils.show(R.string.finish_sorry);
                            } else if (dayCount < 0) {
                                ToastUtils.show(R.string.finish_up);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.pie_sureBtn:
                //联网请求
                //判断时间是否选中，否则提示，是否超出三十天，否则提示
                if (start_date == null) {
                    ToastUtils.show(R.string.finish_start);
                } else if (end_date == null) {
                    ToastUtils.show(R.string.finish_end);
                } else {
                    int dayCount = TimeUtils.getGapCount(start_date, end_date);
                    if (dayCount > daylimit) {
                        ToastUtils.show(R.string.finish_sorry);
                    } else if (dayCount < 0) {
                        ToastUtils.show(R.string.finish_down);
                    } else {
                        if (TextUtils.isEmpty(companyStr)) {
                            ToastUtils.show(R.string.query_company_select);
                        } else {
                            if (!TextUtils.isEmpty(companyStr) || !TextUtils.isEmpty(linenameStr) || !TextUtils.isEmpty(busplateStr) || !TextUtils.isEmpty(drivernameStr)) {
                                dataQueryAnalysisReport((String) starttimeTv.getText(), (String) endtimeTv.getText());
                            }
                        }
                    }
                }
                break;
            case R.id.pie_resetBtn:
                // Clears every selection level but not the chosen dates.
                resetAlldata();
                break;

            default:
                break;
        }
    }

    /**
     * Shows the chosen names joined with "-" and strips the trailing dash. Company "A", line "L1"
     * and plate "P" build "A-L1-P-", which is shown as "A-L1-P". With no company the summary is
     * hidden and its text cleared; a company reset also clears every lower level.
     */
    private void showSelect() {
        selecttitleLy.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(companyStr)) {
            builder.append(companyStr);
            builder.append("-");
        } else {
            selecttitleLy.setVisibility(View.GONE);
            selecttitleTv.setText("");
        }
        if (!TextUtils.isEmpty(linenameStr)) {
            builder.append(linenameStr);
            builder.append("-");
        }
        if (!TextUtils.isEmpty(busplateStr)) {
            builder.append(busplateStr);
            builder.append("-");
        }
        if (!TextUtils.isEmpty(drivernameStr)) {
            builder.append(drivernameStr);
            builder.append("-");
        }
        String resul = builder.toString();
        if (resul != null && resul.length() > 0) {
            selecttitleTv.setText(resul.substring(0, resul.length() - 1));
        }
    }

    /**
     * Records the current hour, minute, year, zero-based month and day from one Calendar snapshot;
     * hour and min are static, so every instance of this activity shares them.
     */
    private void initCalender() {

        c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY); //小时
        min = c.get(Calendar.MINUTE); //分

        year = c.get(Calendar.YEAR); //获取当前年份
        month = c.get(Calendar.MONTH);//获取当前月份  0、1、2...11
        day = c.get(Calendar.DAY_OF_MONTH); //获取当前日份
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened when the field was initialised; it must not be used after this.
        realm.close();
    }

}
