/*
 * Shows one bus line as a live virtual map: it loads the line's stops, stores them in Realm and in
 * the shared AppUtil stop lists, then runs a timer that requests the running vehicles again and
 * again and redraws them. onCreate calls baseLineBusStop first. When that succeeds it fills
 * busStopDataUp/Down and calls openTask, whose TimerTask calls extCurrentStateVirtual on the UI
 * thread; that call refills busDataCarUp/Down and redraws either the landscape boards or the
 * portrait board, depending on changeOrientation. Every request builds a parameter map, wraps it
 * in a ParamsEntity, serialises it with Gson, encrypts it, posts it to the same service proxy URL
 * and branches on the returned state code. Stop taps arrive as broadcasts and are resolved through
 * Realm, while the inner button classes send vehicle taps to a video screen or a run-detail popup.
 * onDestroy closes Realm, unregisters EventBus and the receiver, empties the shared lists and
 * stops the timer.
 */
package cn.com.tordevia.nextbusee.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.RunBusEntity;
import cn.com.tordevia.nextbusee.entity.StopEntity;
import cn.com.tordevia.nextbusee.entity.VirtualEntity;
import cn.com.tordevia.nextbusee.entity.VirtualRunEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.utils.Utils;
import cn.com.tordevia.nextbusee.utils.VirtualDataUtil;
import cn.com.tordevia.nextbusee.view.BoardPortrait;
import cn.com.tordevia.nextbusee.view.BoardViewDown;
import cn.com.tordevia.nextbusee.view.BoardViewUp;
import cn.com.tordevia.nextbusee.view.picker.ScrollerNumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * 虚拟线路
 */

