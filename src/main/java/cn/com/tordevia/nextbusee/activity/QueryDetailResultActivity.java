/*
 * Shows a detail report from a QueryDriverEntity passed in the launching intent. onCreate reads
 * the query conditions and time range from the extras, fills the summary card (topCv) from the
 * entity's sum bean, and lists its detail rows in a one-column RecyclerView, or inflates an
 * empty-state view when there are none. The card can be slid out of view and back, either by
 * tapping the arrow image or by scrolling the list. anitionStart toggles between the two states,
 * and hasUp and firstScoll record whether the card is hidden and whether the next downward scroll
 * may hide it. The arrow keeps a long-repeating bounce whose direction follows the card state.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.QueryDetailAdapter;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.entity.QueryCarEntity;
import cn.com.tordevia.nextbusee.entity.QueryDriverEntity;

public class QueryDetailResultActivity extends BaseActivity {


    private final static String TAG = QueryDetailResultActivity.class.getName();
    /**
     * Values compared against the "flag" extra. All four branches in onCreate currently call
     * setShowDriver with the same entity, while flag is also passed to the adapter.
     */
    private static final String ON_DRIVER = "1";//司机
    private static final String ON_BUSPLATE = "2";//车辆
    private static final String ON_LINENAME = "3";//线路
    private static final String ON_COMPANY = "4";//企业

    private Context mContext;
    @BindView(R.id.selecttitleTv)
    TextView selecttitleTv;
    @BindView(R.id.selecttitleLy)
    LinearLayout selecttitleLy;
    @BindView(R.id.taskNumByFlagTv)
    TextView taskNumByFlagTv;
    @BindView(R.id.yunyingTv)
    TextView yunyingTv;
    @BindView(R.id.busNumTv)
    TextView busNumTv;
    @BindView(R.id.churuchangTv)
    TextView churuchangTv;
    @BindView(R.id.repaireTv)
    TextView repaireTv;
    @BindView(R.id.jiayouqiTv)
    TextView jiayouqiTv;
    @BindView(R.id.otherTv)
    TextView otherTv;
    @BindView(R.id.alldistanceTv)
    TextView alldistanceTv;
    @BindView(R.id.topCv)
    CardView topCv;
    @BindView(R.id.detailRclv)
    RecyclerView detailRclv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.alltableLy)
    TableLayout alltableLy;
    @BindView(R.id.upanddownIv)
    ImageView upanddownIv;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.updownLy)
    LinearLayout updownLy;
    private String companyStr = "";
    private String linenameStr = "";
    private String busplateStr = "";
    private String drivernameStr = "";
    private QueryDriverEntity queryDriverEntity;
    private QueryCarEntity queryCarEntity;
    private GridLayoutManager mLayoutManager;
    private String startTime = "";
    private String endTime = "";
    /**
     * True while the next qualifying downward scroll may hide the card. It is cleared when that
     * scroll hides it, and set back to true when anitionStart shows the card again.
     */
    private boolean firstScoll = true;//判断是否是第一次滑动
    /**
     * True while the card is hidden or being hidden. Each call to anitionStart flips it, and the
     * scroll listener reads it to decide which way to toggle.
     */
    private boolean hasUp = false;//判断头部试图是否隐藏
    private String flag;
    /**
     * Duration in milliseconds of one cycle of the arrow's bounce.
     */
    private long timeAnition = 2000l;//动画速度
    /**
     * Null until the stub is first inflated. A ViewStub can be inflated only once, so later calls
     * toggle this view's visibility instead.
     */
    private View noDataView;//没有数据的视图
    @BindView(R.id.no_data_viewstub)
    ViewStub noDataViewstub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_detail_result);
        ButterKnife.bind(this);
        mContext = this;

        //设置title
        setTopTitle(R.string.qd_report_title);

        //获取传递过来的参数
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is filled in and no scroll listener is attached; only the arrow
        // animation below still starts.
        if (extras != null) {
            flag = extras.getString("flag");//页面传过来的参数
            companyStr = extras.getString("company");
            linenameStr = extras.getString("linename");
            busplateStr = extras.getString("busplate");
            drivernameStr = extras.getString("drivername");
            startTime = extras.getString("startTime");
            endTime = extras.getString("endTime");

            // The entity must be present: setShowDriver and the detail check further down both
            // dereference it.
            queryDriverEntity = (QueryDriverEntity) extras.getSerializable("driver");

            showSelect();//显示查询的条件

            if (ON_DRIVER.equals(flag)) {
                setShowDriver(queryDriverEntity);

            } else if (ON_BUSPLATE.equals(flag)) {

                setShowDriver(queryDriverEntity);

            } else if (ON_LINENAME.equals(flag)) {//根据路线查询
                setShowDriver(queryDriverEntity);

            } else if (ON_COMPANY.equals(flag)) {//企业查询,暂时用驾驶员的接口

                setShowDriver(queryDriverEntity);
            }


            // A span count of 1 makes the grid a single-column list. The same manager is read in
            // onScrolled to find the first visible position.
            mLayoutManager = new GridLayoutManager(mContext, 1);
            detailRclv.setLayoutManager(mLayoutManager);
            detailRclv.setVisibility(View.VISIBLE);
            //添加滑动监听事件

            detailRclv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The card is hidden only while content scrolls up (dy > 0) with the first row
                    // already off screen, and only once per shown state. For example, dy = 20 with
                    // row 3 first visible calls anitionStart if firstScoll is true and hasUp is
                    // false. Showing the card again needs a scroll of more than 15 px towards the
                    // top, with the list already at the top.
                    int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                    //当第一次滑动的时候隐藏试图
                    if (dy > 0 && firstItem != 0) {

                        if (firstScoll && !hasUp) {//没有向上滑过的话，就不处理其他的了
                            firstScoll = false;
                            anitionStart();
                        }

                    } else if (Math.abs(dy) > 15 && dy < 0) {

                        // canScrollVertically(-1) is false only when the list cannot move further
                        // up, i.e. it is at its top.
                        if (!recyclerView.canScrollVertically(-1)) {
                            //如果头部试图已经隐藏
                            if (hasUp) {
                                onScrolledToTop();
                            }
                        }
                    }
                }
            });

            //设置列表数据
            if (queryDriverEntity.getDetail() != null && queryDriverEntity.getDetail().size() > 0) {
                showListView();
            } else {
                showEmptyView();
            }


        }
        //设置上下试图动画的方向
        setImageDowntoUpAnimation();
    }

