/*
 * Runs a report screen with a strip of column tabs, a ViewPager of lower report fragments, a
 * swappable upper fragment and a right-side drawer for filtering by company, line, plate and
 * driver. Columns in itemList carry an orderId. initHasMapList, initFragment and initTabColumn
 * rebuild the orderId-to-position maps, the pager pages and the tab views from that list, so the
 * list must be settled before they run. The drawer's four TagFlowLayout levels are filled from
 * AllInfoEntity rows stored in Realm; queryInfo downloads these rows, and dbChangeTime downloads
 * them again when the server reports a new modification time. Confirming a filter sends an
 * encrypted request for the current column, stores the parsed result in static fields of AppUtil
 * and posts a MessageEvent through EventBus, while the chosen names and numbers live in shared
 * string fields that tag selections and resets rewrite.
 */
package cn.com.tordevia.nextbusee.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.ItemFragmentPagerAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.AllInfoEntity;
import cn.com.tordevia.nextbusee.entity.BusArrayBean;
import cn.com.tordevia.nextbusee.entity.BusTaskEntity;
import cn.com.tordevia.nextbusee.entity.DriverArrayBean;
import cn.com.tordevia.nextbusee.entity.ItemEntity;
import cn.com.tordevia.nextbusee.entity.LineArrayBean;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.ZhengZhunPointEntity;
import cn.com.tordevia.nextbusee.fragment.DriverStateDownFragment;
import cn.com.tordevia.nextbusee.fragment.DriverStateTopFragment;
import cn.com.tordevia.nextbusee.fragment.FitCarDownFragment;
import cn.com.tordevia.nextbusee.fragment.FitCarTopFragment;
import cn.com.tordevia.nextbusee.fragment.KilometerDownFragment;
import cn.com.tordevia.nextbusee.fragment.KilometerTopFragment;
import cn.com.tordevia.nextbusee.fragment.LineChartDownFragment;
import cn.com.tordevia.nextbusee.fragment.LineChartTopFragment;
import cn.com.tordevia.nextbusee.fragment.RunOnlineVehicleDownFragment;
import cn.com.tordevia.nextbusee.fragment.RunOnlineVehicleTopFragment;
import cn.com.tordevia.nextbusee.fragment.VehicleStateDownFragment;
import cn.com.tordevia.nextbusee.fragment.VehicleStateTopFragment;
import cn.com.tordevia.nextbusee.fragment.ZhengZhunPointDownFragment;
import cn.com.tordevia.nextbusee.fragment.ZhengZhunPointTopFragment;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.view.flowlayout.FlowLayout;
import cn.com.tordevia.nextbusee.view.flowlayout.TagAdapter;
import cn.com.tordevia.nextbusee.view.flowlayout.TagFlowLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PieMainActivityOld extends BaseActivity {

    public static final int VALUE0 = 0;
    public static final int VALUE1 = 1;
    public static final int VALUE2 = 2;
    public static final int VALUE3 = 3;
    public static final int VALUE4 = 4;
    public static final int VALUE5 = 5;
    public static final int VALUE6 = 6;
    private static final String TAG = PieMainActivityOld.class.getName();
    /**
     * Hosts the lower report fragments built by initFragment, one page per entry of itemList and
     * in the same order.
     */
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.title_tv)

    TextView title_tv;
    @BindView(R.id.toolbar)

    Toolbar toolbar;
    @BindView(R.id.toolbar_right_btn)

    Button toolbarRightBtn;
    @BindView(R.id.rightselector)

    LinearLayout rightselector;
    /**
     * Scrolls the tab strip horizontally; selectTab centres the chosen tab inside it.
     */
    @BindView(R.id.mHorizontalScrollView)

    HorizontalScrollView mHorizontalScrollView;
    /**
     * Receives the tab TextViews generated by initTabColumn; a child's index here equals its
     * itemList position.
     */
    @BindView(R.id.mLL_content)

    LinearLayout mLL_content;
    @BindView(R.id.button_more_columns)

    ImageView button_more_columns;
    /**
     * all and portion are alternative column panels: the more-columns button shows all and hides
     * portion, and the more button and selected() do the reverse.
     */
    @BindView(R.id.all)

    LinearLayout all;
    @BindView(R.id.pie_resetBtn)

    Button pieResetBtn;
    @BindView(R.id.pie_sureBtn)

    Button pieSureBtn;
    @BindView(R.id.companyTv)

    TextView companyTv;
    @BindView(R.id.companyAllTv)

    TextView companyAllTv;
    @BindView(R.id.companyIv)

    ImageView companyIv;
    @BindView(R.id.more)

    ImageView more;
    /**
     * The four TagFlowLayouts form a cascade: company tags fill the line tags, and line tags fill
     * both plate and driver tags. Each is shown and hidden together with the RelativeLayout of the
     * same prefix.
     */
    @BindView(R.id.companyTFy)

    TagFlowLayout companyTFy;
    @BindView(R.id.linenameTv)

    TextView linenameTv;
    @BindView(R.id.linenameAllTv)

    TextView linenameAllTv;
    @BindView(R.id.linenameIv)

    ImageView linenameIv;
    @BindView(R.id.linenameTFy)

    TagFlowLayout linenameTFy;
    @BindView(R.id.busplateTv)

    TextView busplateTv;
    @BindView(R.id.busplateAllTv)

    TextView busplateAllTv;
    @BindView(R.id.busplateTFy)

    TagFlowLayout busplateTFy;
    @BindView(R.id.drivernameTv)

    TextView drivernameTv;
    @BindView(R.id.drivernameAllTv)

    TextView drivernameAllTv;
    @BindView(R.id.drivernameIv)

    ImageView drivernameIv;
    @BindView(R.id.drivernameTFy)

    TagFlowLayout drivernameTFy;
    /**
     * Summary bar under the toolbar showing the confirmed filter as names joined by '-';
     * goneSelecttitleLy hides and empties it.
     */
    @BindView(R.id.selecttitleLy)

    LinearLayout selecttitleLy;
    @BindView(R.id.selecttitleTv)

    TextView selecttitleTv;
    @BindView(R.id.rightscollview)

    ScrollView rightscollview;
    @BindView(R.id.portion)

    LinearLayout portion;
    /**
     * Right-hand filter drawer; initToorbar locks it closed, so only openDraw and closeDraw move
     * it.
     */
    @BindView(R.id.rightDrawerLay)

    DrawerLayout rightDrawerLay;
    @BindView(R.id.companyRy)

    RelativeLayout companyRy;
    @BindView(R.id.linenameRy)

    RelativeLayout linenameRy;
    @BindView(R.id.busplateRy)

    RelativeLayout busplateRy;
    @BindView(R.id.drivernameRy)

    RelativeLayout drivernameRy;
    @BindView(R.id.tabbottom)

    LinearLayout tabbottom;
    /**
     * The seven fixed column labels. initViewList puts them into viewList in the same order in
     * which initColumnData fills itemList, and removeOrderID keeps the two lists aligned.
     */
    @BindView(R.id.item1)

    TextView item1;
    @BindView(R.id.item2)

    TextView item2;
    @BindView(R.id.item3)

    TextView item3;
    @BindView(R.id.item4)

    TextView item4;
    @BindView(R.id.item5)

    TextView item5;
    @BindView(R.id.item6)

    TextView item6;
    @BindView(R.id.item7)

    TextView item7;

    private Set<Integer> mSelectPosSet;
    /**
     * Entries hold the record number under KEY_NO and the display name under KEY_NAME. An entry's
     * index is the position reported by its TagFlowLayout, which is how isShow_alltextview maps a
     * selection back to a record.
     */
    private List<HashMap<String, String>> company_List = new ArrayList<>();
    private List<HashMap<String, String>> linename_List = new ArrayList<>();
    private List<HashMap<String, String>> busplate_List = new ArrayList<>();
    private List<HashMap<String, String>> drivername_List = new ArrayList<>();

    private List<String> allcompany_List = new ArrayList<>();
    private List<String> allinename_List = new ArrayList<>();
    private List<String> allbusplate_List = new ArrayList<>();
    private List<String> alldrivername_List = new ArrayList<>();

    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_NO = "KEY_NO";
    /**
     * Current filter choice per level, as a name and a number; an empty string means nothing is
     * chosen at that level. The report requests read the numbers and the summary bar reads the
     * names.
     */
    private String companyStr = "";
    private String companyNoStr = "";
    private String linenameStr = "";
    private String lineNoStr = "";
    private String busplateStr = "";
    private String busplateNoStr = "";
    private String drivernameStr = "";
    private String driverNoStr = "";
    private int showNumber = 50;

    /**
     * Positions here drive tab order, pager page order and viewList index, while getOrderId names
     * the report kind independently of position.
     */
    private ArrayList<ItemEntity> itemList = new ArrayList<>(); //分类的列表
    private List<TextView> viewList = new ArrayList<>();
    /**
     * One single-entry map per position, mapping that position's orderId to the position itself; a
     * lookup by position and then by orderId yields the pager page.
     */
    private List<HashMap<Integer, Integer>> position_with_orderId = new ArrayList<>();

    /**
     * Starts at 0, so the first column is selected before any user input. selected() and
     * onPageSelected update it, and filter handling and request routing branch on it.
     */
    private int columnSelect_OrderId = 0; //选中item的orderId号
    private int mScreenWidth = 0; //屏幕的宽度
    private int mItemWidth = 0; //每个item的宽度
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Upper fragment last created for orderId 2 in selectTopFragment; a new instance replaces it
     * on every switch to that column.
     */
    private FitCarTopFragment fragment2;
    private Dialog dialog;

    private String planBusNum;
    private String noPlanBusNum;
    private Context mContext;
    private boolean isadd;
    /**
     * Opened when the activity is constructed and closed in onDestroy; the filter queries and the
     * async write in queryInfo are issued through it.
     */
    private Realm realm = Realm.getDefaultInstance();

    /**
     * Lets the first drawer opening fill the company tags once. Later openings keep the previous
     * choices unless the reset button or a page change calls resetAlldata.
     */
    private boolean firstOpen = true;
    private NextBusApplication application;
    private Dialog dialog_show;
    /**
     * Pixel and dp measures of the drawer, used only to compute tvWidthDP, the width of one filter
     * tag.
     */
    private int right_tv_padding;
    private int rightLayout_Width;
    private float tvWidthDP;
    /**
     * Holds the adapter most recently built by initTagFlowLayout; each call overwrites it, so it
     * belongs to whichever level was filled last.
     */
    private TagAdapter tagAdapter;
    /**
     * Scrolls the drawer's ScrollView to toHeight. It is posted through handler, so the scroll
     * happens after the current callback returns rather than inside it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            rightscollview.scrollTo(0, toHeight);
        }
    };
    /**
     * Vertical scroll target for runnable, set in isShow_alltextview to the plate tag layout's
     * height plus 20 pixels.
     */
    private int toHeight;
    private Handler handler = new Handler();

    /**
     * The order of setup matters. Views are bound before initView and initToorbar touch them, the
     * screen width is read before tabs are sized, and itemList and viewList are filled before
     * setChangelView builds maps, fragments and tabs from them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie_main);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        application = (NextBusApplication) this.getApplication();
        application.activities_List.add(this);
        mContext = PieMainActivityOld.this;
        // Registration needs at least one @Subscribe method, which onEvent supplies; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initToorbar();
        mScreenWidth = DisplayTool.getInstance().getScreenWidth();
        // A 1080-pixel-wide screen gives 216-pixel tabs, so five fit side by side and the strip
        // scrolls for the rest.
        mItemWidth = mScreenWidth / 5; //一个Item宽度为屏幕的1/5

        initViewList();
        initColumnData();
        setChangelView();
        // The first setChangelView runs with all seven columns. Removing position 5 (the orderId 5
        // column and its item6 label) and rebuilding leaves six columns. item7, with orderId 6,
        // then sits at position 5 in the maps, the pager and the tab strip.
        removeOrderID(5);
        setChangelView();
        isadd = true;
    }

    /**
     * initHasMapList must run before initTabColumn, because building the tabs reads
     * position_with_orderId to pick the selected column's pager page. initFragment installs a new
     * pager adapter first, so the tabs are laid out against the new pages.
     */
    private void setChangelView() {
        initHasMapList();
        initFragment();
        initTabColumn();
    }

    /**
     * Takes a position, not an orderId, and removes that index from both viewList and itemList so
     * they stay parallel. Callers rebuild through setChangelView afterwards, because the maps,
     * pages and tabs still reflect the old list. An index at or past the list size throws
     * IndexOutOfBoundsException.
     */
    private void removeOrderID(int removeOrderID) {
        viewList.get(removeOrderID).setVisibility(View.GONE);
        viewList.remove(removeOrderID);
        itemList.remove(removeOrderID);
    }

    /**
     * 初始化列表item头部数据
     */
    private void initViewList() {
        // Rebuilds viewList from scratch, so repeated calls do not append duplicate labels.
        if (viewList != null) {
            viewList.clear();
        }
        viewList.add(item1);
        viewList.add(item2);
        viewList.add(item3);
        viewList.add(item4);
        viewList.add(item5);
        viewList.add(item6);
        viewList.add(item7);
    }

    /**
     * Posts a MessageEvent naming the report just fetched, keyed on orderId: 0 posts dataLine, 1
     * dataBar, 2 ready and 5 point; other orderIds post nothing. The request callbacks call it
     * after storing their results in AppUtil.
     */
    private void flagSelectEvenBus(int flagFragment) {
        if (flagFragment == 0) { // 班次对比
            EventBus.getDefault().post(new MessageEvent("dataLine"));
        }
        if (flagFragment == 1) { // 里程对比
            EventBus.getDefault().post(new MessageEvent("dataBar"));
        }
        if (flagFragment == 2) { // 配车监控
            EventBus.getDefault().post(new MessageEvent("ready"));
        }
        if (flagFragment == 5) { // 正点报表
            EventBus.getDefault().post(new MessageEvent("point"));
        }
    }

    /**
     * Routes the confirmed filter to the request for the current column. orderIds 0 and 1 share
     * busTaskReportDetail, 2 uses busNumReportDetail and 5 uses zhengzhunPointReportDetail; other
     * columns send nothing.
     */
    private void selectSearch(int flagFragment) {
        if (flagFragment == 0 || flagFragment == 1) {
            busTaskReportDetail();
        }
        if (flagFragment == 2) { // 配车监控
            busNumReportDetail();
        }
        if (flagFragment == 5) {
            zhengzhunPointReportDetail();
        }
    }

    /**
     * Unregisters from EventBus and closes the Realm opened at construction, pairing the setup
     * done in onCreate and at field initialisation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        realm.close();
    }

    /**
     * Sets up the toolbar, sizes the search button and the drawer, computes the tag width and
     * installs the drawer listener. It must run after ButterKnife.bind, since it uses the bound
     * views.
     */
    public void initToorbar() {
        toolbar.setTitle("");
        title_tv.setText(R.string.times);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.back);
        // toolbar上左侧按钮的监听事件（与返回键事件同效）
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbarRightBtn.setVisibility(View.VISIBLE);
        //取控件当前的布局参数
        ViewGroup.LayoutParams layoutParams = toolbarRightBtn.getLayoutParams();
        // 控件的宽高强制设成35dp
        layoutParams.height = DisplayTool.getInstance().convertDP2PX(35);
        layoutParams.width = DisplayTool.getInstance().convertDP2PX(35);
        // Both sides are forced to 35dp converted to pixels, overriding the size from the layout
        // file.
        toolbarRightBtn.setLayoutParams(layoutParams);
        toolbarRightBtn.setBackgroundResource(R.drawable.selector_search_right);

        // 右侧筛选栏宽度为屏幕的3/4
        ViewGroup.LayoutParams layoutParams_rightselector = rightselector.getLayoutParams();
        // The drawer panel and its bottom button row both take three quarters of the screen width,
        // e.g. 810 pixels on a 1080-pixel screen.
        layoutParams_rightselector.width = DisplayTool.getInstance().getScreenWidth() * 3 / 4;
        rightselector.setLayoutParams(layoutParams_rightselector);
        ViewGroup.LayoutParams layoutParams_tabbottom = tabbottom.getLayoutParams();
        layoutParams_tabbottom.width = DisplayTool.getInstance().getScreenWidth() * 3 / 4;
        tabbottom.setLayoutParams(layoutParams_tabbottom);

        right_tv_padding = DisplayTool.getInstance().convertDP2PX(AppUtil.Marign);
        rightLayout_Width = DisplayTool.getInstance().getScreenWidth() * 3 / 4;
        // Width of one tag, so three fit across the drawer with eight margins: the drawer's dp
        // width minus eight margin widths, divided by three. With a 270dp drawer and a 5dp margin
        // that gives (270 - 40) / 3 ≈ 76.7dp, which initTagFlowLayout converts back to pixels.
        tvWidthDP = (DisplayTool.getInstance().convertPX2DP(rightLayout_Width) - (DisplayTool.getInstance().convertPX2DP(right_tv_padding) * 8)) / 3;
        // Locking closed stops swipe gestures from opening the drawer; openDrawer and closeDrawer
        // calls still move it.
        rightDrawerLay.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rightDrawerLay.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {
                if (firstOpen) {
                    resetAlldata();
                    firstOpen = false;
                }
            }

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
    }

    /**
     * Reloads the company level from every stored AllInfoEntity row, skipping rows with an empty
     * dept name. It then clears the company choice and hides the three lower levels along with
     * their choices. With no stored rows, the company tag layout is shown empty.
     */
    private void resetAlldata() {
        RealmResults<AllInfoEntity> all = realm.where(AllInfoEntity.class).findAll();
        if (company_List != null) {
            company_List.clear();
        }
        companyStr = "";
        companyNoStr = "";
        for (AllInfoEntity entity : all) {
            String companyName = entity.getDeptName();
            String companyNo = entity.getDeptNo();
            if (!TextUtils.isEmpty(companyName)) {
                HashMap<String, String> companyMap = new HashMap<String, String>();
                companyMap.put(KEY_NO, companyNo);
                companyMap.put(KEY_NAME, companyName);
                this.company_List.add(companyMap);
            }
        }

        initTagFlowLayout(companyTFy, companyRy, this.company_List, all.size());
        resetLinenameTabLayout();
        resetbusplateTabLayout();
        resetdrivernameTabLayout();
    }

    /**
     * Clears the line level's list, chosen name and number, and hides its tags, container,
     * all-label and icon. resetbusplateTabLayout and resetdrivernameTabLayout below do the same
     * for their levels.
     */
    private void resetLinenameTabLayout() {
        if (linename_List != null) {
            linename_List.clear();
            linenameStr = "";
            lineNoStr = "";
            linenameTFy.setVisibility(View.GONE);
            linenameRy.setVisibility(View.GONE);
            linenameAllTv.setVisibility(View.INVISIBLE);
            linenameIv.setVisibility(View.INVISIBLE);
        }
    }

    private void resetbusplateTabLayout() {
        if (busplate_List != null) {
            busplate_List.clear();
            busplateStr = "";
            busplateNoStr = "";
            busplateTFy.setVisibility(View.GONE);
            busplateRy.setVisibility(View.GONE);
            busplateAllTv.setVisibility(View.INVISIBLE);
        }
    }

    private void resetdrivernameTabLayout() {
        if (drivername_List != null) {
            drivername_List.clear();
            drivernameStr = "";
            driverNoStr = "";
            drivernameTFy.setVisibility(View.GONE);
            drivernameRy.setVisibility(View.GONE);
            drivernameAllTv.setVisibility(View.INVISIBLE);
            drivernameIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 处理筛选标签的选中结果，并联动下一级筛选项
     * @param tagFlowLayout
     * @param mSelectPosSet
     */
    private void isShow_alltextview(TagFlowLayout tagFlowLayout, Set<Integer> mSelectPosSet) {
        // Called on each selection change of a tag layout with the set of selected positions; the
        // layout's view id picks the level. A selection at one level first clears the levels below
        // it and then fills the next level from Realm. Exactly one selected tag sets that level's
        // name and number; any other count, including zero after deselecting, clears them.
        int size = mSelectPosSet.size();
        int selectid = tagFlowLayout.getId();
        switch (selectid) {
            case R.id.companyTFy:
                resetLinenameTabLayout();
                resetbusplateTabLayout();
                resetdrivernameTabLayout();
                if (size == 1) {
                    int index = 0;
                    // The set has a single element here, so the loop just reads it into index.
                    for (Integer integer : mSelectPosSet) {
                        index = integer.intValue();
                    }
                    companyStr = company_List.get(index).get(KEY_NAME);
                    companyNoStr = company_List.get(index).get(KEY_NO);
                    // Looks up the company row by display name and takes its lines. findFirst
                    // returns the first matching row, so two companies sharing a name resolve to
                    // the same row.
                    AllInfoEntity all = realm.where(AllInfoEntity.class).equalTo("deptName", companyStr).findFirst();
                    RealmList<LineArrayBean> lineArrayBeen = all.getLineArray();
                    if (linename_List != null) {
                        linename_List.clear();
                    }
                    for (LineArrayBean lineBean : lineArrayBeen) {
                        String linename = lineBean.getLineName();
                        String lineNo = lineBean.getLineNo();
                        if (!TextUtils.isEmpty(linename)) {
                            HashMap<String, String> linenameMap = new HashMap<String, String>();
                            linenameMap.put(KEY_NO, lineNo);
                            linenameMap.put(KEY_NAME, linename);
                            this.linename_List.add(linenameMap);
                        }
                    }
                    if (linename_List.size() > 0) {
                        // For orderId 2 the request takes only a company, so the line tags stay
                        // hidden even though their list was filled.
                        if (columnSelect_OrderId != 2) {
                            initTagFlowLayout(linenameTFy, linenameRy, this.linename_List, lineArrayBeen.size());
                        }
                    } else {
                        resetLinenameTabLayout();
                    }
                } else {
                    companyStr = "";
                    companyNoStr = "";
                }
                break;
            case R.id.linenameTFy:
                resetbusplateTabLayout();
                resetdrivernameTabLayout();
                if (size == 1) {
                    int index = 0;
                    for (Integer integer : mSelectPosSet) {
                        index = integer.intValue();
                    }
                    linenameStr = linename_List.get(index).get(KEY_NAME);
                    lineNoStr = linename_List.get(index).get(KEY_NO);

                    // Takes the first line row matching by name, then builds the plate list and
                    // the driver list from that row's bus and driver arrays.
                    LineArrayBean linearrayEntity = realm.where(LineArrayBean.class).equalTo("lineName", linenameStr).findFirst();
                    RealmList<BusArrayBean> busarrayEntities = linearrayEntity.getBusArray();
                    if (busplate_List != null) {
                        busplate_List.clear();
                    }
                    for (BusArrayBean busBean : busarrayEntities) {
                        String plateCode = busBean.getPlateCode();
                        String busNo = busBean.getBusNo();
                        if (!TextUtils.isEmpty(plateCode)) {
                            HashMap<String, String> busplateMap = new HashMap<String, String>();
                            busplateMap.put(KEY_NO, busNo);
                            busplateMap.put(KEY_NAME, plateCode);
                            this.busplate_List.add(busplateMap);
                        }
                    }
                    // For orderId 5 the request uses only company and line, so plate and driver
                    // tags are not shown, although their lists are still filled.
                    if (columnSelect_OrderId != 5) {
                        if (busplate_List.size() > 0) {
                            initTagFlowLayout(busplateTFy, busplateRy, this.busplate_List, busarrayEntities.size());
                        } else {
                            resetbusplateTabLayout();
                        }
                    }
                    RealmList<DriverArrayBean> driverArrayEntities = linearrayEntity.getDriverArray();
                    if (drivername_List != null) {
                        drivername_List.clear();
                    }
                    for (DriverArrayBean driverBean : driverArrayEntities) {
                        String name = driverBean.getDriverName();
                        String no = driverBean.getDriverNo();
                        if (!TextUtils.isEmpty(name)) {
                            HashMap<String, String> drivernameMap = new HashMap<String, String>();
                            drivernameMap.put(KEY_NO, no);
                            drivernameMap.put(KEY_NAME, name);
                            this.drivername_List.add(drivernameMap);
                        }
                    }
                    if (columnSelect_OrderId != 5) {
                        if (drivername_List.size() > 0) {
                            initTagFlowLayout(drivernameTFy, drivernameRy, this.drivername_List, driverArrayEntities.size());
                        } else {
                            resetdrivernameTabLayout();
                        }
                    }

                    // For orderId 5, scrolls the drawer down by the plate layout height plus 20
                    // pixels through runnable, after the current callback.
                    if (columnSelect_OrderId == 5) {
                        toHeight = busplateTFy.getHeight() + 20;
                        handler.postDelayed(runnable, 0);
                    }
                } else {
                    linenameStr = "";
                    lineNoStr = "";
                }
                break;
            // Plate and driver are alternatives. Choosing a plate rebuilds the driver tags through
            // a fresh adapter and clears the driver name and number.
            case R.id.busplateTFy:
                if (size == 1) {
                    if (drivername_List.size() > 0){
                        initTagFlowLayout(drivernameTFy, drivernameRy, this.drivername_List, 0);
                    }
                    int index = 0;
                    for (Integer integer : mSelectPosSet) {
                        index = integer.intValue();
                    }
                    busplateStr = busplate_List.get(index).get(KEY_NAME);
                    busplateNoStr = busplate_List.get(index).get(KEY_NO);
                    drivernameStr = "";
                    driverNoStr = "";
                } else {
                    busplateStr = "";
                    busplateNoStr = "";
                }
                break;
            // Mirror of the plate case: choosing a driver rebuilds the plate tags and clears the
            // plate name and number.
            case R.id.drivernameTFy:
                if (size == 1) {
                    if (busplate_List.size() > 0){
                        initTagFlowLayout(busplateTFy, busplateRy, this.busplate_List, 0);
                    }
                    int index = 0;
                    for (Integer integer : mSelectPosSet) {
                        index = integer.intValue();
                    }
                    drivernameStr = drivername_List.get(index).get(KEY_NAME);
                    driverNoStr = drivername_List.get(index).get(KEY_NO);
                    busplateStr = "";
                    busplateNoStr = "";
                } else {
                    drivernameStr = "";
                    driverNoStr = "";
                }
                break;
        }
    }

    /**
     * Shows a level's tag layout and container, then binds a new adapter over contentList. Each
     * tag is a text view inflated from R.layout.tv, sized to tvWidthDP and labelled with the
     * entry's KEY_NAME. The selection listener passes the layout itself to isShow_alltextview,
     * whose id chooses the level.
     */
    private void initTagFlowLayout(final TagFlowLayout tagFlowLayout, final View rye, List<HashMap<String, String>> contentList, int contentsize) {
        tagFlowLayout.setVisibility(View.VISIBLE);
        rye.setVisibility(View.VISIBLE);
        final LayoutInflater mInflater = LayoutInflater.from(PieMainActivityOld.this);
        tagAdapter = new TagAdapter<HashMap<String, String>>(contentList) {

            @Override
            public View getView(FlowLayout parent, int position, HashMap<String, String> s) {
                AppCompatTextView tv = (AppCompatTextView) mInflater.inflate(R.layout.tv,
                        tagFlowLayout, false);
                ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                // A fixed width lets three tags share one row of the drawer; see tvWidthDP.
                layoutParams.width = (int)DisplayTool.getInstance().convertDP2PX(tvWidthDP);
                tv.setLayoutParams(layoutParams);
                tv.setText(s.get(KEY_NAME));
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                parent.getId();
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

    /**
     * Hides the summary bar and the full column panel at start and wires the two toggle buttons.
     * Both buttons re-run selcet_item, so the highlighted label matches columnSelect_OrderId after
     * the switch.
     */
    public void initView() {
        selecttitleLy.setVisibility(View.GONE);

        all.setVisibility(View.GONE);
        button_more_columns.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                all.setVisibility(View.VISIBLE);
                portion.setVisibility(View.GONE);
                selcet_item(columnSelect_OrderId);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                portion.setVisibility(View.VISIBLE);
                all.setVisibility(View.GONE);
                selcet_item(columnSelect_OrderId);
            }
        });
    }

    /**
     * 初始化栏目数据，Item名称来源于字符串资源
     */
    private void initColumnData() {

        // Builds the seven columns in orderId order from 0 to 6, each named from a string
        // resource. These orderIds are the cases used by initFragment, selectTopFragment,
        // onPageSelected and the request routing.
        ItemEntity items1 = new ItemEntity(getString(R.string.times), 0, 1);
        ItemEntity items2 = new ItemEntity(getString(R.string.kilometer), 1, 0);
        ItemEntity items3 = new ItemEntity(getString(R.string.fit_out_car), 2, 0);
        ItemEntity items4 = new ItemEntity(getString(R.string.online_bus), 3, 0);
        ItemEntity items5 = new ItemEntity(getString(R.string.online_state), 4, 0);
        ItemEntity items6 = new ItemEntity(getString(R.string.zheng_zhun_point), 5, 0);
        ItemEntity items7 = new ItemEntity(getString(R.string.driver_state), 6, 0);
        if (itemList != null) {
            itemList.clear();
        }
        itemList.add(items1);
        itemList.add(items2);
        itemList.add(items3);
        itemList.add(items4);
        itemList.add(items5);
        itemList.add(items6);
        itemList.add(items7);
    }

    /**
     * 初始化每个item的位置和orderID的键值对关系，每个item对应唯一的orderId
     */
    private void initHasMapList() {
        if (position_with_orderId != null) {
            position_with_orderId.clear();
        }
        // Example: with orderId 5 removed, position 5 holds the map {6=5}, so a lookup at position
        // 5 with orderId 6 yields pager page 5.
        for (int i = 0; i < itemList.size(); i++) {
            HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
            map.put(itemList.get(i).getOrderId(), i);
            position_with_orderId.add(map);
        }
    }

    /**
     * 初始化头部TAB点击监听事件
     */
    private void initTabColumn() {
        // Recreates every tab view from itemList, with the view id set to its position, the text
        // to the column name and the width to mItemWidth. A tab whose orderId equals
        // columnSelect_OrderId is marked selected, and the pager and upper fragment are switched
        // to it.
        mLL_content.removeAllViews();
        int count = itemList.size();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only inner edges get 5-pixel margins, so the first tab sits flush left and the last
            // flush right.
            if (i == 0) {
                params.leftMargin = 0;
                params.rightMargin = 5;
            } else if (i == count - 1) {
                params.leftMargin = 5;
                params.rightMargin = 0;
            } else {
                params.leftMargin = 5;
                params.rightMargin = 5;
            }

            TextView columnTextView = new TextView(this);
            columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            columnTextView.setBackgroundResource(R.drawable.radio_button_bg);
            columnTextView.setPadding(5, 5, 5, 5);
            columnTextView.setGravity(Gravity.CENTER);
            columnTextView.setId(i);
            columnTextView.setText(itemList.get(i).getName());

            int oID = itemList.get(i).getOrderId();
            // 该item条目被选中，则设置为选中状态
            if (columnSelect_OrderId == oID) {
                columnTextView.setSelected(true);
                int pagerPosition = position_with_orderId.get(i).get(oID);
                mViewPager.setCurrentItem(pagerPosition);
                selectTopFragment(oID);
            }

            // Clicking a tab deselects the others, turns the clicked child's position into an
            // orderId and a pager page, and swaps the upper fragment. When the page actually
            // changes, the pager also fires onPageSelected.
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < mLL_content.getChildCount(); i++) {
                        View localView = mLL_content.getChildAt(i);
                        if (localView != v)
                            localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            int oID = itemList.get(i).getOrderId();
                            int pagerPosition = position_with_orderId.get(i).get(oID);
                            mViewPager.setCurrentItem(pagerPosition);
                            selectTopFragment(oID);

                        }
                    }
                }
            });
            mLL_content.addView(columnTextView, i, params);
        }
    }

    /**
     * 选中当前点击的tab
     */
    private void selectTab(int tab_postion) {
        // Centres the chosen tab in the strip, then marks only it as selected. Example: a tab with
        // left 864 and width 216 on a 1080-pixel screen scrolls to 864 + 108 - 540 = 432.
        for (int i = 0; i < mLL_content.getChildCount(); i++) {
            View checkView = mLL_content.getChildAt(tab_postion);
            int width = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            int x = l + width / 2 - mScreenWidth / 2;
            mHorizontalScrollView.smoothScrollTo(x, 0);
        }
        // 判断是否选中
        for (int j = 0; j < mLL_content.getChildCount(); j++) {
            View checkView = mLL_content.getChildAt(j);
            boolean ischeck;
            if (j == tab_postion) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    /**
     * 关闭筛选栏
     */
    private void goneSelecttitleLy() {
        selecttitleLy.setVisibility(View.GONE);
        selecttitleTv.setText("");
    }

    /**
     * Creates one lower fragment per column, passing the column name under "text" and its orderId
     * under "id", then installs a new pager adapter and the page listener. An orderId outside 0 to
     * 6 adds no fragment, which would shift page positions away from itemList positions.
     */
    private void initFragment() {
        fragments.clear();
        int count = itemList.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putString("text", itemList.get(i).getName());
            data.putInt("id", itemList.get(i).getOrderId());
            switch (itemList.get(i).getOrderId()) {
                case 0: // 班次对比
                    LineChartDownFragment fragment = new LineChartDownFragment();
                    fragment.setArguments(data);
                    fragments.add(fragment);
                    break;
                case 1: // 里程对比
                    KilometerDownFragment fragment1 = new KilometerDownFragment();
                    fragment1.setArguments(data);
                    fragments.add(fragment1);
                    break;
                case 2: // 配车监控
                    FitCarDownFragment fragment2 = new FitCarDownFragment();
                    fragment2.setArguments(data);
                    fragments.add(fragment2);
                    break;
                case 3: // 运行车辆
                    RunOnlineVehicleDownFragment fragment3 = new RunOnlineVehicleDownFragment();
                    fragment3.setArguments(data);
                    fragments.add(fragment3);
                    break;
                case 4: // 车辆状态
                    VehicleStateDownFragment fragment4 = new VehicleStateDownFragment();
                    fragment4.setArguments(data);
                    fragments.add(fragment4);
                    break;
                case 5: // 正点报表
                    ZhengZhunPointDownFragment fragment5 = new ZhengZhunPointDownFragment();
                    fragment5.setArguments(data);
                    fragments.add(fragment5);
                    break;
                case 6: // 司机状态
                    DriverStateDownFragment fragment6 = new DriverStateDownFragment();
                    fragment6.setArguments(data);
                    fragments.add(fragment6);
                    break;

            }
        }
        ItemFragmentPagerAdapter pagerAdapter = new ItemFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOnPageChangeListener(pageListener);
    }

    /**
     * Keeps the rest of the screen in step with a page change: tab highlight and scroll, upper
     * fragment, label highlight, current orderId, title, search button and filter state. The
     * position is mapped through itemList, so the pages and itemList must share order.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int arg0) {
            mViewPager.setCurrentItem(arg0);
            int oID = itemList.get(arg0).getOrderId(); //根据位置找到对应的orderId
            selectTab(arg0);
            selectTopFragment(oID);
            selcet_item(oID);
            // Updated after selcet_item and selectTopFragment, which take oID directly, but before
            // the branch below, which reads it.
            columnSelect_OrderId = oID;
            switch (oID) {
                case 0: // 班次报表
                    setTopTitleNew(R.string.times);
                    break;
                case 1: // 里程报表
                    setTopTitleNew(R.string.kilometer);
                    break;
                case 2: // 配车监控
                    setTopTitleNew(R.string.fit_out_car);
                    break;
                case 3: // 运行车辆
                    setTopTitleNew(R.string.online_bus);
                    break;
                case 4: // 车辆状态
                    setTopTitleNew(R.string.online_state);
                    break;
                case 5: // 正点报表
                    setTopTitleNew(R.string.zheng_zhun_point);
                    break;
                case 6: // 司机状态
                    setTopTitleNew(R.string.driver_state);
                    break;
            }
            // Only orderIds 0, 1, 2 and 5 have a filtered request, so only they show the search
            // button. Switching to one of them also resets the drawer's choices, so a filter made
            // under another column is not reused.
            if (columnSelect_OrderId == 0 || columnSelect_OrderId == 1 || columnSelect_OrderId == 2 || columnSelect_OrderId == 5) {
                toolbarRightBtn.setVisibility(View.VISIBLE);

                resetAlldata();
            } else {
                toolbarRightBtn.setVisibility(View.INVISIBLE);
            }
            // Drops the previous column's filter summary.
            goneSelecttitleLy();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * 根据orderId切换顶部fragment
     */
    public synchronized void selectTopFragment(int orderId) {
        // Puts a fresh upper fragment for the orderId into top_container, replacing whatever was
        // there; an unknown orderId commits an empty transaction and leaves the old fragment. Tab
        // clicks, page changes and label clicks all call this, so one action can replace the
        // fragment more than once.
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction tr = fmanager.beginTransaction();
        switch (orderId) {
            case 0: //班次对比
                LineChartTopFragment lineChartTopFragment = new LineChartTopFragment();
                tr.replace(R.id.top_container, lineChartTopFragment);
                break;
            case 1: //里程对比
                KilometerTopFragment kilometerTopFragment = new KilometerTopFragment();
                tr.replace(R.id.top_container, kilometerTopFragment);
                break;
            case 2: // 配车监控
                fragment2 = new FitCarTopFragment();
                tr.replace(R.id.top_container, fragment2);
                break;
            case 3: // 运行车辆
                RunOnlineVehicleTopFragment runOnlineVehicleTopFragment = new RunOnlineVehicleTopFragment();
                tr.replace(R.id.top_container, runOnlineVehicleTopFragment);
                break;
            case 4: // 车辆状态
                VehicleStateTopFragment vehicleStateTopFragment = new VehicleStateTopFragment();
                tr.replace(R.id.top_container, vehicleStateTopFragment);
                break;
            case 5: // 正点报表
                ZhengZhunPointTopFragment zhengZhunPointTopFragment = new ZhengZhunPointTopFragment();
                tr.replace(R.id.top_container, zhengZhunPointTopFragment);
                break;
            case 6: // 司机状态
                DriverStateTopFragment driverStateTopFragment = new DriverStateTopFragment();
                tr.replace(R.id.top_container, driverStateTopFragment);
                break;
        }

        tr.commit();
    }

    /**
     * 栏目条目点击
     * @param view
     */
    public void onClick(View view) {
        // Handles a click on one of the fixed labels and ignores fast repeat taps. The label's
        // index in viewList gives its itemList entry and pager page, while the switch uses fixed
        // orderIds for the title, highlight and upper fragment.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (view instanceof TextView) {
            int index = viewList.indexOf(view); //在所在列表中的位置
            int oId = itemList.get(index).getOrderId(); //对应的orderId
            // After orderId 5 is removed, item7 is at index 5, whose entry has orderId 6, so
            // pagerPosition is 5.
            int pagerPosition = position_with_orderId.get(index).get(oId);
            switch (id) {
                case R.id.item1:
                    setTopTitleNew(R.string.times);
                    selected(item1, 0);
                    mViewPager.setCurrentItem(pagerPosition);
                    selectTopFragment(0);
                    break;
                case R.id.item2:
                    setTopTitleNew(R.string.kilometer);
                    selected(item2, 1);
                    mViewPager.setCurrentItem(pagerPosition);
                    selectTopFragment(1);
                    break;
                case R.id.item3:
                    setTopTitleNew(R.string.fit_out_car);
                    selected(item3, 2);
                    mViewPager.setCurrentItem(pagerPosition);
                    selectTopFragment(2);
                    break;
                case R.id.item4:
                    setTopTitleNew(R.string.online_bus);
                    selected(item4, 3);
                    mViewPager.setCurrentItem(pagerPosition);
                    selectTopFragment(3);
                    break;
                case R.id.item5:
                    setTopTitleNew(R.string.online_state);
                    selected(item5, 4);
                    mViewPager.setCurrentItem(pagerPosition);
                    selectTopFragment(4);
                    break;
                case R.id.item6:
                    setTopTitleNew(R.string.zheng_zhun_point);
                    selected(item6, 5);
                    mViewPager.setCurrentItem(pagerPosition);
                    selectTopFragment(5);
                    break;
                case R.id.item7:
                    setTopTitleNew(R.string.driver_state);
                    selected(item7, 6);
                    mViewPager.setCurrentItem(pagerPosition);
                    selectTopFragment(6);
                    break;
            }

        }
    }

    /**
     * Clears the toolbar's own title, so only title_tv, set from the resource id, is shown.
     */
    private void setTopTitleNew(int id) {
        toolbar.setTitle("");
        title_tv.setText(id);
    }

    /**
     * Records the chosen orderId, switches to the short column panel and refreshes the label
     * highlight.
     */
    public void selected(TextView t, int flag_select) {
        columnSelect_OrderId = flag_select;
        portion.setVisibility(View.VISIBLE);
        all.setVisibility(View.GONE);
        int screen_3 = mScreenWidth / 2;
        selcet_item(columnSelect_OrderId);

    }

    /**
     * 选中TextView，设置相对应的背景色
     * @param id
     */
    public void selcet_item(int id) {
        // Highlights the label whose column has orderId id and clears the rest. Each map holds
        // only its own position's orderId, so a label is selected exactly when its position holds
        // that orderId; e.g. id 6, after the removal, selects viewList index 5, item7.
        int count = viewList.size();
        for (int i = 0; i < count; i++) {
            TextView t = viewList.get(i);
            HashMap<Integer, Integer> map = position_with_orderId.get(i); //当前位置对应的orderID集合
            if (map != null) {
                if (map.containsKey(id)) { //判断orderId是否存在
                    if (i == position_with_orderId.get(i).get(id)) {
                        t.setSelected(true);
                    } else {
                        t.setSelected(false);
                    }
                } else {
                    t.setSelected(false);
                }
            } else {
                t.setSelected(false);
            }

        }
    }

    /**
     * Handles the drawer's reset and confirm buttons and the toolbar search button, ignoring fast
     * repeat taps.
     */
    @OnClick({R.id.pie_resetBtn, R.id.pie_sureBtn, R.id.toolbar_right_btn})
    public void onViewClicked(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.pie_resetBtn:
                resetAlldata();
                break;
            case R.id.pie_sureBtn:
                closeDraw();
                // After the drawer closes, nothing further happens unless at least one level has a
                // name chosen.
                if (!TextUtils.isEmpty(companyStr) || !TextUtils.isEmpty(linenameStr) || !TextUtils.isEmpty(busplateStr) || !TextUtils.isEmpty(drivernameStr)) {
                    selecttitleLy.setVisibility(View.VISIBLE);
                    StringBuilder sb = new StringBuilder();
                    // The summary lists only the levels that the current column's request uses:
                    // company for orderId 2, company and line for 5, and all four otherwise.
                    if (columnSelect_OrderId == 2) {

                        if (!TextUtils.isEmpty(companyStr)) {
                            sb.append(companyStr).append("-");
                        }
                    } else if (columnSelect_OrderId == 5) {
                        if (!TextUtils.isEmpty(companyStr)) {
                            sb.append(companyStr).append("-");
                        }
                        if (!TextUtils.isEmpty(linenameStr)) {
                            sb.append(linenameStr).append("-");
                        }
                    } else {
                        if (!TextUtils.isEmpty(companyStr)) {
                            sb.append(companyStr).append("-");
                        }
                        if (!TextUtils.isEmpty(linenameStr)) {
                            sb.append(linenameStr).append("-");
                        }
                        if (!TextUtils.isEmpty(busplateStr)) {
                            sb.append(busplateStr).append("-");
                        }
                        if (!TextUtils.isEmpty(drivernameStr)) {
                            sb.append(drivernameStr).append("-");
                        }
                    }
                    String str_text = sb.toString();
                    // Each part is followed by '-', so the last character is dropped: 'X-Y-'
                    // becomes 'X-Y'.
                    selecttitleTv.setText(str_text.substring(0, str_text.length() - 1));

                    selectSearch(columnSelect_OrderId);
                }

                break;
            case R.id.toolbar_right_btn:
                // With no stored base data, the download runs first and its success callback opens
                // the drawer. Otherwise the drawer opens at once while the server's modification
                // time is checked asynchronously.
                RealmResults<AllInfoEntity> all = realm.where(AllInfoEntity.class).findAll();
                if (all != null && all.size() == 0) {
                    queryInfo();
                } else {
                    openDraw();
                    dbChangeTime();
                }

                break;
        }
    }

    /**
     * 打开筛选栏
     */
    private void openDraw() {
        rightDrawerLay.openDrawer(Gravity.RIGHT);
    }

    /**
     * 关闭筛选栏
     */
    private void closeDraw() {
        rightDrawerLay.closeDrawer(Gravity.RIGHT);
    }

    /**
     * dialog框是否需要下载
     */
    private void showDownloadAlert() {
        // Asks before downloading the base data. A dialog still showing is dismissed before the
        // new one is built.
        if (dialog != null && !((Activity) mContext).isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        LayoutInflater mInflater1 = LayoutInflater.from(PieMainActivityOld.this);
        View mView = mInflater1.inflate(R.layout.dialog_alert_select, null);
        TextView promptcontent = (TextView) mView.findViewById(R.id.prompt_content);
        promptcontent.setText(R.string.pie_download);

        dialog = new AlertDialog.Builder(mContext).create();
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  //当前分辨率下的宽度像素
        int height = metric.heightPixels;  //当前分辨率下的高度像素
        dialog = new Dialog(mContext, R.style.dialog_comment);
        // Sizes the dialog from the screen metrics, e.g. a width of (int) (1080 / 2.2) = 490
        // pixels on a 1080-pixel screen.
        dialog.getWindow().setLayout((int) (width / 2.2), (int) (height / 0.7));  //按屏幕宽高设置dialog的宽高

        dialog.setContentView(mView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView ok = (TextView) mView.findViewById(R.id.btnOK);
        TextView cancle = (TextView) mView.findViewById(R.id.btnCancle);
        // The labels are set so that the btnOK view reads cancel and only dismisses, while the
        // btnCancle view reads sure and starts queryInfo.
        ok.setText(R.string.cancel);
        cancle.setText(R.string.sure);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                dialog.dismiss();
                queryInfo();
            }
        });
        dialog.show();
    }

    /**
     * Tells the user the base data changed, in a dialog built and sized like showDownloadAlert's;
     * cancel only dismisses.
     */
    private void showAlert() {

        LayoutInflater mInflater1 = LayoutInflater.from(PieMainActivityOld.this);
        View mView = mInflater1.inflate(R.layout.dialog_alert_select, null);
        dialog = new AlertDialog.Builder(mContext).create();

        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  //当前分辨率下的宽度像素
        int height = metric.heightPixels;  //当前分辨率下的高度像素
        dialog = new Dialog(mContext, R.style.dialog_comment);
        dialog.getWindow().setLayout((int) (width / 2.2), (int) (height / 0.7));  //按屏幕宽高设置dialog的宽高

        dialog.setContentView(mView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView promptcontent = (TextView) mView.findViewById(R.id.prompt_content);
        promptcontent.setText(R.string.pie_dbchang);
        TextView ok = (TextView) mView.findViewById(R.id.btnOK);
        TextView cancle = (TextView) mView.findViewById(R.id.btnCancle);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                dialog.dismiss();
                queryInfo();
                // OK stores modifyTime as the local ModifyTime right after starting queryInfo,
                // without waiting for the download to complete.
                PreferencesUtils.putString(mContext, "ModifyTime", modifyTime);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 查询全部基础信息接口，结果存入数据库
     */
    private void queryInfo() {
        // Downloads all base data for the user, role and token kept in preferences. The request is
        // encrypted with CryptValiUtil.encrypt3DES and posted to AppUtil.BASE_URL with device
        // headers. Without a network connection it only shows a toast.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        String roleNo = PreferencesUtils.getString(mContext, "ROLE_NO");
        params.put("userNo", userNo);
        // Fixed value sent by every request in this class.
        params.put("cityNo", "411");
        params.put("roleNo", roleNo);
        params.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity entity = new ParamsEntity("fms_queryInfo", params);
        Gson gson = new Gson();
        String param = gson.toJson(entity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "queryInfo----post_des:" + post_des);


        OkHttpUtils.postString().url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(post_des).mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The waiting dialog is closed by the branches that handle write success or
                // failure, JSON errors, N0002, E0001, E0002 and network errors.
                showWaitingDialogBase(mContext, false);
            }

            @Override
            public void onSuccess(String arg0) {
                // DataParse.satePaese extracts the status; N0001 is handled as success, and its
                // payload is decoded by DataParse.parse.
                String state = String.valueOf(DataParse.satePaese(arg0, false));
                LogUtils.e(TAG, "queryInfo--------------------状态：" + state);
                if ("N0001".equals(state)) {
                    LogUtils.e(TAG, "N0001---------请求成功");
                    try {
                        final JSONArray finalData = new JSONArray((String) DataParse.parse(arg0));
                        LogUtils.e(TAG, "queryInfodata_decrypt:" + finalData.toString());
                        Gson gson = new Gson();
                        // executeTransactionAsync runs the write on a background Realm and reports
                        // back through the OnSuccess and OnError callbacks. Storing ModifyTime and
                        // opening the drawer therefore wait for the write to finish.
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // createOrUpdateAllFromJson inserts new rows and updates rows
                                // whose primary key already exists, so a repeated download
                                // refreshes the stored rows rather than adding copies.
                                realm.createOrUpdateAllFromJson(AllInfoEntity.class,finalData);
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // modifyTime is empty until dbChangeTime has read it from the
                                // server; in that case the stored time is left unchanged.
                                if (!TextUtils.isEmpty(modifyTime)) {
                                    PreferencesUtils.putString(mContext, "ModifyTime", modifyTime);
                                }
                                closeDialogBase(mContext);
                                openDraw();
                            }
                        }, new Realm.Transaction.OnError() {
                            @Override
                            public void onError(Throwable error) {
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
                    LogUtils.e(TAG, "N0002---------返回数据为空");
                    closeDialogBase(mContext);
                } else if ("E0001".equals(state)) {
                    closeDialogBase(mContext);
                    LogUtils.e(TAG, "E0001---------服务器异常");
                }

                // E0002 is checked apart from the chain above; it closes the dialog and hands off
                // to showarndialog with the application.
                if ("E0002".equals(state)) {
                    closeDialogBase(mContext);
                    showarndialog(mContext, application);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Timeouts get their own message; any other failure shows the generic one.
                if (e != null && e.getClass() != null && e.getClass().equals(SocketTimeoutException.class)) {
                    ToastUtils.show(R.string.error_timeout);
                } else {
                    ToastUtils.show(R.string.faile_work);
                }
                closeDialogBase(mContext);
            }

        });
    }

    /**
     * Last modification time returned by dbChangeTime; queryInfo and showAlert store it as
     * ModifyTime.
     */
    private String modifyTime = "";

    /**
     * 查询数据库更新时间
     */
    private void dbChangeTime() {

        // Asks the server for the base data's modification time and compares it with the stored
        // ModifyTime, returning silently without a network. When the stored value is non-null and
        // differs, the data is downloaded again; otherwise the server value is stored. Example:
        // stored 'A' and server 'B' trigger queryInfo, which saves 'B' after the Realm write.
        if (!NetworkUtil.isConnection()) {
            return;
        }
        String userNo = PreferencesUtils.getString(this, "USER_NO");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userNo", userNo);
        params.put("cityNo", "411");
        params.put("token", PreferencesUtils.getString(this, "TOKEN"));
        ParamsEntity entity = new ParamsEntity("fms_queryInfoUpdate", params);
        Gson gson = new Gson();
        String param = gson.toJson(entity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(param);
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
            public void onSuccess(String arg0) {
                String state = String.valueOf(DataParse.satePaese(arg0, false));
                LogUtils.e(TAG, "dbChangeTime--------------------状态：" + state);
                if ("N0001".equals(state)) {
                    try {
                        JSONObject data = new JSONObject((String) DataParse.parse(arg0));
                        LogUtils.e("data_decrypt", data.toString());
                        modifyTime = data.getString("modifyTime");
                        String localTime = PreferencesUtils.getString(mContext, "ModifyTime");
                        // 本地存储的时间与后台返回的时间不一样时重新下载
                        if (localTime != null && !modifyTime.equals(localTime)) {
                            queryInfo();
                        } else {
                            PreferencesUtils.putString(mContext, "ModifyTime", modifyTime);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if ("N0002".equals(state)) {
                    Log.e("getEmployee====", "N0002---------返回数据为空");
                } else if ("E0001".equals(state)) {
                    Log.e("getEmployee====", "E0001---------服务器异常");
                }

                if ("E0002".equals(state)) {
                    showarndialog(mContext, application);
                }
            }

        });

    }

    /**
     * 班次报表接口
     */
    private void busTaskReportDetail() {
        // Requests busTaskReportDetail rows for the chosen company, line, plate and driver. The
        // result replaces AppUtil.busTaskList, and an EventBus message follows.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // Cleared first, so a non-success reply leaves the shared list empty instead of holding
        // the previous filter's rows.
        AppUtil.busTaskList.clear();
        // Unchosen driver, plate and line numbers are sent as "-1". The replacement is written
        // into the fields themselves, so they keep "-1" until a reset or a new selection;
        // companyNoStr is sent as it stands, possibly empty.
        if (TextUtils.isEmpty(driverNoStr)) {
            driverNoStr = "-1";
        }
        if (TextUtils.isEmpty(busplateNoStr)) {
            busplateNoStr = "-1";
        }
        if (TextUtils.isEmpty(lineNoStr)) {
            lineNoStr = "-1";
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // The driver number goes in the userNo parameter of this request.
        params.put("userNo", driverNoStr);
        params.put("cityNo", "411");
        params.put("deptNo", companyNoStr);
        params.put("lineNo", lineNoStr);
        params.put("busNo", busplateNoStr);
        params.put("token", PreferencesUtils.getString(this, "TOKEN"));
        ParamsEntity entity = new ParamsEntity("fms_busTaskReportDetail", params);
        Gson gson = new Gson();
        String param = gson.toJson(entity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "busTaskReportDetail+post_des:" + post_des);

        OkHttpUtils.postString().url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(post_des).mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {

            @Override
            public void onSuccess(String arg0) {
                String state = String.valueOf(DataParse.satePaese(arg0, false));
                LogUtils.e(TAG, "busTaskReportDetail--------------------状态：" + state);
                if ("N0001".equals(state)) {
                    try {
                        JSONArray data = new JSONArray((String) DataParse.parse(arg0));
                        LogUtils.e(TAG, "busTaskReportDetail_data_decrypt" + data.toString());

                        Gson gson = new Gson();
                        // Gson builds a new list that replaces the one cleared above.
                        AppUtil.busTaskList = gson.fromJson(data.toString(),
                                new TypeToken<List<BusTaskEntity>>() {
                                }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, e.getMessage());
                    }

                } else if ("N0002".equals(state)) {
                    LogUtils.e(TAG, "busTaskReportDetail-----N0002---------返回数据为空");
                } else if ("E0001".equals(state)) {
                    LogUtils.e(TAG, "busTaskReportDetail----E0001---------服务器异常");
                }

                if ("E0002".equals(state)) {
                    showarndialog(mContext, application);
                }

                // Posted for every status, after the list has been filled or left empty.
                flagSelectEvenBus(columnSelect_OrderId); // 通知EventBus
            }

        });
    }

    /**
     * 配车监控接口
     */
    private void busNumReportDetail() {
        // Requests planned and unplanned vehicle counts for the chosen company and stores them in
        // AppUtil.planNum and AppUtil.noPlanNum. The company number is also copied to
        // AppUtil.FitCar_COMPANYNAME, and this request sends no device headers.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // Reset first, so a non-success reply leaves both counts at zero.
        AppUtil.planNum = 0;
        AppUtil.noPlanNum = 0;
        HashMap<String, String> params = new HashMap<String, String>();
        AppUtil.FitCar_COMPANYNAME = companyNoStr;
        params.put("userNo", PreferencesUtils.getString(mContext, "USER_NO"));
        params.put("deptNo", companyNoStr);
        params.put("cityNo", "411");
        params.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity entity = new ParamsEntity("fms_busNumReportDetail", params);
        Gson gson = new Gson();
        String param = gson.toJson(entity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e("post_des", post_des);
        OkHttpUtils.postString().url(AppUtil.BASE_URL).content(post_des).mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {

            @Override
            public void onSuccess(String arg0) {
                String state = String.valueOf(DataParse.satePaese(arg0, false));
                LogUtils.e("State", state);
                if ("N0001".equals(state)) {
                    LogUtils.e("配车数=====", "N0001---------请求成功");

                    try {
                        JSONObject data = new JSONObject((String) DataParse.parse(arg0));
                        LogUtils.e("data_decrypt", data.toString());
                        // A missing or empty count becomes "0" before Integer.valueOf parses it.
                        if (data.has("planBusNum")) {
                            planBusNum = data.getString("planBusNum");
                        } else {
                            planBusNum = "0";
                        }
                        if (data.has("noPlanBusNum")) {
                            noPlanBusNum = data.getString("noPlanBusNum");
                        } else {
                            noPlanBusNum = "0";
                        }
                        if (TextUtils.isEmpty(planBusNum)) {
                            planBusNum = "0";
                        }
                        if (TextUtils.isEmpty(noPlanBusNum)) {
                            noPlanBusNum = "0";
                        }
                        AppUtil.planNum = Integer.valueOf(planBusNum);
                        AppUtil.noPlanNum = Integer.valueOf(noPlanBusNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e("配车数=====", e.getMessage());
                    }

                } else if ("N0002".equals(state)) {
                    LogUtils.e("配车数=====", "N0002---------返回数据为空");
                } else if ("E0001".equals(state)) {
                    LogUtils.e("配车数=====", "E0001---------服务器异常");
                }

                if ("E0002".equals(state)) {
                    showarndialog(mContext, application);
                }

                flagSelectEvenBus(columnSelect_OrderId); // 通知EventBus
            }

        });
    }

    /**
     * 正点报表接口
     */
    private void zhengzhunPointReportDetail() {
        // Requests zhengzhunPointReportDetail rows for the chosen company and line; the result
        // replaces AppUtil.zhengZhunPointList, which is cleared first so a non-success reply
        // leaves it empty.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        AppUtil.zhengZhunPointList.clear();
        HashMap<String, String> params = new HashMap<String, String>();
        String userNo_temp = "";
        // Without a chosen driver, the logged-in user's USER_NO is sent as userNo rather than
        // "-1". An empty line number becomes "-1" and stays in lineNoStr.
        if (TextUtils.isEmpty(driverNoStr)) {
            userNo_temp = PreferencesUtils.getString(mContext, "USER_NO");
        } else {
            userNo_temp = driverNoStr;
        }
        if (TextUtils.isEmpty(lineNoStr)) {
            lineNoStr = "-1";
        }
        params.put("userNo", userNo_temp);
        params.put("cityNo", "411");
        params.put("lineNo", lineNoStr);
        params.put("deptNo", companyNoStr);
        params.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity entity = new ParamsEntity("fms_zhengzhunPointReportDetail", params);
        Gson gson = new Gson();
        String param = gson.toJson(entity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", post_des);

        OkHttpUtils.postString().url(AppUtil.BASE_URL).content(post_des).mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {

            @Override
            public void onSuccess(String arg0) {
                String state = String.valueOf(DataParse.satePaese(arg0, false));
                Log.e("State", state);
                if ("N0001".equals(state)) {
                    Log.e(TAG, "zhengzhunPointReportDetailN0001---------请求成功");
                    try {
                        JSONArray data = new JSONArray((String) DataParse.parse(arg0));
                        Log.e(TAG, "zhengzhunPointReportDetail+data_decrypt" + data.toString());
                        Gson gson = new Gson();
                        AppUtil.zhengZhunPointList = gson.fromJson(data.toString(),
                                new TypeToken<List<ZhengZhunPointEntity>>() {
                                }.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "zhengzhunPointReportDetail=====" + e.getMessage());
                    }

                } else if ("N0002".equals(state)) {
                    LogUtils.e(TAG, "zhengzhunPointReportDetail+N0002---------返回数据为空");
                } else if ("E0001".equals(state)) {
                    LogUtils.e(TAG, "zhengzhunPointReportDetailE0001---------服务器异常");
                }

                if ("E0002".equals(state)) {
                    showarndialog(mContext, application);
                }

                flagSelectEvenBus(columnSelect_OrderId); // 通知EventBus
            }

        });
    }

    public void showVedioDialog() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
    }
}
