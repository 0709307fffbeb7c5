/*
 * Drives a report screen that pairs a horizontal strip of column tabs with a ViewPager of lower
 * fragments, and swaps a matching upper fragment into the top container whenever the page changes.
 * A right-hand drawer offers cascading filters: company, then line, then bus plate or driver.
 * These are built as tag flow layouts from AllInfoEntity rows that fms_queryInfo caches in Realm.
 * fms_queryInfoUpdate checks whether that cache is stale by comparing a server modification time
 * with one kept in preferences. Confirming the filter sends a 3DES-encrypted request for the
 * current page. The result is written into static AppUtil fields, and an EventBus message then
 * tells the fragments to redraw.
 */
package cn.com.tordevia.nextbusee.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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

/**
 * Keeps the current page in columnSelectIndex and the filter selection in paired name/number
 * string fields. The Realm instance, the dialogs and the network callbacks all run on the main
 * thread through this activity.
 */
public class PieMainActivity extends BaseActivity {

    /**
     * Used as the log tag for most LogUtils and Log calls below.
     */
    private static final String TAG = PieMainActivity.class.getName();
    private Context mContext;
    private Dialog dialog_show;
    private NextBusApplication application;
    /**
     * Every tag list entry is a HashMap holding the server number under KEY_NO and the displayed
     * name under KEY_NAME. Selection handlers read both keys from the same entry, so the two
     * always come from one row.
     */
    private static final String KEY_NO = "KEY_NO";
    private static final String KEY_NAME = "KEY_NAME";
    /**
     * Page positions from VALUE0 to VALUE6 match the order of itemList, the fragments list, the
     * viewList highlight index and the cases in selectTopFragment and onPageSelected.
     */
    public static final int VALUE0 = 0;
    public static final int VALUE1 = 1;
    public static final int VALUE2 = 2;
    public static final int VALUE3 = 3;
    public static final int VALUE4 = 4;
    public static final int VALUE5 = 5;
    public static final int VALUE6 = 6;
    @BindView(R.id.toolbar)
    Toolbar toolbar;//顶部工具条
    @BindView(R.id.title_tv)
    TextView title_tv;//顶部文字
    @BindView(R.id.toolbar_right_btn)
    Button toolbarRightBtn;
    @BindView(R.id.all)
    LinearLayout all;
    @BindView(R.id.portion)
    LinearLayout portion;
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
    @BindView(R.id.button_more_columns)
    ImageView button_more_columns;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.mLL_content)
    LinearLayout mLL_content;
    @BindView(R.id.mHorizontalScrollView)
    HorizontalScrollView mHorizontalScrollView;

    /**
     * This drawer is locked closed in initToorbar, so it opens only through openDraw, never by a
     * swipe from the screen edge.
     */
    @BindView(R.id.rightDrawerLay)
    DrawerLayout rightDrawerLay;

    //筛选
    @BindView(R.id.pie_resetBtn)
    Button pieResetBtn;
    @BindView(R.id.pie_sureBtn)
    Button pieSureBtn;
    @BindView(R.id.rightscollview)
    ScrollView rightscollview;
    @BindView(R.id.rightselector)
    LinearLayout rightselector;//侧拉区域
    @BindView(R.id.tabbottom)
    LinearLayout tabbottom;//底部按钮区
    /**
     * Pixel gap between tags, computed from AppUtil.Marign in initToorbar.
     */
    private int right_tv_padding;//每个tv之间的间隔
    /**
     * Drawer width in pixels, three quarters of the screen width; for example, 810 on a
     * 1080-pixel-wide screen.
     */
    private int rightLayout_Width;//侧拉的区域的宽度
    /**
     * Tag width in dp, chosen so that three tags and eight gaps fit across the drawer; it is
     * converted back to pixels when each tag view is inflated.
     */
    private float tvWidthDP;//每个tv的宽度 dp

    //顶部显示搜索条件
    @BindView(R.id.selecttitleLy)
    LinearLayout selecttitleLy;
    @BindView(R.id.selecttitleTv)
    TextView selecttitleTv;

    //公司名单选 无过滤
    @BindView(R.id.companyTFy)
    TagFlowLayout companyTFy;
    /**
     * Rebuilt from every AllInfoEntity row with a non-empty department name each time resetAlldata
     * runs.
     */
    private List<HashMap<String, String>> company_List = new ArrayList<>();//每次都重新到数据库总查询
    @BindView(R.id.companyIv)
    ImageView companyIv;
    @BindView(R.id.companyAllTv)
    TextView companyAllTv;
    @BindView(R.id.companyTv)//固定文字
    TextView companyTv;
    @BindView(R.id.companyRy)
    RelativeLayout companyRy;

    //路线名多选 过滤才有值
    @BindView(R.id.linenameTFy)
    TagFlowLayout linenameTFy;
    /**
     * Filled only after a company is selected, from that company's lineArray; the lists below are
     * filled in the same way from a selected line's buses and drivers.
     */
    private List<HashMap<String, String>> linename_List = new ArrayList<>();
    @BindView(R.id.linenameIv)
    ImageView linenameIv;//*
    @BindView(R.id.linenameAllTv)
    TextView linenameAllTv;//显示选中几个
    @BindView(R.id.linenameTv)
    TextView linenameTv;//固定文字
    @BindView(R.id.linenameRy)
    RelativeLayout linenameRy;

    //车牌多选 过滤才有值
    @BindView(R.id.busplateTFy)
    TagFlowLayout busplateTFy;
    private List<HashMap<String, String>> busplate_List = new ArrayList<>();
    @BindView(R.id.busplateTv)
    TextView busplateTv;
    @BindView(R.id.busplateAllTv)
    TextView busplateAllTv;
    @BindView(R.id.busplateRy)
    RelativeLayout busplateRy;

    //司机多选 过滤才有值
    @BindView(R.id.drivernameTFy)
    TagFlowLayout drivernameTFy;
    private List<HashMap<String, String>> drivername_List = new ArrayList<>();
    @BindView(R.id.drivernameIv)
    ImageView drivernameIv;
    @BindView(R.id.drivernameAllTv)
    TextView drivernameAllTv;
    @BindView(R.id.drivernameTv)
    TextView drivernameTv;
    @BindView(R.id.drivernameRy)
    RelativeLayout drivernameRy;


    //数据
    private List<String> allcompany_List = new ArrayList<>();
    private List<String> allinename_List = new ArrayList<>();
    private List<String> allbusplate_List = new ArrayList<>();
    private List<String> alldrivername_List = new ArrayList<>();

    /**
     * Selection state for the filter: each name string is shown in the condition title, and each
     * matching No string is sent to the server. An empty string means nothing is selected at that
     * level.
     */
    private String companyStr = "";
    private String companyNoStr = "";
    private String linenameStr = "";
    private String lineNoStr = "";
    private String busplateStr = "";
    private String busplateNoStr = "";
    private String drivernameStr = "";
    private String driverNoStr = "";


    private Set<Integer> mSelectPosSet;//mSelectedPosSet.size  里面是position

    private Dialog dialog;

    private int showNumber = 50;//显示多少个
    /**
     * Column entries in page order. Six are added in initColumnData, so the strip and the pager
     * both have six positions, 0 to 5.
     */
    private ArrayList<ItemEntity> itemList = new ArrayList<>(); // 用户选择的目录列表
    /**
     * Current page index. selectSearch uses it to pick the query, flagSelectEvenBus uses it to
     * pick the message, and the filter uses it to decide which levels to show. It is read again
     * when a response arrives, not captured when the request is sent.
     */
    private int columnSelectIndex = 0; // 当前选中的栏目
    private int mScreenWidth = 0; // 手机屏幕宽
    /**
     * One fifth of the screen width, so about five tabs are visible at once; 1080 pixels gives 216
     * per tab.
     */
    private int mItemWidth = 0; // 单个栏目项的宽度
    /**
     * Lower fragments, index-aligned with itemList, handed to the pager adapter.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The six short-strip text views item1 to item6; selcet_item highlights the one whose index
     * equals the page position.
     */
    private List<TextView> viewList = new ArrayList<>();//所有tag项
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Opened when the activity is constructed and closed in onDestroy. Queries on it are
     * synchronous and run on the main thread, so RealmResults and RealmList read from it must not
     * be used after close.
     */
    private Realm realm = Realm.getDefaultInstance();
    /**
     * Makes the first drawer opening build the company list; later openings keep the selections
     * the user left.
     */
    private boolean firstOpen = true;
    private String noPlanBusNum;
    private String planBusNum;
    /**
     * Holds the most recent FitCarTopFragment created by selectTopFragment for page 2.
     */
    private FitCarTopFragment fragment2;
    private TagAdapter tagAdapter;
    /**
     * Scrolls the drawer's scroll view down to toHeight, which the line handler sets on page 5 to
     * the bus plate area's height plus 20 pixels.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            rightscollview.scrollTo(0, toHeight);
        }
    };

    //右侧筛选中选中线路后 自动滚动到的位置
    private int toHeight;

    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread
     * after the current callback returns.
     */
    private Handler handler = new Handler();

    /**
     * The order matters here: views must be bound before viewList and initView use them, and
     * mItemWidth must be computed before setChangelView, because initTabColumn sizes each tab from
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie_main);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        application = (NextBusApplication) getApplication();
        // Adds this activity to the application's activities_List.
        application.activities_List.add(this);
        mContext = this;
        // Registration is undone in onDestroy. EventBus rejects a class with no @Subscribe
        // methods, and the empty onEvent below is what lets this call succeed.
        EventBus.getDefault().register(this);

        // Only six short-strip items are tracked, which matches the six pages; item7 is hidden
        // just below.
        viewList.add(item1);
        viewList.add(item2);
        viewList.add(item3);
        viewList.add(item4);
        viewList.add(item5);
        viewList.add(item6);
        item7.setVisibility(View.GONE);

        initView();
        initToorbar();

        mScreenWidth = DisplayTool.getInstance().getScreenWidth();
        // For example, a 1080-pixel screen gives 216-pixel tabs.
        mItemWidth = mScreenWidth / 5;
        setChangelView();
    }

    /**
     * Receives MessageEvents on the main thread but does nothing with them; the messages this
     * activity posts are meant for the fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {

    }


    /**
     * Translates the current page into the message its fragments react to: 0 posts "dataLine", 1
     * posts "dataBar", 2 posts "ready" and 5 posts "point". Pages 3 and 4 post nothing. It is
     * called at the end of each query callback, whatever the response state was.
     */
    private void flagSelectEvenBus(int columnSelectIndex) {
        if (columnSelectIndex == 0) {
            EventBus.getDefault().post(new MessageEvent("dataLine"));
        }
        if (columnSelectIndex == 1) {
            EventBus.getDefault().post(new MessageEvent("dataBar"));
        }
        if (columnSelectIndex == 2) {
            EventBus.getDefault().post(new MessageEvent("ready"));
        }
        //站次距
        if (columnSelectIndex == 5) {
            EventBus.getDefault().post(new MessageEvent("point"));
        }
    }

    /**
     * Runs the query that belongs to the current page: pages 0 and 1 share busTaskReportDetail,
     * page 2 uses busNumReportDetail and page 5 uses zhengzhunPointReportDetail. These are the
     * same four pages on which onPageSelected shows the filter button.
     */
    private void selectSearch(int columnSelectIndex) {
        if (columnSelectIndex == 0 || columnSelectIndex == 1) {
            busTaskReportDetail();
        }if (columnSelectIndex == 2) {
            busNumReportDetail();
        }if (columnSelectIndex == 5) {
            zhengzhunPointReportDetail();
        }
    }

    public void showVedioDialog() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before the Realm is closed keeps the subscriber from outliving the
        // activity.
        EventBus.getDefault().unregister(this);
        // Closes the instance opened in the field initializer; async transactions open their own
        // background Realm and are not affected by this call.
        realm.close();
    }

    /**
     * Sets up the title, a back arrow that finishes the activity, a 35 dp filter button, the
     * drawer and footer widths, the tag width and the drawer listener.
     */
    public void initToorbar() {
        toolbar.setTitle("");
        title_tv.setText(R.string.times);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // The navigation icon only finishes this activity; home-as-up is turned off just above.
        toolbar.setNavigationIcon(R.drawable.back);
        //点击左侧返回箭头时
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Visible on page 0 at start-up; onPageSelected later shows or hides it depending on
        // whether the page supports filtering.
        toolbarRightBtn.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = toolbarRightBtn.getLayoutParams();
        layoutParams.height = DisplayTool.getInstance().convertDP2PX(35);
        layoutParams.width = DisplayTool.getInstance().convertDP2PX(35);
        toolbarRightBtn.setLayoutParams(layoutParams);
        toolbarRightBtn.setBackgroundResource(R.drawable.selector_search_right);
        //设置右侧边栏和底部按钮区的宽度为屏幕宽的3/4
        ViewGroup.LayoutParams layoutParams1 = rightselector.getLayoutParams();
        // The drawer panel and its footer button row both get three quarters of the screen width
        // so that they line up; 1080 pixels gives 810.
        layoutParams1.width = DisplayTool.getInstance().getScreenWidth() * 3 / 4;
        rightselector.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = tabbottom.getLayoutParams();
        layoutParams2.width = DisplayTool.getInstance().getScreenWidth() * 3 / 4;
        tabbottom.setLayoutParams(layoutParams2);

        //计算每个tv的宽度
        right_tv_padding = DisplayTool.getInstance().convertDP2PX(AppUtil.Marign);
        // The same three-quarter width, kept for the tag width calculation below.
        rightLayout_Width = DisplayTool.getInstance().getScreenWidth() * 3 / 4;
        // Converts both widths to dp, removes eight gaps and splits the rest three ways. For
        // example, 810 px at density 3 is 270 dp; with a 5 dp gap that leaves 270 - 40 = 230,
        // about 76.7 dp per tag.
        tvWidthDP = (DisplayTool.getInstance().convertPX2DP(rightLayout_Width) - DisplayTool.getInstance().convertPX2DP(right_tv_padding) * 8) / 3;

        // Locking the drawer closed stops edge swipes; openDrawer still works, so only the toolbar
        // button can open it.
        rightDrawerLay.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Only onDrawerOpened does any work; the other callbacks are empty.
        rightDrawerLay.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Builds the company tags on the first opening only. Later, the drawer keeps
                // whatever the user selected until a page change or the reset button calls
                // resetAlldata again.
                if (firstOpen) {
                    resetAlldata();
                    firstOpen = false;
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Rebuilds the company tags from every cached AllInfoEntity row, then clears and hides the
     * line, bus plate and driver levels, so the cascade restarts at company. Rows with an empty
     * department name are skipped. If the Realm has no rows, the company layout shows no tags.
     */
    private void resetAlldata() {
        // This runs synchronously on the main thread against the activity's Realm; the rows come
        // from a successful queryInfo.
        RealmResults<AllInfoEntity> deptName = realm.where(AllInfoEntity.class).findAll();
        if (company_List != null) {
            company_List.clear(); //每次置空
        }

        for (AllInfoEntity infoEntity : deptName) {
            HashMap<String, String> map = new HashMap<>();

            // The number and name go into one map, so a selected tag always yields a matching
            // pair.
            if (!TextUtils.isEmpty(infoEntity.getDeptName())) {
                map.put(KEY_NO, infoEntity.getDeptNo());
                map.put(KEY_NAME, infoEntity.getDeptName());
                company_List.add(map);
            }
        }

        // The flow layout and its header row are made visible even if the list is empty.
        initTagFlowLayout(companyTFy, companyRy, company_List, deptName.size());//公司名
        //抹掉其他3个
        resetLinenameTabLayout();
        // The bus plate and driver levels depend on a selected line, so they are cleared along
        // with it.
        resetbusplateTabLayout();
        resetdrivernameTabLayout();

    }

    /**
     * Clears the line list and selection strings and hides the line layout and header. The count
     * text and icon are set INVISIBLE rather than GONE, so they keep their space.
     */
    private void resetLinenameTabLayout() {
        if (linename_List != null) {
            // The guard is always true because the field is initialized at declaration.
            linename_List.clear();
            linenameStr = "";
            lineNoStr = "";
            // Hiding the layout also means no line tag can be selected until a company selection
            // rebuilds it.
            linenameTFy.setVisibility(View.GONE);
            linenameRy.setVisibility(View.GONE);

            // INVISIBLE keeps the header's layout space, while GONE on the rows above removes it.
            linenameAllTv.setVisibility(View.INVISIBLE);
            linenameIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The same reset as for lines, but for bus plates; this level has no icon view.
     */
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

    /**
     * The same reset as for lines, but for drivers, including the driver icon.
     */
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
     * 当点击flowTag后 记录选中项 并且将关联的其他几个重置
     *
     * @param flowLayout
     * @param mSelectedPosSet
     */
    private void isShow_alltextview(TagFlowLayout flowLayout, Set<Integer> mSelectedPosSet) {
        // A size of 1 means exactly one tag is selected; 0 means the user deselected it, and in
        // that case only that level's strings are cleared. Each branch takes the position from the
        // one-element set.
        int selectedPosSetSize = mSelectedPosSet.size();
        // Dispatches on the flow layout that raised the event; initTagFlowLayout captured that
        // layout for the listener.
        switch (flowLayout.getId()) {
            case R.id.busplateTFy:
                //根据车牌找到 司机 切换选中
                if (selectedPosSetSize == 1) {
                    // Picking a plate rebuilds the driver tags and blanks the driver strings just
                    // below. Plate and driver therefore act as alternatives: the query sends only
                    // one of them, and the other goes as empty or "-1".
                    if (drivername_List.size() > 0) {
                        initTagFlowLayout(drivernameTFy, drivernameRy, drivername_List, 0);
                    }
                    // With one selected position, the loop body runs once; for example, position 2
                    // picks the third plate's name and number.
                    for (int temp : mSelectedPosSet) {
                        busplateStr = busplate_List.get(temp).get(KEY_NAME);
                        busplateNoStr = busplate_List.get(temp).get(KEY_NO);
                    }
                    // Driver strings are blanked here because rebuilding the driver adapter drops
                    // the visible driver choice.
                    drivernameStr = "";
                    driverNoStr = "";

                } else {
                    // Deselecting a plate clears only the plate strings and leaves the driver
                    // level as it was.
                    busplateStr = "";
                    busplateNoStr = "";
                }
                break;
            // A company change invalidates everything below it, so all three dependent levels are
            // reset before the company strings are read.
            case R.id.companyTFy:
                //切换公司后 将其他几个状态归初始值 重新赋值
                resetLinenameTabLayout();
                // These resets also clear the matching name and number strings, so a stale line or
                // driver cannot go with the new company.
                resetbusplateTabLayout();
                resetdrivernameTabLayout();
                //获取选中公司
                if (selectedPosSetSize == 1) {
                    // Takes the single selected company; for example, position 0 reads
                    // company_List entry 0's KEY_NAME and KEY_NO.
                    for (int temp : mSelectedPosSet) {
                        companyStr = company_List.get(temp).get(KEY_NAME);
                        companyNoStr = company_List.get(temp).get(KEY_NO);

                    }
                    //选中某公司，则根据公司找路线
                    AllInfoEntity linename = realm.where(AllInfoEntity.class).equalTo("deptName", companyStr).findFirst();
                    // The row is looked up by deptName equal to the selected name, so it depends
                    // on the company names being unique among the cached rows.
                    RealmList<LineArrayBean> lineArray = linename.getLineArray();

                    // Clears the previous company's lines before the new ones are added.
                    if (linename_List != null) {
                        linename_List.clear(); //每次置空
                    }
                    // Each line with a non-empty name becomes a tag entry, and its lineNo is
                    // stored under KEY_NO.
                    for (LineArrayBean lineArrayBean : lineArray) {
                        String lineName = lineArrayBean.getLineName(); //路线名
                        String lineNo = lineArrayBean.getLineNo(); //路线No
                        // Lines with an empty name are left out, so list positions match only the
                        // lines that are shown.
                        if (!TextUtils.isEmpty(lineName)) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put(KEY_NO, lineNo);
                            map.put(KEY_NAME, lineName);
                            linename_List.add(map);
                        }
                    }
                    //切换公司后 若线路有值 初始化该tflayout
                    if (linename_List.size() > 0) {
                        // Page 2 (fit-out cars) queries by company only, so its line tags are
                        // built here but never shown.
                        if (columnSelectIndex != VALUE2)
                            initTagFlowLayout(linenameTFy, linenameRy, linename_List, lineArray.size());
                    } else {
                        //没有线路 则所有都是空
                        resetLinenameTabLayout();
                    }
                } else {
                    // Deselecting the company clears only its strings; the lower levels were
                    // already reset above.
                    companyStr = "";
                    companyNoStr = "";
                }

                break;

            // Mirrors the bus plate branch: choosing a driver rebuilds the plate tags and blanks
            // the plate strings.
            case R.id.drivernameTFy:
                //找到车
                if (selectedPosSetSize == 1) {
                    // Rebuilding the plate adapter drops the visible plate choice to match the
                    // blanked plate strings.
                    if (busplate_List.size() > 0) {
                        initTagFlowLayout(busplateTFy, busplateRy, busplate_List, 0);
                    }
                    // Reads the single selected driver's name and number.
                    for (int temp : mSelectedPosSet) {
                        drivernameStr = drivername_List.get(temp).get(KEY_NAME);
                        driverNoStr = drivername_List.get(temp).get(KEY_NO);
                    }
                    // Plate and driver are mutually exclusive in a query, so the plate strings are
                    // cleared here.
                    busplateStr = "";
                    busplateNoStr = "";

                } else {
                    // Deselecting a driver clears only the driver strings.
                    drivernameStr = "";
                    driverNoStr = "";
                }
                break;

            // A line change rebuilds both the bus plate and the driver levels from that line's own
            // lists.
            case R.id.linenameTFy:
                //选中某线路，则对应的车和司机都只包含线路下的数据
                resetbusplateTabLayout();
                // Both lower levels are reset before the new selection is read, so a previous
                // plate or driver is never sent with a new line.
                resetdrivernameTabLayout();
                // Only a single selected line triggers the lookup; otherwise the line strings are
                // cleared in the else branch.
                if (selectedPosSetSize == 1) {
                    // For example, position 1 sets linenameStr and lineNoStr from the second shown
                    // line.
                    for (int temp : mSelectedPosSet) {
                        linenameStr = linename_List.get(temp).get(KEY_NAME);
                        lineNoStr = linename_List.get(temp).get(KEY_NO);
                    }

                    // The lookup matches on lineName alone across all cached lines, not within the
                    // selected company.
                    LineArrayBean linename = realm.where(LineArrayBean.class).equalTo("lineName", linenameStr).findFirst();
                    // Plates are read from the matched line's busArray.
                    RealmList<BusArrayBean> busArray = linename.getBusArray(); //车牌

                    if (busplate_List != null) {
                        busplate_List.clear();
                    }

                    // Plates with an empty plate code are skipped; each kept entry pairs busNo
                    // with plateCode.
                    for (BusArrayBean busArrayBean : busArray) {
                        String plateCode = busArrayBean.getPlateCode(); //车牌名
                        String busNo = busArrayBean.getBusNo();
                        if (!TextUtils.isEmpty(plateCode)) {

                            HashMap<String, String> map = new HashMap<>();
                            map.put(KEY_NO, busNo);
                            map.put(KEY_NAME, plateCode);
                            busplate_List.add(map);
                        }
                    }

                    // Page 5 queries by company and line only, so the plate tags stay hidden
                    // there.
                    if (columnSelectIndex != VALUE5) {
                        if (busplate_List.size() > 0) {
                            initTagFlowLayout(busplateTFy, busplateRy, busplate_List, busArray.size());
                        } else {
                            resetbusplateTabLayout();
                        }
                    }
                    //司机

                    RealmList<DriverArrayBean> driverArray = linename.getDriverArray(); //司机

                    // Clears the previous line's drivers before this line's are added.
                    if (drivername_List != null) {
                        drivername_List.clear();
                    }

                    // Drivers with an empty name are skipped; each kept entry pairs driverNo with
                    // driverName.
                    for (DriverArrayBean driverArrayBean : driverArray) {
                        String driverName = driverArrayBean.getDriverName(); //driverName
                        String driverNo = driverArrayBean.getDriverNo(); //driverNo
                        if (!TextUtils.isEmpty(driverName)) {

                            HashMap<String, String> map = new HashMap<>();
                            map.put(KEY_NO, driverNo);
                            map.put(KEY_NAME, driverName);
                            drivername_List.add(map);
                        }
                    }
                    // As with plates, page 5 leaves the driver level hidden, so driverNoStr stays
                    // empty and the page 5 query falls back to the login user number.
                    if (columnSelectIndex != VALUE5) {
                        if (drivername_List.size() > 0) {
                            initTagFlowLayout(drivernameTFy, drivernameRy, drivername_List, driverArray.size());
                        } else {
                            resetdrivernameTabLayout();
                        }
                    }

                    //站次距页面 滚动到车牌区域高度下方
                    if (columnSelectIndex == VALUE5) {
                        // On page 5 the plate area was reset to GONE above; the target is its
                        // current height plus 20 pixels.
                        toHeight = busplateTFy.getHeight() + 20;
                        // Posting with zero delay lets the scroll run after this selection
                        // callback returns, not during it.
                        handler.postDelayed(runnable, 0);
                    }

                } else {
                    //清空
                    linenameStr = "";
                    // Deselecting a line clears only its strings; the lower levels were already
                    // reset above.
                    lineNoStr = "";
                }
                break;
        }
    }

    /**
     * Shows the given flow layout and its header row, then installs a fresh adapter over the given
     * list. Each call replaces any earlier adapter on that layout. The count argument is not read
     * here.
     */
    private void initTagFlowLayout(final TagFlowLayout tagFlowLayout, View view, List<HashMap<String, String>> list, int count) {
        // The layout and the header view are both made visible, even if the list is empty.
        tagFlowLayout.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        // One inflater serves every tag view the adapter creates.
        final LayoutInflater mInflater = LayoutInflater.from(this);
        //适配器
        tagAdapter = new TagAdapter<HashMap<String, String>>(list) {

            @Override
            public View getView(FlowLayout parent, int position, HashMap<String, String> s) {
                // Each tag is inflated from R.layout.tv without attaching it; the parent is passed
                // so that its layout params are produced.
                AppCompatTextView tv = (AppCompatTextView) mInflater.inflate(R.layout.tv, tagFlowLayout, false);
                //设置 tv的宽度
                ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                // Converts the shared dp width to pixels, so three tags fit on each drawer row.
                layoutParams.width = (int) DisplayTool.getInstance().convertDP2PX(tvWidthDP);
                tv.setLayoutParams(layoutParams);
                tv.setText(s.get(KEY_NAME));
                return tv;
            }
        };
        // This also updates the tagAdapter field, which then points at the most recently built
        // adapter.
        tagFlowLayout.setAdapter(tagAdapter);
        // The click listener returns true and does no work of its own.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                switch (parent.getId()) {
                }
                return true;
            }
        });

        //监听
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectedPosSet) {
                // Passes the layout this adapter was built for, so the handler can switch on its
                // id.
                isShow_alltextview(tagFlowLayout, selectedPosSet);
            }
        });
    }

    /**
     * Hides the condition title and the expanded pane, then wires the two buttons that switch
     * between the expanded and the short column panes.
     */
    public void initView() {
        // No filter has been confirmed yet at start-up, so the condition title starts hidden.
        selecttitleLy.setVisibility(View.GONE);
        all.setVisibility(View.GONE);
        // Opens the expanded pane and re-applies the highlight for the current page.
        button_more_columns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all.setVisibility(View.VISIBLE);
                portion.setVisibility(View.GONE);
                selcet_item(columnSelectIndex);
            }
        });
        // Goes back to the short pane, with the same highlight refresh.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                portion.setVisibility(View.VISIBLE);
                all.setVisibility(View.GONE);
                selcet_item(columnSelectIndex);
            }
        });
    }

    /**
     * 初始化栏目项
     */
    private void setChangelView() {
        // Data must come first, then fragments: initTabColumn calls mViewPager.setCurrentItem,
        // which needs the adapter that initFragment installs.
        initColumnData();
        initFragment();
        initTabColumn();
    }

    /**
     * 初始化栏目数据
     */
    private void initColumnData() {
        // Each entry carries a display name and an order id; getOrderId is passed to the fragment
        // as "id".
        ItemEntity item0 = new ItemEntity(getString(R.string.times), 0, 1);
        ItemEntity item1 = new ItemEntity(getString(R.string.kilometer), 1, 0);
        ItemEntity item2 = new ItemEntity(getString(R.string.fit_out_car), 2, 0);
        ItemEntity item3 = new ItemEntity(getString(R.string.online_bus), 3, 0);
        ItemEntity item4 = new ItemEntity(getString(R.string.online_state), 4, 0);
        ItemEntity item5 = new ItemEntity(getString(R.string.zheng_zhun_point), 5, 0);
        ItemEntity item6 = new ItemEntity(getString(R.string.driver_state), 6, 0);

        // Six entries are added, positions 0 to 5; their order fixes the tab order and the pager
        // page order.
        itemList.add(item0);
        itemList.add(item1);
        itemList.add(item2);
        itemList.add(item3);
        itemList.add(item4);
        itemList.add(item5);
    }

    /**
     * 初始化栏目标签
     */
    private void initTabColumn() {
        // Clears old tabs, so calling this again does not leave duplicate tabs.
        mLL_content.removeAllViews();
        // One tab is created for each itemList entry; that is six tabs.
        int count = itemList.size();
        for (int i = 0; i < count; i++) {
            // Every tab has the same fixed width, mItemWidth, and wraps its height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

            //设置item间距
            if (i == 0) {
                // The outer tabs get no outside margin, and inner gaps are 5 plus 5 pixels.
                params.leftMargin = 0;
                params.rightMargin = 5;
            } else if (i == count - 1) {
                params.leftMargin = 5;
                params.rightMargin = 0;
            } else {
                params.leftMargin = 5;
                params.rightMargin = 5;
            }
            // Tabs are plain TextViews whose selected state drives the radio_button_bg background.
            TextView columnTextView = new TextView(this);
            columnTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text);
            columnTextView.setBackgroundResource(R.drawable.radio_button_bg);
            columnTextView.setPadding(5, 5, 5, 5);
            columnTextView.setGravity(Gravity.CENTER);
            // The view id is set to the tab's index.
            columnTextView.setId(i);
            columnTextView.setText(itemList.get(i).getName());
            // At start-up columnSelectIndex is 0, so the first tab is selected, the pager starts
            // on page 0 and its top fragment is loaded.
            if (columnSelectIndex == i) {
                columnTextView.setSelected(true);

                mViewPager.setCurrentItem(i);
                selectTopFragment(i);
            }
            // A click selects this tab, deselects the others and moves the pager. If the page
            // changes, onPageSelected then runs the rest of the page switch.
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop index equals the child's position in mLL_content, and that matches
                    // the page index.
                    for (int i = 0; i < mLL_content.getChildCount(); i++) {
                        View localView = mLL_content.getChildAt(i);
                        if (localView != v)
                            localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            // Setting the current item fires onPageSelected only when the page
                            // actually changes.
                            mViewPager.setCurrentItem(i);
                            selectTopFragment(i);
                        }
                    }
                }
            });
            // The tab is added at index i, so a child's position matches its page.
            mLL_content.addView(columnTextView, i, params);
        }
    }

    /**
     * 选择的栏目
     *
     * @param position
     */
    private void selectTab(int position) {
        // Also updates the current page, which onPageSelected sets again after this call.
        columnSelectIndex = position;
        // The body reads only the child at position, so every pass scrolls to the same target.
        for (int i = 0; i < mLL_content.getChildCount(); i++) {
            View checkView = mLL_content.getChildAt(position);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            // Centers the chosen tab: its left edge plus half its width, minus half the screen.
            // For example, left 660 and width 216 on a 1080 screen gives 660 + 108 - 540 = 228.
            int i2 = l + k / 2 - mScreenWidth / 2;
            // HorizontalScrollView keeps the target within its scroll range, so a negative value
            // such as -432 for the first tab leaves the strip at its start.
            mHorizontalScrollView.smoothScrollTo(i2, 0);
        }
        //判断是否选中
        for (int j = 0; j < mLL_content.getChildCount(); j++) {
            // Exactly one tab ends up selected: the one at position.
            View checkView = mLL_content.getChildAt(j);
            boolean ischeck;
            if (j == position) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView.setSelected(ischeck);
        }
    }

    /**
     * 隐藏顶部显示的搜索条件
     */
    private void goneSelecttitleLy() {
        // Clears the text too, so the next confirm builds a new title.
        selecttitleLy.setVisibility(View.GONE);
        selecttitleTv.setText("");
    }


    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Clears old entries, so the list lines up index for index with itemList.
        fragments.clear();// 清空
        int count = itemList.size();
        // Creates one lower fragment for each itemList position, in the same order as the tabs.
        for (int i = 0; i < count; i++) {
            // Each fragment gets the column name under "text" and the order id under "id".
            Bundle data = new Bundle();
            data.putString("text", itemList.get(i).getName());
            data.putInt("id", itemList.get(i).getOrderId());
            // Cases 0 to 5 add a fragment; case 6 is never reached because itemList has six
            // entries.
            switch (i) {
                case 0:
                    LineChartDownFragment lineChartDownFragment = new LineChartDownFragment();
                    lineChartDownFragment.setArguments(data);
                    fragments.add(lineChartDownFragment);
                    break;
                case 1:
                    KilometerDownFragment kilometerDownFragment = new KilometerDownFragment();
                    kilometerDownFragment.setArguments(data);
                    fragments.add(kilometerDownFragment);
                    break;
                case 2:
                    FitCarDownFragment fitCarDownFragment = new FitCarDownFragment();
                    fitCarDownFragment.setArguments(data);
                    fragments.add(fitCarDownFragment);
                    break;
                case 3:
                    RunOnlineVehicleDownFragment runOnlineVehicleDownFragment = new RunOnlineVehicleDownFragment();
                    runOnlineVehicleDownFragment.setArguments(data);
                    fragments.add(runOnlineVehicleDownFragment);
                    break;
                case 4:
                    VehicleStateDownFragment vehicleStateDownFragment = new VehicleStateDownFragment();
                    vehicleStateDownFragment.setArguments(data);
                    fragments.add(vehicleStateDownFragment);
                    break;
                case 5:
                    ZhengZhunPointDownFragment zhengZhunPointDownFragment = new ZhengZhunPointDownFragment();
                    zhengZhunPointDownFragment.setArguments(data);
                    fragments.add(zhengZhunPointDownFragment);
                    break;
                case 6:
                    DriverStateDownFragment driverStateDownFragment = new DriverStateDownFragment();
                    break;
            }
        }
        // The adapter receives the list in tab order, so page i shows fragments.get(i).
        ItemFragmentPagerAdapter mAdapetr = new ItemFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapetr);
        // The listener drives all tab, title and filter updates when the user swipes.
        mViewPager.setOnPageChangeListener(pageListener);
    }

    /**
     * Runs the full page switch: tab centering, top fragment, short-strip highlight, title, filter
     * button and filter reset. On pages that support filtering, it also clears the drawer's
     * selections so that no choice carries over from another page.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The page is already current here, so this call does not change it.
            mViewPager.setCurrentItem(position);
            // selectTab also sets columnSelectIndex, which the following lines need.
            selectTab(position);
            selectTopFragment(position);
            selcet_item(position);
            // Must be set before resetAlldata below, because filter building checks the page to
            // decide which levels to show.
            columnSelectIndex = position;
            // The title resource follows the page index; for example, position 5 shows the
            // zheng_zhun_point title.
            switch (position) {
                case VALUE0:
                    setTopTitleNew(R.string.times);
                    break;
                case VALUE1:
                    setTopTitleNew(R.string.kilometer);
                    break;
                case VALUE2:
                    setTopTitleNew(R.string.fit_out_car);
                    break;
                case VALUE3:
                    setTopTitleNew(R.string.online_bus);
                    break;
                case VALUE4:
                    setTopTitleNew(R.string.online_state);
                    break;
                case VALUE5:
                    setTopTitleNew(R.string.zheng_zhun_point);
                    break;
                case VALUE6:
                    setTopTitleNew(R.string.driver_state);
                    break;
            }

            // Only pages 0, 1, 2 and 5 have a query in selectSearch; on the others the filter
            // button is hidden but keeps its space.
            if (position == 0 || position == 1 || position == 2 || position == 5) {
                toolbarRightBtn.setVisibility(View.VISIBLE);
                // Rebuilds the company list from Realm and clears the lower levels on every switch
                // to a filterable page.
                resetAlldata();
            } else {
                toolbarRightBtn.setVisibility(View.INVISIBLE);
            }
            // Any earlier condition title belonged to the previous page, so it is hidden.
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
     * Last modification time reported by fms_queryInfoUpdate; it is saved to preferences under
     * "ModifyTime" once the data matches it.
     */
    private String modifyTime = "";

    /**
     * 切换顶部Fragment
     */
    public synchronized void selectTopFragment(int position) {
        // A new upper fragment instance is created and replaces whatever is in top_container on
        // every call, so these fragments keep no state across switches.
        FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
        // Positions outside 0 to 6 commit an empty transaction.
        switch (position) {
            case VALUE0:
                LineChartTopFragment lineChartTopFragment = new LineChartTopFragment();
                fragmenttransaction.replace(R.id.top_container, lineChartTopFragment);
                break;
            case VALUE1:
                KilometerTopFragment kilometerTopFragment = new KilometerTopFragment();
                fragmenttransaction.replace(R.id.top_container, kilometerTopFragment);
                break;
            case VALUE2:
                // The only upper fragment stored in a field; it is overwritten on each visit to
                // page 2.
                fragment2 = new FitCarTopFragment();
                fragmenttransaction.replace(R.id.top_container, fragment2);
                break;
            case VALUE3:
                RunOnlineVehicleTopFragment runOnlineVehicleTopFragment = new RunOnlineVehicleTopFragment();
                fragmenttransaction.replace(R.id.top_container, runOnlineVehicleTopFragment);
                break;
            case VALUE4:
                VehicleStateTopFragment vehicleStateTopFragment = new VehicleStateTopFragment();
                fragmenttransaction.replace(R.id.top_container, vehicleStateTopFragment);
                break;
            case VALUE5:
                ZhengZhunPointTopFragment zhengZhunPointTopFragment = new ZhengZhunPointTopFragment();
                fragmenttransaction.replace(R.id.top_container, zhengZhunPointTopFragment);
                break;
            case VALUE6:
                DriverStateTopFragment driverStateTopFragment = new DriverStateTopFragment();
                fragmenttransaction.replace(R.id.top_container, driverStateTopFragment);
                break;
        }
        // 事务提交
        fragmenttransaction.commit();
    }


    /**
     * Handles taps on the short-strip items: it sets the title, highlights the item, moves the
     * pager and loads the top fragment. The pager move also fires onPageSelected when the page
     * changes.
     */
    public void onClick(View v) {
        // Ignores a tap that DoubleClickUtil treats as a fast double click.
        if (DoubleClickUtil.isFastDoubleClick()) return;
        // Each case uses the VALUE constant that matches its item, so item1 maps to page 0 and
        // item7 to page 6.
        switch (v.getId()) {
            case R.id.item1:
                setTopTitleNew(R.string.times);
                selected(item1, VALUE0);
                // onPageSelected also loads the top fragment, so a page change replaces the top
                // container twice.
                mViewPager.setCurrentItem(VALUE0);
                selectTopFragment(VALUE0);
                break;
            case R.id.item2:
                setTopTitleNew(R.string.kilometer);
                selected(item2, VALUE1);
                mViewPager.setCurrentItem(VALUE1);
                selectTopFragment(VALUE1);

                break;
            case R.id.item3:
                setTopTitleNew(R.string.fit_out_car);
                selected(item3, VALUE2);
                mViewPager.setCurrentItem(VALUE2);
                selectTopFragment(VALUE2);
                break;
            case R.id.item4:
                setTopTitleNew(R.string.online_bus);
                selected(item4, VALUE3);
                mViewPager.setCurrentItem(VALUE3);
                selectTopFragment(VALUE3);
                break;
            case R.id.item5:
                setTopTitleNew(R.string.online_state);
                selected(item5, VALUE4);
                mViewPager.setCurrentItem(VALUE4);
                selectTopFragment(VALUE4);
                break;
            case R.id.item6:
                setTopTitleNew(R.string.zheng_zhun_point);
                selected(item6, VALUE5);
                mViewPager.setCurrentItem(VALUE5);
                selectTopFragment(VALUE5);
                break;
            case R.id.item7:
                setTopTitleNew(R.string.driver_state);
                selected(item7, VALUE6);
                mViewPager.setCurrentItem(VALUE6);
                selectTopFragment(VALUE6);
                break;
        }
    }

    /**
     * The argument is a string resource id, whichever page it belongs to.
     */
    private void setTopTitleNew(int driver_state) {
        // The toolbar's own title stays empty; title_tv shows the text.
        toolbar.setTitle("");
        title_tv.setText(driver_state);
    }

    /**
     * Records the page, switches back to the short pane and highlights the item at that position.
     */
    public void selected(TextView item, int position) {
        // This writes the current page before the pager moves.
        columnSelectIndex = position;
        // Collapses the expanded pane so the short strip shows the new highlight.
        portion.setVisibility(View.VISIBLE);
        all.setVisibility(View.GONE);
        int menuWidth = mScreenWidth;
        int i = menuWidth / 2;
        // The item argument is not read; the highlight comes from the index.
        selcet_item(columnSelectIndex);
    }

    /**
     * Selects the view at index and deselects the rest. An index of 6 or more deselects all six,
     * since viewList has only six entries.
     */
    public void selcet_item(int index) {

        // There are six entries, item1 to item6.
        int who = viewList.size();
        for (int i = 0; i < who; i++) {
            TextView view = viewList.get(i);
            boolean ischeck;
            // For example, index 2 selects item3 and deselects the other five.
            if (i == index) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            view.setSelected(ischeck);
        }
    }

    //点击重置 恢复初始值
    @OnClick({R.id.pie_resetBtn, R.id.pie_sureBtn, R.id.toolbar_right_btn})
    public void onViewClicked(View view) {
        // Ignores a tap that DoubleClickUtil treats as a fast double click, for all three buttons.
        if (DoubleClickUtil.isFastDoubleClick()) return;
        // Dispatches on the view id among the reset, confirm and filter buttons.
        switch (view.getId()) {
            // Reset rebuilds the company list and clears the three lower levels.
            case R.id.pie_resetBtn:
                // The company strings are left as they were here; the lower levels are cleared.
                resetAlldata();
                break;
            // Confirm closes the drawer and, if at least one name is set, shows the condition
            // title and runs the page's query.
            case R.id.pie_sureBtn:
                //点击确定 关闭侧滑 执行相应数据查询

                closeDraw();
                // Collects the selected names, each followed by a dash; the final dash is cut
                // before display.
                StringBuilder title = new StringBuilder();
                //清空后 点击确认 不应该执行
                if (!TextUtils.isEmpty(companyStr)||!TextUtils.isEmpty(linenameStr)||!TextUtils.isEmpty(busplateStr)||!TextUtils.isEmpty(drivernameStr)) {
                    //显示顶部条件
                    selecttitleLy.setVisibility(View.VISIBLE);
                    //选中的条件组成string title
                    if (columnSelectIndex == VALUE2) {
                        // Page 2 shows only the company, matching the single level its query uses.
                        if (!TextUtils.isEmpty(companyStr)) {
                            title.append(companyStr).append("-");
                        }
                    } else if (columnSelectIndex == VALUE5) {
                        // Page 5 shows company and line, the two levels its filter displays.
                        if (!TextUtils.isEmpty(companyStr)) {
                            title.append(companyStr).append("-");
                        }if(!TextUtils.isEmpty(linenameStr)){
                            title.append(linenameStr).append("-");
                        }
                    } else {
                        // Pages 0 and 1 show every level that has a name, in the order company,
                        // line, plate, driver.
                        if (!TextUtils.isEmpty(companyStr)) {
                            title.append(companyStr).append("-");
                        }if (!TextUtils.isEmpty(linenameStr)) {
                            title.append(linenameStr).append("-");
                        }if (!TextUtils.isEmpty(busplateStr)) {
                            title.append(busplateStr).append("-");
                        }if (!TextUtils.isEmpty(drivernameStr)) {
                            title.append(drivernameStr).append("-");
                        }
                    }
                    // Drops the trailing dash; for example, "Co-L1-" becomes "Co-L1".
                    selecttitleTv.setText(title.substring(0, title.length() - 1));
                    // The query runs only when some name is set; otherwise the drawer just closes.
                    selectSearch(columnSelectIndex);
                }
                break;
            // The filter button either loads the cache first or opens the drawer and checks
            // whether the cache is stale.
            case R.id.toolbar_right_btn:
                // Counts the cached rows on the main-thread Realm.
                RealmResults<AllInfoEntity> allResults = realm.where(AllInfoEntity.class).findAll();
                // An empty cache triggers a download, and queryInfo opens the drawer once the rows
                // are written.
                if (allResults != null && allResults.size() == 0) {
                    // The drawer stays closed until the data has been stored.
                    queryInfo();
                } else {
                    //打开筛选 并检查db是否变化 若变化则重新查询
                    openDraw();
                    // Runs after the drawer opens; if the server time differs, the cache is
                    // reloaded while the drawer is showing.
                    dbChangeTime();

                }
                break;
        }

    }

    /**
     * 打开筛选
     */
    private void openDraw() {
        // Opens the right drawer from code; it still works while the drawer is locked closed.
        rightDrawerLay.openDrawer(Gravity.RIGHT);
    }

    /**
     * 关闭筛选
     */
    private void closeDraw() {
        // Closes the right drawer from code.
        rightDrawerLay.closeDrawer(Gravity.RIGHT);
    }

    //提示是否要更新数据
    private void showDownloadAlert() {
        // A dialog still showing from before is dismissed before a new one is built.
        if (dialog != null) {
            if (!((Activity) mContext).isFinishing() && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Inflated with no parent because it becomes the dialog's content view.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert_select, null);
        TextView promptContent = view.findViewById(R.id.prompt_content);
        promptContent.setText(R.string.pie_download);
        // This AlertDialog is replaced a few lines below by a Dialog using the dialog_comment
        // style.
        dialog = new AlertDialog.Builder(mContext).create();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        //屏幕宽和高
        dialog = new Dialog(mContext, R.style.dialog_comment);
        // The window size is taken from the display metrics: width / 2.2 and height / 0.7 of the
        // screen in pixels.
        dialog.getWindow().setLayout((int) (width / 2.2), (int) (height / 0.7));  //控制布局的大小
        dialog.setContentView(view);
        // The dialog can close only through its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView btnOK = (TextView) view.findViewById(R.id.btnOK);
        TextView btnCancle = (TextView) view.findViewById(R.id.btnCancle);

        // btnOK shows the cancel string and only dismisses; btnCancle shows the sure string and
        // starts the download.
        btnOK.setText(R.string.cancel);
        btnCancle.setText(R.string.sure);

        // Dismisses without reloading.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirming dismisses the dialog and reloads the cached filter data.
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that DoubleClickUtil treats as a fast double click.
                if (DoubleClickUtil.isFastDoubleClick()) return;
                dialog.dismiss();
                // queryInfo shows its own waiting dialog and opens the drawer after a successful
                // write.
                queryInfo();
            }
        });
        dialog.show();
    }

    /**
     * Builds the same styled dialog, showing the pie_dbchang prompt. Its btnOK reloads the filter
     * data and saves modifyTime; btnCancle only dismisses.
     */
    private void showAlert() {
        // Inflated with no parent, like the dialog above.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert_select, null);
        dialog = new AlertDialog.Builder(mContext).create();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        //屏幕宽和高
        dialog = new Dialog(mContext, R.style.dialog_comment);
        dialog.getWindow().setLayout((int) (width / 2.2), (int) (height / 0.7));  //控制布局的大小
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView promptContent = view.findViewById(R.id.prompt_content);
        promptContent.setText(R.string.pie_dbchang);

        TextView btnOK = (TextView) view.findViewById(R.id.btnOK);
        TextView btnCancle = (TextView) view.findViewById(R.id.btnCancle);

        // The reload path: dismiss the dialog, fetch the data again and store the latest
        // modification time.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that DoubleClickUtil treats as a fast double click.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Dismisses before the request starts, so the waiting dialog from queryInfo can
                // take its place.
                dialog.dismiss();
                //再次调用查询数据库接口
                queryInfo();
                //保存修改时间
                PreferencesUtils.putString(mContext, "ModifyTime", modifyTime);
            }
        });

        // Cancel leaves the cache and the stored time unchanged.
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * 查询全部筛选数据并存入数据库
     */
    private void queryInfo() {
        // Offline, it shows a toast and sends nothing, so the drawer is not opened.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // Request parameters come from preferences: user number, role number and token. cityNo is
        // a fixed "411".
        HashMap<String, String> map = new HashMap<>();
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        String roleNo = PreferencesUtils.getString(mContext, "ROLE_NO");
        map.put("userNo", userNo);
        map.put("cityNo", "411");
        map.put("roleNo", roleNo);
        map.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        // The request wraps the method name "fms_queryInfo" and the parameter map; it is
        // serialized to JSON and then 3DES-encrypted.
        ParamsEntity delDanGetData = new ParamsEntity("fms_queryInfo", map);

        Gson gson = new Gson();
        String post_param = gson.toJson(delDanGetData);
        String post_des = null;
        try {
            // The encrypted string becomes the request body.
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Posted to AppUtil.BASE_URL with device, version and product headers from
        // NextBusApplication.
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
                        // The waiting dialog opened here is closed in every success branch and in
                        // onError.
                        showWaitingDialogBase(mContext, false);
                    }

                    @Override
                    public void onSuccess(final String response) {
                        // DataParse extracts a status code from the response; the code then picks
                        // one of the branches below.
                        Object responseState = DataParse.satePaese(response, false);
                        final String state = String.valueOf(responseState);
                        LogUtils.e(TAG, "queryInfo--------------------\u72b6\u6001\uff1a" + state);
                        // N0001 means the request succeeded: the payload is parsed as a JSON array
                        // of company rows.
                        if ("N0001".equals(state)) {
                            //请求成功
                            LogUtils.e(TAG, "N0001---------\u8bf7\u6c42\u6210\u529f");

                            try {

                                // DataParse.parse returns the decrypted payload as a String, which
                                // is expected to hold a JSON array.
                                final JSONArray finalData_decrypt = new JSONArray((String) DataParse.parse(response));
                                LogUtils.e(TAG, "queryInfodata_decrypt:" + finalData_decrypt.toString());
                                final Gson gson = new Gson();
                                // The write runs on a Realm background thread; the success and
                                // error callbacks come back on this thread.
                                realm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Rows are inserted or updated in place by primary key, so
                                        // reloading replaces existing companies rather than
                                        // duplicating them. Realm requires AllInfoEntity to
                                        // declare a primary key for this call.
                                        realm.createOrUpdateAllFromJson(AllInfoEntity.class, finalData_decrypt);
                                    }

                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // The waiting dialog closes once the data is stored.
                                        closeDialogBase(mContext);
                                        // modifyTime is set only after dbChangeTime has run, so a
                                        // first download started from the empty-cache path stores
                                        // no time.
                                        if (!TextUtils.isEmpty(modifyTime)) {
                                            PreferencesUtils.putString(mContext, "ModifyTime", modifyTime);
                                        }
                                        // The drawer opens only after the rows are written, so the
                                        // company list can be built from fresh data.
                                        openDraw();
                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        // If the write fails, the dialog closes and the drawer
                                        // stays shut.
                                        LogUtils.e(TAG, ">>>>>>>>onError:\u63d2\u5165\u6570\u636e\u5e93\u5931\u8d25");
                                        closeDialogBase(mContext);
                                    }
                                });
                            } catch (JSONException e) {
                                // A payload that is not a JSON array ends here, and the dialog is
                                // closed.
                                e.printStackTrace();
                                LogUtils.e(TAG, e.getMessage());
                                closeDialogBase(mContext);
                            }
                        } else if ("N0002".equals(state)) {
                            LogUtils.e(TAG, "N0002---------\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
                            // N0002 means no data came back; the dialog closes and nothing is
                            // written.
                            closeDialogBase(mContext);
                        } else if ("E0001".equals(state)) {
                            closeDialogBase(mContext);
                            //服务器异常
                            LogUtils.e(TAG, "E0001---------\u670d\u52a1\u5668\u5f02\u5e38");
                        }
                        // E0002 closes the dialog and shows the re-login dialog from the base
                        // class.
                        if ("E0002".equals(state)) {
                            //重新登录
                            closeDialogBase(mContext);
                            showarndialog(mContext, application);
                        }
                    }

                    // Transport failures end here.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A socket timeout shows error_timeout; every other failure shows
                        // faile_work.
                        if (e != null && e.getClass() != null && e.getClass().equals(SocketTimeoutException.class)) {
                            ToastUtils.show(R.string.error_timeout);
                        } else {
                            ToastUtils.show(R.string.faile_work);
                        }
                        // The dialog closes on every transport failure.
                        closeDialogBase(mContext);
                    }
                });
    }


    /**
     * 查询数据表的变动时间
     * 与preferences中保存的时间不一致时 重新调用fms_queryInfo接口
     */
    private void dbChangeTime() {
        // Offline, the check is skipped with no message, and the drawer keeps the cached data.
        if (!NetworkUtil.isConnection()) {
            return;
        }
        // Sends the user number, the fixed cityNo and the token; no role number is sent.
        String userNo = PreferencesUtils.getString(this, "USER_NO");
        HashMap<String, String> map = new HashMap<>();
        map.put("userNo", userNo);
        map.put("cityNo", "411");
        map.put("token", PreferencesUtils.getString(this, "TOKEN"));
        // Method name for the cache freshness check.
        ParamsEntity delDanGetData = new ParamsEntity("fms_queryInfoUpdate", map);

        Gson gson = new Gson();
        String post_param = gson.toJson(delDanGetData);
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
                    public void onSuccess(final String response) {
                        Object responseState = DataParse.satePaese(response, false);
                        final String state = String.valueOf(responseState);
                        LogUtils.e(TAG, "dbChangeTime--------------------\u72b6\u6001\uff1a" + state);
                        if ("N0001".equals(state)) {
                            //请求成功

                            try {

                                JSONObject object = new JSONObject((String) DataParse.parse(response));
                                LogUtils.e("data_decrypt", object.toString());
                                // getString throws if the key is missing, so the catch below skips
                                // both the compare and the save.
                                modifyTime = object.getString("modifyTime"); //更新的时间
                                // The time saved after the last accepted update.
                                String preTime = PreferencesUtils.getString(mContext, "ModifyTime");
                                // A null stored value skips the compare, and the current time is
                                // saved below without a reload.
                                if (preTime != null) {
                                    // A different time means the server data changed since the
                                    // last load; for example, stored T1 and server T2 starts a
                                    // reload.
                                    if (!modifyTime.equals(preTime)) {
                                        //时间不相同 重新查询
                                        queryInfo();
                                        // Returning early leaves the new time unsaved; queryInfo's
                                        // success callback saves it once the data is written.
                                        return;
                                    }
                                }
                                // Reached when the times match or nothing was stored, so the
                                // preference always holds the latest server time the cache is
                                // known to match.
                                PreferencesUtils.putString(mContext, "ModifyTime", modifyTime);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if ("N0002".equals(state)) {
                            Log.e("getEmployee====", "N0002---------\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
                        } else if ("E0001".equals(state)) {
                            Log.e("getEmployee====", "E0001---------\u670d\u52a1\u5668\u5f02\u5e38");
                        }
                        // E0002 shows the re-login dialog; the other states only log.
                        if ("E0002".equals(state)) {
                            //重新登录
                            showarndialog(mContext, application);
                        }
                    }

                });
    }

    /**
     * fms_busTaskReportDetail
     * 发车准点率
     */
    private void busTaskReportDetail() {
        // Offline, it shows a toast and returns before clearing the list, so the previous results
        // stay.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // Cleared before the request, so a failed or empty response leaves the list empty when the
        // fragments redraw.
        AppUtil.busTaskList.clear();
        // Missing driver, plate or line numbers are sent as "-1". The value is written back to the
        // fields, so they hold "-1" until a reset clears them.
        if (TextUtils.isEmpty(driverNoStr)) {
            driverNoStr = "-1";
        }
        if (TextUtils.isEmpty(busplateNoStr)) {
            busplateNoStr = "-1";
        }
        if (TextUtils.isEmpty(lineNoStr)) {
            lineNoStr = "-1";
        }
        // userNo carries the selected driver number, not the login user's number.
        HashMap<String, String> map = new HashMap<>();
        map.put("userNo", driverNoStr);
        map.put("cityNo", "411");
        // The company number is sent as it is and may be empty.
        map.put("deptNo", companyNoStr);
        map.put("lineNo", lineNoStr);
        map.put("busNo", busplateNoStr);
        map.put("token", PreferencesUtils.getString(this, "TOKEN"));
        ParamsEntity delDanGetData = new ParamsEntity("fms_busTaskReportDetail", map);

        Gson gson = new Gson();
        String post_param = gson.toJson(delDanGetData);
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
                    public void onSuccess(final String response) {
                        Object responseState = DataParse.satePaese(response, false);
                        final String state = String.valueOf(responseState);
                        LogUtils.e(TAG, "busTaskReportDetail--------------------\u72b6\u6001\uff1a" + state);
                        // Only N0001 replaces the list; the other states leave it empty after the
                        // clear above.
                        if ("N0001".equals(state)) {
                            //请求成功
                            try {
                                JSONArray data = new JSONArray((String) DataParse.parse(response));
                                LogUtils.e(TAG, "busTaskReportDetail_data_decrypt" + data.toString());
                                Gson gson = new Gson();
                                // Gson maps the array to BusTaskEntity objects; this assigns a new
                                // list to the static field rather than filling the cleared one.
                                AppUtil.busTaskList = gson.fromJson(data.toString(), new TypeToken<List<BusTaskEntity>>() {
                                }.getType());

                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, e.getMessage());
                            }
                        } else if ("N0002".equals(state)) {
                            LogUtils.e(TAG, "busTaskReportDetail-----N0002---------\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
                        } else if ("E0001".equals(state)) {
                            //服务器异常
                            LogUtils.e(TAG, "busTaskReportDetail----E0001---------\u670d\u52a1\u5668\u5f02\u5e38");
                        }
                        // E0002 shows the re-login dialog; the refresh message below is still
                        // posted.
                        if ("E0002".equals(state)) {
                            //重新登录
                            showarndialog(mContext, application);
                        }
                        // Posted after every parsed response, whatever the state, and keyed to the
                        // page that is current now. If the user switched pages during the request,
                        // the message goes to the new page.
                        flagSelectEvenBus(columnSelectIndex);
                    }

                });

    }

    /**
     * fms_busNumReportDetail
     * 配车数 按下拉选中的公司查询
     */
    private void busNumReportDetail() {
        // Offline, it shows a toast and returns before resetting the counts.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // Both counts are zeroed first, so anything other than a parsed success shows zeros.
        AppUtil.planNum = 0;
        AppUtil.noPlanNum = 0;
        HashMap<String, String> map = new HashMap<>();
        // Stores the selected company number in AppUtil.FitCar_COMPANYNAME before the request.
        AppUtil.FitCar_COMPANYNAME = companyNoStr;
        map.put("userNo", PreferencesUtils.getString(mContext, "USER_NO"));
        // Only the company filters this query; line, plate and driver are not sent.
        map.put("deptNo", companyNoStr);
        map.put("cityNo", "411");
        map.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity delDanGetData = new ParamsEntity("fms_busNumReportDetail", map);

        Gson gson = new Gson();
        String post_param = gson.toJson(delDanGetData);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // This request carries no device, version or product headers, unlike queryInfo and
        // busTaskReportDetail.
        OkHttpUtils.postString()
                .url(AppUtil.BASE_URL)
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Object responseState = DataParse.satePaese(response, false);
                        final String state = String.valueOf(responseState);
                        LogUtils.e("State", state);
                        if ("N0001".equals(state)) {
                            //请求成功
                            LogUtils.e("\u914d\u8f66\u6570=====", "N0001---------\u8bf7\u6c42\u6210\u529f");
                            try {
                                JSONObject object = new JSONObject((String) DataParse.parse(response));
                                LogUtils.e("data_decrypt", object.toString());
                                // A missing field becomes "0".
                                if (object.has("planBusNum")) {
                                    planBusNum = object.getString("planBusNum");
                                } else {
                                    planBusNum = "0";
                                }
                                if (object.has("noPlanBusNum")) {
                                    noPlanBusNum = object.getString("noPlanBusNum");
                                } else {
                                    noPlanBusNum = "0";
                                }
                                // An empty string also becomes "0", so the Integer.valueOf calls
                                // below receive "0" rather than empty text.
                                if (TextUtils.isEmpty(planBusNum)) {
                                    planBusNum = "0";
                                }
                                if (TextUtils.isEmpty(noPlanBusNum)) {
                                    noPlanBusNum = "0";
                                }
                                //为空时已取0 避免显示空值
                                AppUtil.planNum = Integer.valueOf(planBusNum);
                                // For example, {"planBusNum":"12"} gives planNum 12 and noPlanNum
                                // 0.
                                AppUtil.noPlanNum = Integer.valueOf(noPlanBusNum);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.e("\u914d\u8f66\u6570=====", e.getMessage());
                            }
                        } else if ("N0002".equals(state)) {
                            LogUtils.e("\u914d\u8f66\u6570=====", "N0002---------\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
                        } else if ("E0001".equals(state)) {
                            LogUtils.e("\u914d\u8f66\u6570=====", "E0001---------\u670d\u52a1\u5668\u5f02\u5e38");
                        }
                        // E0002 shows the re-login dialog.
                        if ("E0002".equals(state)) {
                            //重新登录
                            showarndialog(mContext, application);
                        }
                        // Posts "ready" if the user is still on page 2; it is sent whatever the
                        // response state was.
                        flagSelectEvenBus(columnSelectIndex);
                    }
                });
    }

    /**
     * fms_zhengzhunPointReportDetail
     * 站次距
     * "userNo": 用户ID
     * "cityNo": 城市id
     * "lineNo": 线路id
     * "deptNo": 公司id
     */
    private void zhengzhunPointReportDetail() {
        // Offline, it shows a toast and returns before clearing the list.
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // Cleared first, so only an N0001 response leaves data for the fragments.
        AppUtil.zhengZhunPointList.clear();
        HashMap<String, String> map = new HashMap<>();
        // Despite its name, this variable holds the driver number and is sent as userNo.
        String busNo = driverNoStr;
        // When no driver is selected, the login user number is used; a "-1" left in driverNoStr by
        // busTaskReportDetail is not empty, so it is sent unchanged.
        if (TextUtils.isEmpty(busNo)) {  //有司机查司机的 没有直接用登录id查
            busNo = PreferencesUtils.getString(mContext, "USER_NO");
        }
        // An empty line number becomes "-1", which is written back to the field, as in
        // busTaskReportDetail.
        if (TextUtils.isEmpty(lineNoStr)) {
            lineNoStr = "-1";
        }
        // Sends user, line and company numbers; cityNo is the same fixed value used in the other
        // requests.
        map.put("userNo", busNo);
        map.put("cityNo", "411");
        map.put("lineNo", lineNoStr);
        map.put("deptNo", companyNoStr);
        map.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity delDanGetData = new ParamsEntity("fms_zhengzhunPointReportDetail", map);

        Gson gson = new Gson();
        String post_param = gson.toJson(delDanGetData);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url(AppUtil.BASE_URL)
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        Object responseState = DataParse.satePaese(response, false);
                        final String state = String.valueOf(responseState);
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            //请求成功
                            Log.e(TAG, "zhengzhunPointReportDetailN0001---------\u8bf7\u6c42\u6210\u529f");
                            try {
                                JSONArray data = new JSONArray((String) DataParse.parse(response));
                                Log.e(TAG, "zhengzhunPointReportDetail+data_decrypt" + data.toString());
                                Gson gson = new Gson();
                                // Gson maps the array to ZhengZhunPointEntity objects and assigns
                                // a new list to the static field.
                                AppUtil.zhengZhunPointList = gson.fromJson(data.toString(), new TypeToken<List<ZhengZhunPointEntity>>() {
                                }.getType());

                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, "zhengzhunPointReportDetail=====" + e.getMessage());
                            }
                        } else if ("N0002".equals(state)) {
                            LogUtils.e(TAG, "zhengzhunPointReportDetail+N0002---------\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
                        } else if ("E0001".equals(state)) {
                            //服务器异常
                            LogUtils.e(TAG, "zhengzhunPointReportDetailE0001---------\u670d\u52a1\u5668\u5f02\u5e38");
                        }
                        if ("E0002".equals(state)) {
                            //重新登录
                            showarndialog(mContext, application);
                        }
                        // Posts "point" if page 5 is still current, after any response state.
                        flagSelectEvenBus(columnSelectIndex);
                    }

                });
    }

}