//没有数据的界面
    public void showEmptyView() {
        // The list is hidden first so that only the empty view remains visible.
        detailRclv.setVisibility(View.GONE);
        if(noDataView==null){
            noDataView = noDataViewstub.inflate();
        }else{
            noDataView.setVisibility(View.VISIBLE);
        }

    }

//有数据的界面
    public void showListView() {
        detailRclv.setVisibility(View.VISIBLE);
        if(noDataView!=null){
            noDataView.setVisibility(View.GONE);
        }
        // A new adapter is built on each call from the current detail list and flag.
        QueryDetailAdapter adapter = new QueryDetailAdapter(mContext, queryDriverEntity.getDetail(), flag);
        detailRclv.setAdapter(adapter);
    }


    /**
     * 方法概述： 翻页到顶部时的相关处理
     */
    public void onScrolledToTop() {
        // The scroll listener calls this only while hasUp is true, so here it always shows the
        // card.
        anitionStart();
    }

    /**
     * 方法概述： 设置试图隐藏后的上下按钮的转动方向
     */

    private void setImageUptoDownAnimation() {
        // Moves the arrow from 100 px above its place down to it. Repeat mode 1 is
        // Animation.RESTART, so each of the up to 10000 cycles jumps back to the start. This
        // direction is used while the card is hidden.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                0, 0, -100, 0);
        mHiddenAction.setDuration(timeAnition);
        mHiddenAction.setRepeatCount(10000);
        mHiddenAction.setRepeatMode(1);
        upanddownIv.startAnimation(mHiddenAction);
    }



    /**
     * 方法概述： 设置试图显示后的上下按钮的转动方向
     */
    private void setImageDowntoUpAnimation() {
        // The reverse bounce, from the arrow's place up 100 px, used while the card is shown.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                0, 0, 0, -100);
        mHiddenAction.setDuration(timeAnition);
        mHiddenAction.setRepeatCount(10000);
        mHiddenAction.setRepeatMode(1);
        upanddownIv.startAnimation(mHiddenAction);
    }

    private void showSelect() {
        //空的不显示

        StringBuilder sb = new StringBuilder();

        // Non-empty conditions are joined with "-". For example, company "A", line "", plate "B"
        // and driver "" give "A-B-", and the trailing dash is cut below to "A-B".
        if (!TextUtils.isEmpty(companyStr)) {
            sb.append(companyStr);
            sb.append("-");
        }
        if (!TextUtils.isEmpty(linenameStr)) {
            sb.append(linenameStr);
            sb.append("-");
        }
        if (!TextUtils.isEmpty(busplateStr)) {
            sb.append(busplateStr);
            sb.append("-");
        }
        if (!TextUtils.isEmpty(drivernameStr)) {
            sb.append(drivernameStr);
            sb.append("-");
        }


        String str = sb.toString();
        // 设置选择条件
        if (str != null && str.length() > 0) {
            str = str.substring(0, str.length() - 1);
            selecttitleTv.setText(str);
        }
        //设置时间
        timeTv.setText(startTime + getString(R.string.qd_zhi) + endTime);
    }


    /**
     * 司机
     */
    private void setShowDriver(QueryDriverEntity queryDriverEntity) {


        //显示头部试图
        QueryDriverEntity.SumBean sumBean = queryDriverEntity.getSum();
        // With no sum bean the summary fields keep whatever text the layout gives them.
        if (sumBean != null) {
            taskNumByFlagTv.setText(sumBean.getTaskNumByFlag());
            yunyingTv.setText(sumBean.getYunying());
            busNumTv.setText(sumBean.getBusNum());
            churuchangTv.setText(sumBean.getChuruchang());
            repaireTv.setText(sumBean.getRepaire());
            jiayouqiTv.setText(sumBean.getJiayouqi());
            otherTv.setText(sumBean.getOther());
            alldistanceTv.setText(getString(R.string.qd_allDistance) + sumBean.getAllDistance());

        }


    }

    @Override
    protected void onDestroy() {
        // Only delegates; no resources are released here.
        super.onDestroy();
    }

    /**
     * Clicks on both the arrow and its container arrive here, but only the arrow's id starts the
     * toggle.
     */
    @OnClick({R.id.upanddownIv, R.id.updownLy})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.upanddownIv) {
            //开启动画  隐藏或者显示头部试图
            anitionStart();
        }
    }

    private void anitionStart() {
        // The height is read at call time and used as the distance the arrow and list move. If the
        // card has not been laid out yet (height 0) they do not move.
        int top = topCv.getHeight();//获取顶部试图的高度

        // Showing branch: flip the flags back so that a later downward scroll can hide the card
        // again.
        if (hasUp) {
            hasUp = false;//如果是已经向上滑动，则下次就为向下滑动

            firstScoll = true;//因为从头部试图隐藏变为显示，所以后面应该隐藏头部试图

            upanddownIv.setBackgroundResource(R.drawable.query_up);

            //  头部试图显示
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            //添加动画事件监听

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    topCv.setVisibility(View.VISIBLE);
                    setImageDowntoUpAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animation.setDuration(500);
            topCv.startAnimation(animation);  //开始动画

            // The arrow and list slide down by the card's height over 500 ms. They return to their
            // laid-out place when it ends, at the moment the card becomes visible and pushes them
            // down.
            TranslateAnimation animation2 = new TranslateAnimation(0f,
                    0f, 0f, top);
            animation2.setDuration(500);
            upanddownIv.startAnimation(animation2);

            // The same animation instance drives the arrow and the list, so they move together.
            detailRclv.startAnimation(animation2);
        } else {


            // Hiding branch: the card slides up by its own full height (-1.0 relative to self)
            // over 500 ms.
            hasUp = true;
            upanddownIv.setBackgroundResource(R.drawable.query_down);
            //隐藏头部试图
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            //添加动画事件监听
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE removes the card from layout, so the list takes its space once the
                    // slide ends.
                    topCv.setVisibility(View.GONE);
                    setImageUptoDownAnimation();
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animation.setDuration(500);
            topCv.startAnimation(animation);  //开始动画

            // The arrow and list slide up by the card's height, in step with the card, so no gap
            // shows before it goes.
            TranslateAnimation animation2 = new TranslateAnimation(0f,
                    0f, 0f, -top);
            animation2.setDuration(500);
            upanddownIv.startAnimation(animation2);
            detailRclv.startAnimation(animation2);
        }
    }


}