public class VirtualMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message text that makes onEvent open the line picker dialog when a MessageEvent carrying it
     * is posted on EventBus; any other text is ignored.
     */
    private static final String COMPANY = "company";
    /**
     * Layout mode flag read by extCurrentStateVirtual: 1 draws vehicles on the landscape
     * bvUp/bvDown boards, 2 draws on the portrait board, and any other value redraws nothing.
     * onConfigurationChanged keeps it matched to the device orientation.
     */
    public int changeOrientation = 2;//虚拟线路默认的竖屏

    @BindView(R.id.jiantou_iv1) ImageView jiantouIv1;
    @BindView(R.id.jiantou_iv2) ImageView jiantouIv2;
    @BindView(R.id.upstartname_Tv) TextView upstartnameTv;
    @BindView(R.id.uptime_Tv) TextView uptimeTv;
    @BindView(R.id.upendname_Tv) TextView upendnameTv;
    @BindView(R.id.downstartname_Tv) TextView downstartnameTv;
    @BindView(R.id.downtime_Tv) TextView downtimeTv;
    @BindView(R.id.downendname_Tv) TextView downendnameTv;
    @BindView(R.id.linearLayout_bt) LinearLayout linearLayoutBt;
    @BindView(R.id.oil_fl) FrameLayout oilFl;
    /**
     * The five badge text views show per-category vehicle counts. extCurrentStateVirtual sets each
     * through setNumber when its count is above zero and hides the badge when the count is zero.
     */
    @BindView(R.id.oil_Tv) BGABadgeTextView oilTv;
    @BindView(R.id.repair_fl) FrameLayout repairFl;
    @BindView(R.id.repaircar_Tv) BGABadgeTextView repaircarTv;
    @BindView(R.id.recentcar_fl) FrameLayout recentcarFl;
    @BindView(R.id.rentcar_Tv) BGABadgeTextView rentcarTv;
    @BindView(R.id.stopcar_fl) FrameLayout stopcarFl;
    @BindView(R.id.stopcar_Tv) BGABadgeTextView stopcarTv;
    @BindView(R.id.waiting_fl) FrameLayout waitingFl;
    @BindView(R.id.waiting_Tv) BGABadgeTextView waitingTv;
    /**
     * Portrait board. Its pre-draw listener in onCreate triggers the first-run guide, and in mode
     * 2 each poll clears and redraws it with drawUpAndDown.
     */
    @BindView(R.id.portrait_up) BoardPortrait portraitUp;
    @BindView(R.id.nodate_ly) LinearLayout nodateLy;
    @BindView(R.id.nodate_tv) TextView nodateTv;
    @BindView(R.id.car_ly) LinearLayout carLy;
    @BindView(R.id.hscroll) HorizontalScrollView hscrollView;
    @BindView(R.id.iconShow_ly) LinearLayout iconShowLy;

    /**
     * Landscape boards for the up and down directions. They are redrawn on each poll in mode 1,
     * and also when a stop-click broadcast selects a stop on them.
     */
    @BindView(R.id.boardup) BoardViewUp bvUp;
    @BindView(R.id.boarddown) BoardViewDown bvDown;
    @BindView(R.id.portrait_ly) LinearLayout portraitLy;
    View view_middle;
    /**
     * Static handle set in onCreate and cleared in onDestroy, so getInstance returns null whenever
     * no instance is alive and callers must check for null.
     */
    private static VirtualMapActivity mVMActivity;
    private HighLight mHightLight;

    public static VirtualMapActivity getInstance() {
        return mVMActivity;
    }

    private Context mContext;
    private NextBusApplication application;
    private String lineNo;
    /**
     * Counts from the last vehicle response, kept as strings because they go straight into
     * setNumber as badge text. waitBusNum is the sum of the up and down waiting counts.
     */
    private String repairBusNum, oilBusNum, waitBusNum, charterBusNum, stopBusNum;
    /**
     * hasGetStop records whether stops are loaded, so the timer stops asking for them; hasMeasured
     * limits the guide check to the first pre-draw.
     */
    private boolean hasGetStop, hasMeasured, hasSetText;
    private static final String TAG = VirtualMapActivity.class.getName();
    private VirtualEntity virtualBean;
    private List<StopEntity> stopList = new ArrayList<>();
    /**
     * Default Realm, opened when the activity object is constructed and closed in onDestroy. The
     * stop callback checks isClosed before writing, so a response that arrives after teardown does
     * nothing.
     */
    private Realm realm = Realm.getDefaultInstance();
    /**
     * Fallback polling period in milliseconds, used only when the SP_SPEED preference has no
     * value.
     */
    private int timePeriod = 10000;//更新虚拟车辆10s
    /**
     * Duration in milliseconds of one pass of the popup arrow animations.
     */
    private long timeAnition = 2000;//小车移动速度为2s

    /**
     * Both are rebuilt by openTask and released by cancelTask. A cancelled java.util.Timer cannot
     * schedule again, which is why openTask makes a new one each time.
     */
    private Timer getCar_timer;//更新小车定时器
    private TimerTask getCar_timerTask;
    /**
     * Cleared by openTask, so the first landscape poll after a restart redraws the stop line on
     * each board; later polls redraw only the vehicles.
     */
    private boolean hasDrawUpmainLine;//主线路绘制标志
    private boolean hasDrawDownmainLine;
    private ProgressDialog waitingDialog;
    /**
     * Holds the bus selector buttons made in showDialogWhenClickBusCar; the MyTextView click
     * handler walks this list to mark one button pressed and reset the rest.
     */
    private List<AppCompatButton> appCompatTextViewList = new ArrayList<>();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_map);
        application = (NextBusApplication) getApplication();
        application.activities_List.add(this);
        // Binding must come before initView, which reads bound views such as hscrollView, carLy
        // and portraitLy.
        ButterKnife.bind(this);
        mContext = this;
        mVMActivity = this;
        // Undone in onDestroy. onEvent receives MessageEvent posts here on the main thread.
        EventBus.getDefault().register(this);
        // Actions broadcast when a stop is tapped on the up or down board. clickReceiver resolves
        // the tapped stop's id through Realm, and the receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLICK_BUS_STOP_UP");
        filter.addAction("ACTION_CLICK_BUS_STOP_DOWN");
        registerReceiver(clickReceiver, filter);
        initView();
        // The pre-draw callback runs before every frame, so hasMeasured limits the guide check to
        // the first one, when the views have been laid out and their highlight rectangles are
        // known. Returning true lets each frame draw.
        portraitUp.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                if (!hasMeasured) {//首次绘制时显示引导层
                    // The guide is skipped once clickKnown has stored HAS_KNOW as true.
                    if (!PreferencesUtils.getBoolean(mContext, AppUtil.HAS_KNOW)) {
                        showKnownTipView(iconShowLy, portraitLy);
                    }
                    hasMeasured = true;
                }
                return true;
            }
        });
        // Starts the chain: a successful stop response calls openTask, which begins vehicle
        // polling.
        baseLineBusStop();//获取虚拟站点
    }

    /**
     * Builds a three-step guide overlay inside the id_container view: a tip below the icon row,
     * then two tips on the portrait area. autoRemove(false) keeps it on screen until clickKnown
     * moves it on with next or removes it at the last step.
     */
    public void showKnownTipView(View firstv, View secondV) {
        mHightLight = new HighLight(this)
                .anchor(findViewById(R.id.id_container))//如果是Activity上增加引导层，不需要设置anchor
                .addHighLight(firstv, R.layout.info_known, new OnBaseCallback() {
                            @Override public void posOffset(float offsetX, float offsetY, RectF rectF, HighLight.MarginInfo marginInfo) {
                                super.posOffset(offsetX, offsetY, rectF, marginInfo);
                                //左边距为View左侧加上宽度的1/6
                                marginInfo.leftMargin = rectF.left + rectF.width() / 6;
                                //向下的偏移
                                marginInfo.topMargin = rectF.top + rectF.height() + offset;
                            }

                            @Override public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                            }
                        }, new RectLightShape()
                ).addHighLight(secondV, R.layout.info_known_next, new OnBaseCallback() {
                    @Override public void posOffset(float offsetX, float offsetY, RectF rectF, HighLight.MarginInfo marginInfo) {
                        super.posOffset(offsetX, offsetY, rectF, marginInfo);
                        //右边距沿用原始值
                        marginInfo.rightMargin = offsetX;
                        //向下的偏移
                        marginInfo.bottomMargin = offsetY + rectF.height() + offset;
                    }

                    @Override public void getPosition(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                    }
                }, new RectLightShape()
                ).addHighLight(secondV, R.layout.info_down, new OnBottomPosCallback(2f), new RectLightShape())
                .autoRemove(false)
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override public void onClick() {

                    }
                });
        mHightLight.show();
    }

    /**
     * Takes a View so it can serve as a layout click handler; the argument is ignored. It needs
     * showKnownTipView to have run first, because mHightLight is only assigned there.
     */
    public void remove(View view) {
        mHightLight.remove();
    }

    public void clickKnown(View view) {
        // The flag is stored before anything else, so even the first tap keeps the guide from
        // showing on later launches.
        PreferencesUtils.putBoolean(mContext, AppUtil.HAS_KNOW, true);
        //处理引导页
        if (mHightLight.isShowing() && mHightLight.isNext()) {//有下一个则进入下一个，没有则直接移除
            mHightLight.next();
        } else {
            remove(null);
        }
    }

    /**
     * Restarts vehicle polling. With no network it only shows a toast and returns, so any timer
     * already running keeps running. Otherwise it clears both main-line flags, cancels the old
     * timer and schedules a new one.
     */
    private void openTask() {
        if (!NetworkUtil.isConnection()) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        // Resetting these makes the next landscape poll redraw each stop line, which is needed
        // after an orientation change has cleared the boards.
        hasDrawUpmainLine = false;
        hasDrawDownmainLine = false;
        // Keeps two timers from polling at once, since openTask is called again from the stop
        // response, the no-data panel and orientation changes.
        cancelTask();
        getCar_timer = new Timer();
        getCar_timerTask = new TimerTask() {
            @Override public void run() {
                // TimerTask.run executes on the Timer's background thread, so both the view
                // updates and the requests are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        //虚拟站点还没有获取成功，则获取
                        if (!hasGetStop) {
                            baseLineBusStop();
                        }
                        //获取虚拟车辆信息
                        extCurrentStateVirtual("up");
                    }
                });
            }
        };
        // SP_SPEED overrides the period, and a delay of 0 makes the first poll run at once. With
        // no stored value, polls run every 10000 ms.
        int period = PreferencesUtils.getInt(Utils.getContext(), "SP_SPEED", timePeriod);
        getCar_timer.schedule(getCar_timerTask, 0, period);//暂定10s
    }

    /**
     * Can be called when nothing is scheduled, because each null check makes that step a no-op.
     * Both the Timer and its task are cancelled and their references dropped, so openTask starts
     * from a clean state.
     */
    private void cancelTask() {
        if (getCar_timer != null) {
            getCar_timer.cancel();
            getCar_timer = null;
        }
        if (getCar_timerTask != null) {
            getCar_timerTask.cancel();
            getCar_timerTask = null;
        }
    }

    /**
     * Runs on the main thread, which showing the picker dialog requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (COMPANY.equals(event.getMessage())) {//更换线路了，弹出选择框
            initPickerDialog();
        }
    }

    /**
     * Sets the toolbar title from the launch extras, or a default string when there are none,
     * applies the portrait layout for mode 2 and turns the no-data panel into a retry button.
     */
    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setTopTitleNew(bundle.getString("companyname") + " " + bundle.getString("linename"));
        } else {
            setTopTitleNew(getString(R.string.icon_virtua_busline));
        }
        // The horizontal strip starts hidden; onConfigurationChanged shows it in landscape.
        hscrollView.setVisibility(View.GONE);
        if (changeOrientation == 2) {//竖屏的时候则进入竖屏形式
            carLy.setVisibility(View.GONE);
            hscrollView.setVisibility(View.GONE);
            portraitLy.setVisibility(View.VISIBLE);
        }
        // A tap on the no-data panel shows a spinner and restarts polling. extCurrentStateVirtual
        // closes the spinner when the next successful vehicle response arrives.
        nodateLy.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                showWaitingDialog();
                openTask();
            }
        });
    }

    /**
     * Shows a cancellable, indeterminate spinner that the user may dismiss with back or an outside
     * touch; closeDialog is the matching close call.
     */
    private void showWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog = null;
        }
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setMessage(getString(R.string.vir_pro_wating));
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCanceledOnTouchOutside(true);
        waitingDialog.setCancelable(true);
        waitingDialog.show();
    }

    /**
     * Dismisses only while the activity is not finishing, so a late response does not touch a
     * window that is being torn down. The field is cleared, so a second call does nothing.
     */
    private void closeDialog(){
        if(waitingDialog!=null&&!((Activity) mContext).isFinishing()){
            waitingDialog.dismiss();
            waitingDialog=null;
        }
    }

    /**
     * Views of whichever popup was built last. Every call to showVedioDialog or
     * showDialogWhenClickBusCar overwrites them and dialog_show.
     */
    private Dialog dialog_show;
    private LinearLayout carliney;
    private Button vir_dialogBtn;
    private ImageView jiantou_ivleft, jiantou_ivright, middle_btn;
    private TextView startTv, startTvright;

    //双向车辆列表弹框
    public void showVedioDialog(String startName, String endName, List<VirtualRunEntity> carList) {
        // Inflates a popup that names both ends, slides the middle icon back and forth, adds one
        // car icon per vehicle up to six and sizes the window to half the screen in each
        // dimension.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vedioView = inflater.inflate(R.layout.srceenvedio_dialog, null);
        carliney = (LinearLayout) vedioView.findViewById(R.id.carliney);
        startTv = (TextView) vedioView.findViewById(R.id.start_tv);
        startTvright = (TextView) vedioView.findViewById(R.id.start_tvright);
        vir_dialogBtn = (Button) vedioView.findViewById(R.id.vir_dialogBtn);
        middle_btn = (ImageView) vedioView.findViewById(R.id.middle_btn);
        jiantou_ivleft = (ImageView) vedioView.findViewById(R.id.jiantou_ivleft);
        jiantou_ivright = (ImageView) vedioView.findViewById(R.id.jiantou_ivright);
        // Slides from -100 px to +100 px horizontally, and RESTART jumps back to the start after
        // each pass. Example: 1001 passes of 2000 ms last about 33 minutes unless the dialog is
        // cancelled first.
        final TranslateAnimation translateAnimation = new TranslateAnimation(-100.0F, 100F, 0.0F, 0.0F);
        translateAnimation.setDuration(timeAnition);
        translateAnimation.setRepeatCount(1000);//总共移动多少次
        translateAnimation.setRepeatMode(Animation.RESTART);
        middle_btn.startAnimation(translateAnimation);
        // Both side arrows are hidden, because this layout animates only the middle icon.
        jiantou_ivleft.setVisibility(View.INVISIBLE);
        jiantou_ivright.setVisibility(View.INVISIBLE);
        startTv.setText(startName);
        startTvright.setText(endName);
        int carCount = carList.size();
        for (int i = 0; i < carCount; i++) {
            // i <= 5 caps the row at six icons, indexes 0 to 5. Example: with 8 vehicles, only the
            // first six get icons and the last two are skipped.
            if (i <= 5) {
                MyImageView imageBtn = new MyImageView(this);
                imageBtn.setBackgroundResource(R.drawable.vir_dialog_car);
                imageBtn.setVirtualRunEntity(carList.get(i));
                // MyImageView overrides setOnClickListener and discards the listener it is given,
                // so this activity's onClick never receives these taps; a tap opens the video
                // screen instead.
                imageBtn.setOnClickListener(this);
                carliney.addView(imageBtn);
            }
        }
        // Window size example: a 1080x1920 px screen gives a 540x960 px dialog, applied to the
        // shown window's attributes.
        dialog_show = new Dialog(mContext, R.style.Transparent);
        dialog_show.setCanceledOnTouchOutside(true);
        dialog_show.setContentView(vedioView);
        dialog_show.show();
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels / 2;
        int screenHeight = outMetrics.heightPixels / 2;
        WindowManager.LayoutParams params = dialog_show.getWindow().getAttributes();
        params.width = screenWidth;
        params.height = screenHeight;
        dialog_show.getWindow().setAttributes(params);
        // Cancelling with back or an outside touch stops the animation. Closing through
        // vir_dialogBtn calls dismiss, which does not call this listener.
        dialog_show.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                if (translateAnimation != null) {
                    translateAnimation.cancel();
                }
            }
        });
        vir_dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog_show.dismiss();
            }
        });
    }

    //起点或终点处单向车辆列表弹框
    public void showVedioDialog(String middleName, List<VirtualRunEntity> carList) {
        // Popup for a single stop name, showing the same six-icon cap and half-screen size as the
        // two-name version. Both arrows slide from 0 to 60 px.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vedioView = inflater.inflate(R.layout.srceenvedio_dialog_curname, null);
        carliney = (LinearLayout) vedioView.findViewById(R.id.carliney);
        startTv = (TextView) vedioView.findViewById(R.id.middle_tv);
        vir_dialogBtn = (Button) vedioView.findViewById(R.id.vir_dialogBtn);
        jiantou_ivleft = (ImageView) vedioView.findViewById(R.id.jiantou_ivleft);
        jiantou_ivright = (ImageView) vedioView.findViewById(R.id.jiantou_ivright);
        // One animation object drives both arrows, so cancelling it stops both at once.
        final TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 60f, 0.0F, 0.0F);
        translateAnimation.setDuration(timeAnition);
        translateAnimation.setRepeatCount(1000);//总共移动多少次
        translateAnimation.setRepeatMode(Animation.RESTART);
        jiantou_ivleft.startAnimation(translateAnimation);
        jiantou_ivright.startAnimation(translateAnimation);
        startTv.setText(middleName);
        int carCount = carList.size();
        for (int i = 0; i < carCount; i++) {
            if (i <= 5) {
                MyImageView imageBtn = new MyImageView(this);
                imageBtn.setBackgroundResource(R.drawable.vir_dialog_car);
                imageBtn.setVirtualRunEntity(carList.get(i));
                imageBtn.setOnClickListener(this);
                carliney.addView(imageBtn);
            }
        }
        dialog_show = new Dialog(mContext, R.style.Transparent);
        dialog_show.setCanceledOnTouchOutside(true);
        dialog_show.setContentView(vedioView);
        dialog_show.show();
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels / 2;
        int screenHeight = outMetrics.heightPixels / 2;
        WindowManager.LayoutParams params = dialog_show.getWindow().getAttributes();
        params.width = screenWidth;
        params.height = screenHeight;
        dialog_show.getWindow().setAttributes(params);
        dialog_show.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                if (translateAnimation != null) {
                    translateAnimation.cancel();
                }
            }
        });
        vir_dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog_show.dismiss();
            }
        });
    }

    private LinearLayout serialLy;
    private TextView carcodeTv, drivernameTv, speedTv, statuTv, beforecarTv, distancebeforeTv, aftercarTv, distanceafterTv, startstationTv,
            endstationTv;

    //点击虚拟车辆，获取车辆运行信息并弹框显示
    public void runBusInfo(final List<VirtualRunEntity> carList) {
        // Ignores rapid repeat taps and needs a network connection. It posts fms_runBusInfo for
        // the given vehicles and, on success, turns the returned run records into the detail
        // popup.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if(!NetworkUtil.isConnection()){
            ToastUtils.show(R.string.no_network);
            return;
        }
        // A null list gives carCount 0, so busNo is sent as an empty string.
        int carCount = 0;
        StringBuilder strb = new StringBuilder();
        if (carList != null) {
            carCount = carList.size();
        }
        // Joins bus numbers with commas and no trailing comma. Example: [A, B, C] gives "A,B,C",
        // and a single vehicle gives just its number.
        for (int i = 0; i < carCount; i++) {
            strb.append(carList.get(i).getBusNo());
            if (carCount > 1 && i < carCount - 1) {
                strb.append(",");
            }
        }
        Map<String, String> vehicleMap = new HashMap<>();
        vehicleMap.put("userNo", PreferencesUtils.getString(mContext, "USER_NO"));
        // cityNo is the same fixed value in every request this class sends.
        vehicleMap.put("cityNo", "411");
        vehicleMap.put("lineNo",  lineNo);
        vehicleMap.put("busNo", strb.toString());
        vehicleMap.put("token", PreferencesUtils.getString(this, "TOKEN"));

        // The request body is the method name and the parameter map, serialised to JSON and then
        // encrypted.
        ParamsEntity params = new ParamsEntity("fms_runBusInfo", vehicleMap);
        Gson gson = new Gson();
        String post_param = gson.toJson(params);
        //加密数据
        String post_des = null;
        // If encryption throws, the stack trace is printed, post_des stays null and the request is
        // still built with it.
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Unlike the other three requests, this one sends fixed equipType and version strings and
        // reads productId as a field instead of calling the application getters.
        OkHttpUtils.postString().url(AppUtil.SERVER + "/AppWebService/service/serviceProxy/").addHeader("equipType", "1").addHeader("version", "1.0")
                .addHeader("productId", NextBusApplication.productId).content(post_des).mediaType(AppUtil.MEDIA_TYPE).build()
                .execute(new NetCallBack() {
                    @Override public void onSuccess(String response) {
                        // The state code picks the branch: N0001 success, N0002 empty data, E0001
                        // server error and E0002 client/server mismatch, as the branch logs
                        // describe.
                        String stateNo = String.valueOf(DataParse.satePaese(response, false));
                        LogUtils.e(stateNo);
                        if ("N0001".equals(stateNo)) {//请求成功
                            LogUtils.e(TAG, "N0001---------" + "请求成功");
                            String data_post = (String) DataParse.parse(response);
                            try {
                                JSONObject data_decrypt = new JSONObject(data_post);
                                LogUtils.e(TAG, "data_decrypt:" + data_decrypt.toString());
                                Gson gson = new Gson();
                                JSONArray runArray = null;
                                // When both arrays are present, downArray wins, because it is
                                // checked second and overwrites runArray.
                                if (data_decrypt.has("upArray")) {
                                    runArray = data_decrypt.getJSONArray("upArray");
                                }
                                if (data_decrypt.has("downArray")) {
                                    runArray = data_decrypt.getJSONArray("downArray");
                                }
                                // When neither array exists, no popup is shown.
                                if (runArray != null) {
                                    Type type = new TypeToken<List<RunBusEntity>>() {
                                    }.getType();
                                    List<RunBusEntity> busList = gson.fromJson(runArray.toString(), type);
                                    showDialogWhenClickBusCar(busList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, e.getMessage());
                            }
                        } else if ("N0002".equals(stateNo)) {
                            LogUtils.e(TAG, "extCurrentStateVirtual---N0002---------" + "返回数据为空");
                        } else if ("E0001".equals(stateNo)) {
                            LogUtils.e(TAG, "extCurrentStateVirtual---E0001---------" + "服务器异常");
                        } else if ("E0002".equals(stateNo)) {//客户端数据与服务器不匹配
                            showarndialog(mContext, application);
                        }
                    }
                });
    }

    /**
     * Builds the run-detail popup with one selector button per run record, up to six. The first
     * button is pre-selected and its details are shown. Any popup already showing is closed, and
     * the new window is sized to 9/15 of the screen width and 3/5 of the height.
     */
    private void showDialogWhenClickBusCar(List<RunBusEntity> runBusList) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View VirtualMap = inflater.inflate(R.layout.virtualmap_car_dialog, null);
        serialLy=(LinearLayout)VirtualMap.findViewById(R.id.serialLy);
        carcodeTv = (TextView) VirtualMap.findViewById(R.id.carcodeTv);
        drivernameTv = (TextView) VirtualMap.findViewById(R.id.drivernameTv);
        speedTv = (TextView) VirtualMap.findViewById(R.id.speedTv);
        statuTv = (TextView) VirtualMap.findViewById(R.id.statuTv);
        beforecarTv = (TextView) VirtualMap.findViewById(R.id.beforecarTv);
        distancebeforeTv = (TextView) VirtualMap.findViewById(R.id.distancebeforeTv);
        aftercarTv = (TextView) VirtualMap.findViewById(R.id.aftercarTv);
        distanceafterTv = (TextView) VirtualMap.findViewById(R.id.distanceafterTv);
        startstationTv = (TextView) VirtualMap.findViewById(R.id.startstationTv);
        endstationTv = (TextView) VirtualMap.findViewById(R.id.endstationTv);
        // An empty list adds no buttons and leaves the detail fields at their layout defaults.
        int runBusCount = runBusList.size();
        for (int i = 0; i < runBusCount; i++) {
            if (i <= 5) {
                MyTextView appCompatButton = new MyTextView(this);
                appCompatTextViewList.add(appCompatButton);
                if(i==0){
                    // The detail views must be looked up above before refreshDialog writes into
                    // them.
                    refreshDialog(runBusList.get(i));
                    setTextView(appCompatButton,80,30,14,R.drawable.virtual_serial_bg_press);
                }else{
                    setTextView(appCompatButton,80,30,14,R.drawable.virtual_serial_bg_unpress);
                }
                appCompatButton.setText(runBusList.get(i).getBusCode());
                appCompatButton.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                appCompatButton.setGravity(Gravity.CENTER);
                // The record stored here is what the MyTextView click handler shows when this
                // button is tapped.
                appCompatButton.setRunBusEntity(runBusList.get(i));
                appCompatButton.setOnClickListener(this);

                serialLy.addView(appCompatButton);
            }
        }
        // A popup that is still showing, such as the car-icon list, is closed before dialog_show
        // is replaced.
        if (dialog_show != null && !((Activity) mContext).isFinishing()) {
            if (dialog_show.isShowing()) {
                dialog_show.dismiss();
            }
        }
        dialog_show = new Dialog(mContext, R.style.Transparent);
        dialog_show.setCanceledOnTouchOutside(true);
        dialog_show.setContentView(VirtualMap);
        dialog_show.show();
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // Example: a 1080x1920 px screen gives a 648x1152 px dialog.
        int screenWidth = outMetrics.widthPixels * 9 / 15;
        int screenHeight = outMetrics.heightPixels * 3 / 5;
        WindowManager.LayoutParams params = dialog_show.getWindow().getAttributes();
        params.width = screenWidth;
        params.height = screenHeight;
        dialog_show.getWindow().setAttributes(params);
        dialog_show.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * Gives a selector button a fixed width and height in dp, converted to px by DisplayTool, 5 dp
     * vertical margins, one line of text at the given size in sp, 2 px padding and a background.
     * It is also called to switch buttons between the pressed and unpressed backgrounds.
     */
    private void setTextView(AppCompatButton button, float wdp, float wph, float sdp, int res) {
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int width = DisplayTool.getInstance().convertDP2PX(wdp);
        int height = DisplayTool.getInstance().convertDP2PX(wph);
        params.width = width;
        params.height = height;
        params.topMargin=DisplayTool.getInstance().convertDP2PX(5);
        params.bottomMargin=DisplayTool.getInstance().convertDP2PX(5);
        button.setLayoutParams(params);
        button.setTextSize(sdp);
        button.setMaxLines(1);
        button.setPadding(2,2,2,2);
        button.setBackgroundResource(res);
    }

    /**
     * Fills the detail fields from one run record. Null or empty strings show the virtual_null
     * placeholder for text fields and "--" for distances.
     */
    private void refreshDialog(RunBusEntity entity) {
        if (!TextUtils.isEmpty(entity.getBusCode())) {
            carcodeTv.setText(entity.getBusCode());
        } else {
            carcodeTv.setText(R.string.virtual_null);
        }
        if (!TextUtils.isEmpty(entity.getDriverName())) {
            drivernameTv.setText(entity.getDriverName());
        } else {
            drivernameTv.setText(R.string.virtual_null);
        }
        if (!TextUtils.isEmpty(entity.getSpeed())) {
            // Speed is shown as received with a unit suffix; for example, "35" becomes "35km/h".
            speedTv.setText(entity.getSpeed() + "km/h");
        } else {
            speedTv.setText(R.string.virtual_null);
        }
        if (!TextUtils.isEmpty(entity.getAlarmState())) {
            statuTv.setText(entity.getAlarmState());
        } else {
            statuTv.setText(R.string.virtual_null);
        }
        if (!TextUtils.isEmpty(entity.getPreBus())) {
            beforecarTv.setText(entity.getPreBus());
        } else {
            beforecarTv.setText(R.string.virtual_null);
        }
        if (!TextUtils.isEmpty(entity.getNextBus())) {
            aftercarTv.setText(entity.getNextBus());
        } else {
            aftercarTv.setText(R.string.virtual_null);
        }
        if (!TextUtils.isEmpty(entity.getPreDis())) {
            // Distance strings are parsed with Float.valueOf, so a non-numeric value throws
            // NumberFormatException; getDistance formats the parsed number for display.
            String preDis = VirtualDataUtil.getDistance(Float.valueOf(entity.getPreDis()));
            distancebeforeTv.setText(preDis);
        } else {
            distancebeforeTv.setText("--");
        }
        if (!TextUtils.isEmpty(entity.getNextDis())) {
            String nextDis = VirtualDataUtil.getDistance(Float.valueOf(entity.getNextDis()));
            distanceafterTv.setText(nextDis);
        } else {
            distanceafterTv.setText("--");
        }
        if (!TextUtils.isEmpty(entity.getFirstBusstopDis())) {
            String fruststopDis = VirtualDataUtil.getDistance(Float.valueOf(entity.getFirstBusstopDis()));
            startstationTv.setText(fruststopDis);
        } else {
            startstationTv.setText("--");
        }
        if (!TextUtils.isEmpty(entity.getNextBusstopDis())) {
            String nextStopDis = VirtualDataUtil.getDistance(Float.valueOf(entity.getNextBusstopDis()));
            endstationTv.setText(nextStopDis);
        } else {
            endstationTv.setText("--");
        }
    }

    /**
     * Rotate button in the toolbar; onConfigurationChanged swaps its background for each
     * orientation.
     */
    private Button button;

    /**
     * Sets up the toolbar: custom title text, a back icon that finishes the activity and the
     * rotate button that flips the orientation.
     */
    private void setTopTitleNew(String toptitle) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.virtual_toolbar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.virtual_title_tv);
        button = (Button) toolbar.findViewById(R.id.btn_turn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Spins the button once in 500 ms and flips the requested orientation when the
                // spin ends.
                final ObjectAnimator animator = ObjectAnimator.ofFloat(button, "rotation", 0.0f, 360.0f);
                animator.setDuration(500);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Toggles only between the two explicit values. If the requested
                        // orientation is anything else, neither branch matches and the tap only
                        // spins the button.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                });
                animator.start();
            }
        });
        // The built-in title is emptied, so only the custom TextView shows the line name.
        toolbar.setTitle("");
        tvTitle.setText(toptitle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    //获取line_no
    private void getLineNo() {
        // Read from preferences before each request, so the next request uses whatever LINE_NO
        // holds at that moment.
        lineNo = PreferencesUtils.getString(mContext, "LINE_NO");
    }

    /**
     * Shows the picker dialog. A tap on its container layout reloads stops for the line number
     * stored in preferences and then closes the dialog.
     */
    private void initPickerDialog() {
        AlertDialog.Builder pickerBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View pickerView = inflater.inflate(R.layout.dialog_picker, null);
        pickerBuilder.setView(pickerView);
        pickerBuilder.setCancelable(true);
        LinearLayout ly = (LinearLayout) pickerView.findViewById(R.id.addressdialog_linearlayout);
        ScrollerNumberPicker companyPicker = (ScrollerNumberPicker) pickerView.findViewById(R.id.province);
        ScrollerNumberPicker linePicker = (ScrollerNumberPicker) pickerView.findViewById(R.id.city);
        final AlertDialog dialog = pickerBuilder.show();
        ly.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                baseLineBusStop();
                dialog.dismiss();
            }
        });
    }

    //获取当前线路虚拟车辆信息
    private void extCurrentStateVirtual(final String s) {
        // Polls fms_extCurrentStateVirtual and replaces the shared up and down vehicle lists with
        // the response. It then redraws for the current mode, shows the no-data panel and stops
        // polling when there is nothing to draw, and updates the five count badges.
        getLineNo();
        String userNo = PreferencesUtils.getString(this, "USER_NO");
        Map<String, String> vehicleMap = new HashMap<>();
        vehicleMap.put("userNo", userNo);
        vehicleMap.put("lineNo", lineNo);
        vehicleMap.put("cityNo", "411");
        vehicleMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));

        ParamsEntity params = new ParamsEntity("fms_extCurrentStateVirtual", vehicleMap);
        Gson gson = new Gson();
        String post_param = gson.toJson(params);
        //加密数据
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(AppUtil.SERVER + "/AppWebService/service/serviceProxy/").addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion()).addHeader("productId", NextBusApplication.getProductId())
                .content(post_des).mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {
            @Override public void onSuccess(String response) {
                String stateNo = String.valueOf(DataParse.satePaese(response, false));
                LogUtils.e(TAG, s + "State:" + stateNo);
                if ("N0001".equals(stateNo)) {//请求成功
                    LogUtils.e(TAG, s + "N0001---------" + "请求成功");
                    String data_post = (String) DataParse.parse(response);
                    try {
                        JSONObject data_decrypt = new JSONObject(data_post);
                        LogUtils.e(TAG, s + "data_decrypt:" + data_decrypt.toString());
                        Gson gson = new Gson();
                        // Gson maps the decrypted object to VirtualEntity; its runUp and runDown
                        // lists become the shared vehicle lists.
                        virtualBean = gson.fromJson(data_decrypt.toString(), VirtualEntity.class);
                        // Both lists are cleared before they are refilled, so vehicles from the
                        // last poll do not remain when a direction comes back empty.
                        if (AppUtil.busDataCarUp != null) {
                            AppUtil.busDataCarUp.clear();
                        }
                        if (AppUtil.busDataCarDown != null) {
                            AppUtil.busDataCarDown.clear();
                        }
                        // The spinner shown by the no-data retry closes once fresh data arrives.
                        if(waitingDialog!=null&&!((Activity) mContext).isFinishing()){
                            closeDialog();
                        }
                        if (virtualBean.getRunUp() != null && virtualBean.getRunUp().size() > 0) {
                            AppUtil.busDataCarUp.addAll(virtualBean.getRunUp());
                        }
                        if (virtualBean.getRunDown() != null && virtualBean.getRunDown().size() > 0) {
                            AppUtil.busDataCarDown.addAll(virtualBean.getRunDown());
                        }
                        // Landscape: each board's stop line is redrawn on the first poll after
                        // openTask, or on any poll while that direction has no stops, and the
                        // vehicles are cleared and redrawn on every poll. The flag is set only
                        // when stops exist, so an empty direction keeps being redrawn.
                        if (changeOrientation == 1) {//画小车
                            hasGetStop=true;
                            nodateLy.setVisibility(View.GONE);
                            if (!hasDrawUpmainLine || AppUtil.busStopDataUp.size() == 0) {//刷新也绘制了主线路
                                if(AppUtil.busStopDataUp.size()>0){
                                    hasDrawUpmainLine = true;
                                }
                                bvUp.drawBusStopUp(0);
                            }
                            bvUp.clearBus();
                            bvUp.drawBus();
                            if (!hasDrawDownmainLine || AppUtil.busStopDataDown.size() == 0) {
                                if(AppUtil.busStopDataDown.size()>0){
                                    hasDrawDownmainLine = true;
                                }
                                bvDown.drawBusStopDown(0);
                            }
                            bvDown.clearBus();
                            bvDown.drawBus();
                            // With no stops in either direction, polling stops and hasGetStop is
                            // cleared, so a retry from the no-data panel requests the stops again
                            // before requesting vehicles.
                            if(AppUtil.busStopDataUp.size() == 0&&AppUtil.busStopDataDown.size() == 0){
                                nodateTv.setText(R.string.no_stopdate);
                                nodateLy.setVisibility(View.VISIBLE);
                                hasGetStop=false;
                                cancelTask();
                            }
                        } else if (changeOrientation == 2) {//画横向直线
                            // Portrait: the board is cleared and redrawn on every poll, and it is
                            // made visible the first time stops are known.
                            nodateLy.setVisibility(View.GONE);
                            if(!hasGetStop&&(AppUtil.busStopDataUp.size() > 0||AppUtil.busStopDataDown.size() > 0)){
                                hasGetStop=true;
                                portraitLy.setVisibility(View.VISIBLE);
                            }
                            portraitUp.clearUI();
                            portraitUp.drawUpAndDown();
                            // Stops exist but neither direction has vehicles: the no-vehicle
                            // message replaces the board and polling stops. hasGetStop stays true,
                            // so a retry requests only vehicles.
                            if (AppUtil.busDataCarUp.size() == 0&&AppUtil.busDataCarDown.size()==0&&(AppUtil.busStopDataUp.size()>0||AppUtil.busStopDataDown.size()>0)) {
                                nodateTv.setText(R.string.no_cardate);
                                nodateLy.setVisibility(View.VISIBLE);
                                portraitLy.setVisibility(View.INVISIBLE);
                                hasGetStop=true;//站点已有，不再重新获取站点
                                cancelTask();
                            } else if (AppUtil.busStopDataUp.size() == 0&&AppUtil.busStopDataDown.size() == 0) {
                                nodateTv.setText(R.string.no_stopdate);
                                nodateLy.setVisibility(View.VISIBLE);
                                hasGetStop=false;
                                cancelTask();
                            }
                        }
                        // Counts arrive as numeric strings. Integer.valueOf throws
                        // NumberFormatException on null or non-numeric text, and the JSONException
                        // catch below does not handle that exception.
                        int waitUpNums = Integer.valueOf(virtualBean.getWaitUpNum());
                        int waitDownNums = Integer.valueOf(virtualBean.getWaitDownNum());
                        repairBusNum = virtualBean.getRepairBusNum();//维修车辆数目
                        oilBusNum = virtualBean.getOilBusNum();//缺油车辆数目
                        charterBusNum = virtualBean.getCharterBusNum();//租借车辆数
                        stopBusNum = virtualBean.getStopBusNum();//停运车辆数
                        // Example: waitUpNum "2" and waitDownNum "3" give waitBusNum "5".
                        waitBusNum = String.valueOf(waitUpNums + waitDownNums);//等待车辆数
                        int repairCount = Integer.valueOf(repairBusNum);
                        int oilCount = Integer.valueOf(oilBusNum);
                        int waitCount = Integer.valueOf(waitBusNum);
                        int recentCount = Integer.valueOf(charterBusNum);
                        int stopCount = Integer.valueOf(stopBusNum);
                        // Each badge shows its count when it is above zero and is hidden
                        // otherwise.
                        if (repairCount > 0) {
                            setNumber(repaircarTv, repairBusNum);
                        } else {
                            repaircarTv.hiddenBadge();
                        }
                        if (oilCount > 0) {
                            setNumber(oilTv, oilBusNum);
                        } else {
                            oilTv.hiddenBadge();
                        }
                        if (waitCount > 0) {
                            setNumber(waitingTv, waitBusNum);
                        } else {
                            waitingTv.hiddenBadge();
                        }
                        if (recentCount > 0) {
                            setNumber(rentcarTv, charterBusNum);
                        } else {
                            rentcarTv.hiddenBadge();
                        }
                        if (stopCount > 0) {
                            setNumber(stopcarTv, stopBusNum);
                        } else {
                            stopcarTv.hiddenBadge();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("N0002".equals(stateNo)) {
                    LogUtils.e(TAG, "extCurrentStateVirtual---N0002---------" + "返回数据为空");
                } else if ("E0001".equals(stateNo)) {
                    LogUtils.e(TAG, "extCurrentStateVirtual---E0001---------" + "服务器异常");
                } else if ("E0002".equals(stateNo)) {//客户端数据与服务器不匹配
                    // Polling stops before the mismatch dialog is shown, so no further polls run.
                    cancelTask();
                    showarndialog(mContext, application);
                }
            }
        });
    }

    /**
     * Shows the badge dot and then the text badge: the count followed by the localized unit_car
     * string, for example "4" plus that unit.
     */
    private void setNumber(BGABadgeTextView tvBadge, String number) {
        tvBadge.showCirclePointBadge();
        tvBadge.showTextBadge(number + getString(R.string.unit_car));
    }

    //基本的虚拟站点
    private void baseLineBusStop() {
        // Requests the line's stops, fades in the first and last departure times and the terminal
        // names, saves each stop to Realm and the shared stop lists, and then starts vehicle
        // polling.
        getLineNo();
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        Map<String, String> vehicleMap = new HashMap<>();
        vehicleMap.put("userNo", userNo);
        vehicleMap.put("lineNo", lineNo);
        vehicleMap.put("cityNo", "411");
        vehicleMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity params = new ParamsEntity("fms_baseLineBusStop", vehicleMap);
        Gson gson = new Gson();
        String post_param = gson.toJson(params);
        //加密数据
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(AppUtil.SERVER + "/AppWebService/service/serviceProxy/").addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion()).addHeader("productId", NextBusApplication.getProductId())
                .content(post_des).mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {
            @Override public void onSuccess(String response) {
                String stateNo = String.valueOf(DataParse.satePaese(response, false));
                LogUtils.e(TAG, "baseLineBusStop----State:" + stateNo);
                // Once onDestroy has closed Realm, the whole response is ignored, because the
                // callback can arrive after the activity is gone.
                if (realm.isClosed()) {
                    return;
                }
                if ("N0001".equals(stateNo)) {//请求成功
                    LogUtils.e(TAG, "baseLineBusStop----N0001---------" + "请求成功");
                    String data_post = (String) DataParse.parse(response);
                    try {
                        JSONObject data_decrypt = new JSONObject(data_post);
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<StopEntity>>() {
                        }.getType();
                        // getJSONArray throws if "up", "down" or "firstLastTime" is missing, and
                        // the catch then drops the whole update, including the call to openTask.
                        List<StopEntity> upList = gson.fromJson(data_decrypt.getJSONArray("up").toString(), type);
                        List<StopEntity> downList = gson.fromJson(data_decrypt.getJSONArray("down").toString(), type);
                        JSONArray firstLast_time = data_decrypt.getJSONArray("firstLastTime");//首末车时间
                        // One fade-in object is shared by every view animated below.
                        AlphaAnimation animation = new AlphaAnimation(0, 1);
                        animation.setDuration(1000);
                        if (firstLast_time != null) {
                            // Only the first element of firstLastTime is read; an empty array
                            // throws and drops the update.
                            JSONObject firstLast_data = firstLast_time.getJSONObject(0);
                            if (firstLast_data != null) {
                                String firstFromtimeUp = firstLast_data.getString("firstFromtimeUp");
                                String lastFromTimeUp = firstLast_data.getString("lastFromtimeUp");
                                String firstFromTimeDown = firstLast_data.getString("firstFromtimeDown");
                                String lastFromTimeDown = firstLast_data.getString("lastFromtimeDown");
                                // A direction's time text is set only when both of its times are
                                // non-empty. Example: "06:00" and "22:00" give the upline label
                                // followed by "06:00 - 22:00".
                                if (!TextUtils.isEmpty(firstFromtimeUp) && !TextUtils.isEmpty(lastFromTimeUp)) {
                                    StringBuilder upStrb = new StringBuilder(getString(R.string.upline));
                                    upStrb.append(firstFromtimeUp).append(" - ").append(lastFromTimeUp);
                                    uptimeTv.setText(upStrb.toString());
                                    uptimeTv.startAnimation(animation);
                                }
                                if (!TextUtils.isEmpty(firstFromTimeDown) && !TextUtils.isEmpty(lastFromTimeDown)) {
                                    StringBuilder downStrb = new StringBuilder(getString(R.string.downline));
                                    downStrb.append(firstFromTimeDown).append(" - ").append(lastFromTimeDown);
                                    downtimeTv.setText(downStrb.toString());
                                    downtimeTv.startAnimation(animation);
                                }
                            }
                        }
                        if (upList != null && upList.size() > 0) {
                            String upStartName = upList.get(0).getBusStopName();
                            String upEndName = upList.get(upList.size() - 1).getBusStopName();
                            upstartnameTv.setText(upStartName + "");
                            upendnameTv.setText(upEndName);
                            upstartnameTv.startAnimation(animation);
                            upendnameTv.startAnimation(animation);
                            jiantouIv1.setVisibility(View.VISIBLE);
                            jiantouIv1.startAnimation(animation);
                        }
                        if (downList != null && downList.size() > 0) {
                            String downStartName = downList.get(0).getBusStopName();
                            String downEndName = downList.get(downList.size() - 1).getBusStopName();
                            // Example: down stops [X, Y, Z] put Z in the start field and X in the
                            // end field.
                            downstartnameTv.setText(downEndName);//下行起始站和终点站的名称与stopList中的起始站和终点站反过来
                            downendnameTv.setText(downStartName);
                            downstartnameTv.startAnimation(animation);
                            downendnameTv.startAnimation(animation);
                            jiantouIv2.setVisibility(View.VISIBLE);
                            jiantouIv2.startAnimation(animation);
                        }
                        // The shared stop lists are replaced, not added to, on every successful
                        // load.
                        AppUtil.busStopDataUp.clear();
                        AppUtil.busStopDataDown.clear();
                        int upCount = upList.size();
                        for (int i = 0; i < upCount; i++) {
                            StopEntity entity = upList.get(i);
                            // Up stops are tagged "1" and down stops "2". The id joins name, stop
                            // number and direction; for example, name "Park", number "3" and up
                            // give "Park31". clickReceiver looks stops up by this same id.
                            entity.setUpDown("1");
                            entity.setLineNo(lineNo);
                            entity.setId(entity.getBusStopName() + entity.getBusstopNo() + entity.getUpDown());
                            // Each stop is written in its own transaction on the UI thread.
                            // copyToRealmOrUpdate updates a record with the same primary key
                            // instead of adding a second one.
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(entity);
                            realm.commitTransaction();
                            AppUtil.busStopDataUp.add(entity);
                            hasGetStop = true;
                        }
                        int downCount = downList.size();
                        // Down stops are walked from last to first, so busStopDataDown holds them
                        // in reverse server order: [A, B, C] is stored as C, B, A.
                        for (int j = downCount - 1; j >= 0; j--) {
                            StopEntity entity = downList.get(j);
                            entity.setUpDown("2");
                            entity.setLineNo(lineNo);
                            entity.setId(entity.getBusStopName() + entity.getBusstopNo() + entity.getUpDown());
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(entity);
                            realm.commitTransaction();
                            AppUtil.busStopDataDown.add(entity);
                            hasGetStop = true;
                        }
                        // Polling starts, or restarts, only after the stops are stored, so the
                        // first vehicle draw has stops to place vehicles on.
                        openTask();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("N0002".equals(stateNo)) {
                    LogUtils.e(TAG, "baseLineBusStop----N0002---------" + "返回数据为空");
                } else if ("E0001".equals(stateNo)) {
                    LogUtils.e(TAG, "baseLineBusStop----E0001---------" + "服务器异常");
                } else if ("E0002".equals(stateNo)) {//客户端数据与服务器不匹配
                    cancelTask();
                    showarndialog(mContext, application);
                }
            }
        });
    }

    //基本的虚拟线路
    private void baseLine() {
        // Posts fms_baseLine with the stored ROLE_NO added to the usual parameters. An E0002 reply
        // stops polling and shows the mismatch dialog.
        getLineNo();
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");
        String roleNo = PreferencesUtils.getString(mContext, "ROLE_NO");
        Map<String, String> vehicleMap = new HashMap<>();
        vehicleMap.put("userNo", userNo);
        vehicleMap.put("roleNo", roleNo);
        vehicleMap.put("lineNo", lineNo);
        vehicleMap.put("cityNo", "411");
        vehicleMap.put("token", PreferencesUtils.getString(mContext, "TOKEN"));
        ParamsEntity params = new ParamsEntity("fms_baseLine", vehicleMap);
        Gson gson = new Gson();
        String post_param = gson.toJson(params);
        //加密数据
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(AppUtil.SERVER + "/AppWebService/service/serviceProxy/").addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion()).addHeader("productId", NextBusApplication.getProductId())
                .content(post_des).mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {
            @Override public void onSuccess(String response) {
                String stateNo = String.valueOf(DataParse.satePaese(response, false));
                LogUtils.e(TAG, "baseLine----State:" + stateNo);
                if ("N0001".equals(stateNo)) {//请求成功
                    LogUtils.e(TAG, "baseLine----N0001---------" + "请求成功");
                    String data_post = (String) DataParse.parse(response);
                    try {
                        JSONObject data_decrypt = new JSONObject(data_post);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("E0002".equals(stateNo)) {//客户端数据与服务器不匹配
                    cancelTask();
                    showarndialog(mContext, application);
                }
            }
        });
    }

    /**
     * Builds "start 到达 end" and places the arrow image over the four-character separator. Example:
     * startStr "A" has length 1, so the span covers indexes 1 to 5: the space, the two characters
     * and the trailing space.
     */
    private void setText(TextView tView, String startStr, String endStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(startStr);
        builder.append(" 到达 ");
        builder.append(endStr);
        builder.setSpan(new ImageSpan(this, R.drawable.vir_jiantou), startStr.length(), startStr.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tView.setText(builder);
    }

    /**
     * Each counter panel opens RegionActivity with a region code: repair_fl 1, oil_fl 2,
     * waiting_fl 3, recentcar_fl 4, stopcar_fl 5. Any other id does nothing.
     */
    @Override public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.repair_fl://车辆维修
                intent = new Intent(new Intent(this, RegionActivity.class));
                intent.putExtra("region", 1);
                startActivity(intent);
                break;
            case R.id.oil_fl:
                intent = new Intent(new Intent(this, RegionActivity.class));
                intent.putExtra("region", 2);
                startActivity(intent);
                break;
            case R.id.recentcar_fl://最近租借
                intent = new Intent(new Intent(this, RegionActivity.class));
                intent.putExtra("region", 4);
                startActivity(intent);
                break;
            case R.id.stopcar_fl://停运车辆
                intent = new Intent(new Intent(this, RegionActivity.class));
                intent.putExtra("region", 5);
                startActivity(intent);
                break;
            case R.id.waiting_fl:
                intent = new Intent(new Intent(this, RegionActivity.class));
                intent.putExtra("region", 3);
                startActivity(intent);
                break;
        }
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles;
     * otherwise it recreates the activity. The method switches the mode flag and layout, clears
     * all three boards and restarts polling, and the stop lines are redrawn because openTask
     * resets the draw flags.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {

        // Reads the current resources configuration: landscape hides the icon row, portrait shows
        // it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeOrientation = 1;
            if (changeOrientation == 1) {
                carLy.setVisibility(View.VISIBLE);
                hscrollView.setVisibility(View.VISIBLE);
                portraitLy.setVisibility(View.GONE);
            }
            iconShowLy.setVisibility(View.GONE);
            // button is assigned in setTopTitleNew, which initView calls during onCreate, so it is
            // set by the time this runs.
            button.setBackgroundResource(R.drawable.round_landtop);
            bvUp.clearUI();
            bvDown.clearUI();
            portraitUp.clearUI();
            openTask();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            iconShowLy.setVisibility(View.VISIBLE);
            changeOrientation = 2;
            if (changeOrientation == 2) {
                carLy.setVisibility(View.GONE);
                hscrollView.setVisibility(View.GONE);
                portraitLy.setVisibility(View.VISIBLE);
            }
            button.setBackgroundResource(R.drawable.round_ptol);
            bvUp.clearUI();
            bvDown.clearUI();
            portraitUp.clearUI();
            openTask();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Closing Realm makes the stop callback's isClosed check drop any later responses. The AppUtil
     * lists are static and outlive the activity, so they are emptied here, then the timer stops
     * and the static instance is cleared.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        realm.close();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(clickReceiver);
        if (AppUtil.busDataCarUp != null) {
            AppUtil.busDataCarUp.clear();
        }
        if (AppUtil.busDataCarDown != null) {
            AppUtil.busDataCarDown.clear();
        }
        if (AppUtil.busStopDataUp != null) {
            AppUtil.busStopDataUp.clear();
        }
        if (AppUtil.busStopDataDown != null) {
            AppUtil.busStopDataDown.clear();
        }
        cancelTask();
        mVMActivity = null;
    }

    /**
     * Resolves a tapped stop from the "data" extra by its Realm id and redraws the matching board
     * using the stop number as the position. An id with no stored stop does nothing.
     */
    BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String acton = intent.getAction();
            if (acton.equals("ACTION_CLICK_BUS_STOP_UP")) {
                String data = intent.getStringExtra("data");
                RealmResults<StopEntity> result = realm.where(StopEntity.class).equalTo("id", data).findAll();
                StopEntity currentUpBusStop = null;
                if (result != null && result.size() > 0) {
                    currentUpBusStop = result.first();
                }
                // The check compares object references, not the stops' fields.
                if (currentBusStopUp != currentUpBusStop && currentUpBusStop != null) {
                    currentBusStopUp = currentUpBusStop;
                    // The stop number string is parsed as the board position; "7" draws with
                    // position 7, and a non-numeric value throws NumberFormatException.
                    int pos = Integer.valueOf(currentBusStopUp.getBusstopNo());
                    bvUp.drawBusStopUp(pos);
                }
            }
            if (acton.equals("ACTION_CLICK_BUS_STOP_DOWN")) {
                String data = intent.getStringExtra("data");
                RealmResults<StopEntity> result = realm.where(StopEntity.class).equalTo("id", data).findAll();
                StopEntity currentDownBusStop = null;
                if (result != null && result.size() > 0) {
                    currentDownBusStop = result.first();
                }
                if (currentBusStopDown != currentDownBusStop && currentDownBusStop != null) {
                    currentBusStopDown = currentDownBusStop;
                    int pos = Integer.valueOf(currentBusStopDown.getBusstopNo());
                    bvDown.drawBusStopDown(pos);
                }
            }
        }
    };

    /**
     * Last stop selected on each board through clickReceiver.
     */
    private StopEntity currentBusStopUp;
    private StopEntity currentBusStopDown;

    /**
     * Car icon in the vehicle popups that holds one VirtualRunEntity. setOnClickListener is
     * overridden to discard the listener it is given and install its own handler, and the
     * constructor's call installs that handler at once.
     */
    class MyImageView extends AppCompatImageView {
        public MyImageView(Context context) {
            super(context);
            setOnClickListener(null);
        }

        @Override public void setOnClickListener(View.OnClickListener l) {
            super.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if(!NetworkUtil.isConnection()){
                        ToastUtils.show(R.string.no_network);
                        return;
                    }
                    // The popup is closed before the new screen opens. virtualRunEntity must be
                    // set before a tap, because getBusNo is called on it.
                    if (dialog_show != null && !((Activity) mContext).isFinishing()) {
                            dialog_show.dismiss();
                    }
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setClass(VirtualMapActivity.this, PlayVedioActivity.class);
                    // The bus number is passed through the BUS_NO preference instead of an intent
                    // extra.
                    PreferencesUtils.putString(mContext, "BUS_NO",virtualRunEntity.getBusNo());
                    startActivity(broadcastIntent);
                }
            });
        }

        private VirtualRunEntity virtualRunEntity;

        public String getBusCode() {
            return busCode;
        }

        public void setBusCode(String busCode) {
            this.busCode = busCode;
        }

        private String busCode;

        public VirtualRunEntity getVirtualRunEntity() {
            return virtualRunEntity;
        }

        public void setVirtualRunEntity(VirtualRunEntity virtualRunEntity) {
            this.virtualRunEntity = virtualRunEntity;
        }
    }

    /**
     * Bus selector button in the run-detail popup that holds one RunBusEntity. Like MyImageView it
     * replaces any listener with its own, which presses this button, resets the others in
     * appCompatTextViewList and shows this button's record in the detail fields.
     */
    class MyTextView extends AppCompatButton {
        public MyTextView(Context context) {
            super(context);
            setOnClickListener(null);
        }

        @Override public void setOnClickListener(View.OnClickListener l) {
            super.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    //选中被点击的车辆按钮，其余恢复未选中
                    Iterator<AppCompatButton> iterator = appCompatTextViewList.iterator();
                    while(iterator.hasNext()){
                        AppCompatButton button = iterator.next();
                        // An identity check finds the tapped button. refreshDialog writes into the
                        // detail views of the popup built most recently.
                        if(v==button){
                            setTextView(button,80,30,14,R.drawable.virtual_serial_bg_press);
                            if(getRunBusEntity()!=null){
                                refreshDialog(getRunBusEntity());
                            }
                            // continue skips the unpressed reset for the tapped button.
                            continue;
                        }
                        setTextView(button,80,30,14,R.drawable.virtual_serial_bg_unpress);
                    }
                }
            });
        }

        private RunBusEntity runBusEntity;

        public RunBusEntity getRunBusEntity() {
            return runBusEntity;
        }

        public void setRunBusEntity(RunBusEntity runBusEntity) {
            this.runBusEntity = runBusEntity;
        }
        private String busCode;
    }
}
