/*
 * Runs the home screen. On creation it binds the views, shows or hides menu rows by the stored
 * user role, offers an app update when stored flags ask for one, and clears stored permission
 * rows. While the screen is resumed, it fetches queued messages once and polls an alarm-count
 * request on a Timer. Alarm results replace alarmList, and a posted MessageEvent makes the main
 * thread redraw the counters. The inbox badge counts unread Realm rows tagged with the current
 * user number. Pressing back twice within two seconds clears cached line and stop rows, finishes
 * each activity in the application's list and ends the process.
 */
package cn.com.tordevia.nextbusee.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.GetPostParam;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.AlarmInfoNum;
import cn.com.tordevia.nextbusee.entity.GisLineEntity;
import cn.com.tordevia.nextbusee.entity.MessageEntity;
import cn.com.tordevia.nextbusee.entity.PermissionEntity;
import cn.com.tordevia.nextbusee.entity.StopEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.ConstantsAPK;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.InstallApkUtil;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * @description: 首页
 */
public class MainActivityNew extends BaseActivity {
    /**
     * Set to this in onCreate. It serves as the Context everywhere and is cast to Activity for the
     * isFinishing checks before dialogs are dismissed.
     */
    private Context mContext;
    private NextBusApplication application;
    /**
     * Holds the update dialog now on screen. Each alert dismisses the previous one before
     * replacing this reference, so only one update prompt is tracked at a time.
     */
    private Dialog dialog;
    Toolbar toolbarAll;
    ImageView role, address_book, headIv;
    /**
     * Menu rows and their divider lines. initView shows or hides them depending on whether the
     * stored role is driver ("2") or not.
     */
    RelativeLayout rundataRla, monitorRla, reportFormRla, settingRla, vscheduleRla, workplanRla, workfinishRla;
    View rundataViewLine, monitorViewLine, reportFormViewLine, vscheduleViewLine;
    BGABadgeTextView newMessageTv, inboxTv, outboxTv, draftboxTv;
    public static final String TAG = MainActivityNew.class.getName();
    /**
     * Progress dialog created by showWaitingDialog when a download starts. inProgress fills it
     * with 0 to 100, and it is dismissed on success, error or destroy.
     */
    private ProgressDialog waitingDialog;
    /**
     * User number read once in initView. It is written into each stored MessageEntity's username
     * and used as a query filter, so messages of different users on one device are counted apart.
     */
    private String userno_flag;
    TextView titleTv, roleTv, jobNumTv;
    /**
     * Default Realm opened when the activity object is built and closed in onDestroy. Async
     * callbacks check isClosed before querying it.
     */
    private Realm realm = Realm.getDefaultInstance();
    /**
     * Counter texts for alarm types "0", "2" and "8", written by onEvent as "<times>次".
     */
    TextView tv_tuoxian, tv_chaosu, tv_liuzhan;
    LinearLayout ll_tuoxian, ll_chaosu, ll_liuzhan;
    /**
     * Replaced wholesale by each successful getAlarmNum response and read by onEvent. Its entries
     * are kept only until the next successful poll.
     */
    private List<AlarmInfoNum> alarmList = new ArrayList<AlarmInfoNum>();
    /**
     * Non-null only between onResume and onPause or cancelTask. The null check in onResume uses
     * this to avoid starting a second polling timer.
     */
    private Timer getAlarmNum_timer;
    private TimerTask getAlarmNum_timerTask;
    /**
     * Default polling period in milliseconds, used when the SP_SPEED preference is absent.
     */
    private int every_time = 10000;

    //用户版本更新
    private void showUpdate() {
        // Both flags are strings stored in preferences. Only the exact value "1" counts as yes;
        // null or any other value means no.
        String isMustUpdate = PreferencesUtils.getString(this, AppUtil.ISMUSTUPDATE);
        String isUpdate = PreferencesUtils.getString(this, AppUtil.ISUPDATE);
        LogUtils.e("IsMustUpdate", String.valueOf(isMustUpdate));
        //如果需要更新
        if ("1".equals(isUpdate)) {
            //强制更新
            if ("1".equals(isMustUpdate)) {
                showForceUpdateAlert();
            } else {
                //不是强制更新
                showUpdateAlert();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // Clears the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        mContext = this;
        application = (NextBusApplication) getApplication();
        // Registers this screen in the application's activity list, so exit() can finish it
        // together with the others.
        application.activities_List.add(this);
        // Needed for onEvent to receive the "alarmNum" events. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Attaches the @OnClick handler to the listed view ids. It must run before any click can
        // reach onClick.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the update dialog opens over an already configured screen.
        showUpdate();
        // Deletes every PermissionEntity row each time the home screen is created. This is a
        // synchronous write on the main thread.
        realm.beginTransaction();
        realm.where(PermissionEntity.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    private void initView() {
        //获取toolBar实例
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_all);
        TextView title_tv = (TextView) (toolbar.findViewById(R.id.title_tv));
        title_tv.setVisibility(View.INVISIBLE);
        //设置标题
        toolbar.setTitle(R.string.home);
        //将toolbar加入到Activity中
        setSupportActionBar(toolbar);
        // Role name shown by default; the driver branch below replaces it with a fixed driver
        // title.
        String roleName = PreferencesUtils.getString(mContext, "ROLE_NAME");
        roleTv.setText(roleName);
        String userPlace = PreferencesUtils.getString(mContext, "USERPLACE");//2司机
        userno_flag = PreferencesUtils.getString(mContext, "USER_NO");
        String loginUsername = PreferencesUtils.getString(mContext, "LoginRetrunUsername");
        // A USERPLACE of "2" marks a driver. Drivers get the work plan and work finish rows, and
        // the run data, monitor, report and role entries are hidden. Other roles get the reverse.
        if ("2".equals(userPlace)) {
            workplanRla.setVisibility(View.VISIBLE);
            workfinishRla.setVisibility(View.VISIBLE);
            rundataRla.setVisibility(View.GONE);
            rundataViewLine.setVisibility(View.GONE);
            monitorRla.setVisibility(View.GONE);
            monitorViewLine.setVisibility(View.GONE);
            reportFormRla.setVisibility(View.GONE);
            reportFormViewLine.setVisibility(View.GONE);
            vscheduleRla.setVisibility(View.GONE);
            vscheduleViewLine.setVisibility(View.GONE);
            role.setVisibility(View.GONE);
            roleTv.setText(R.string.drivernametitle);
            jobNumTv.setText(loginUsername);
            // The off-line alarm counter is hidden in both branches, and so is the schedule row.
            ll_tuoxian.setVisibility(View.GONE);
        } else {
            workplanRla.setVisibility(View.GONE);
            workfinishRla.setVisibility(View.GONE);
            // The divider lines of these rows are not set here, so they keep their layout
            // visibility for non-drivers.
            rundataRla.setVisibility(View.VISIBLE);
            monitorRla.setVisibility(View.VISIBLE);
            reportFormRla.setVisibility(View.VISIBLE);
            role.setVisibility(View.VISIBLE);
            vscheduleRla.setVisibility(View.GONE);
            vscheduleViewLine.setVisibility(View.GONE);
            jobNumTv.setText(loginUsername);
            ll_tuoxian.setVisibility(View.GONE);
        }
    }

    /**
     * 强制更新
     */
    private void showForceUpdateAlert() {
        //需要更新
        if (dialog != null && !((Activity) mContext).isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // 1.得到LayoutInflater
        // 2.获得自定义布局
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_warn_outlogin,
                null);
        TextView tvWarn = (TextView) dialogView.findViewById(R.id.warn);
        tvWarn.setText(R.string.prompt);
        TextView tvInfor = (TextView) dialogView.findViewById(R.id.warn_content);
        tvInfor.setText(R.string.isupdate_force);
        TextView tvLogOut = (TextView) dialogView.findViewById(R.id.warn_btn_outlogin);
        dialog = new android.app.AlertDialog.Builder(mContext).create();
        // 3.得到dialog的Window
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕宽、高用
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // Screen size in pixels; it sizes the dialog window below.
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // 4.将自定义布局设置进去
        dialog = new Dialog(mContext, R.style.dialog_comment);
        // Width is the screen width divided by 2.2, height the screen height divided by 0.7. On a
        // 1080x1920 screen: (int)(1080/2.2)=490 and (int)(1920/0.7)=2742.
        dialog.getWindow()
                .setLayout((int) (width / 2.2), (int) (height / 0.7));
        dialog.setContentView(dialogView);
        // Neither back nor an outside touch can close this dialog. Its single button is the only
        // way out, and that button starts the download.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The button taken from warn_btn_outlogin acts as the confirm button. It dismisses the
        // dialog and then calls downloadAPK.
        tvLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //开始下载
                downloadAPK();
            }
        });
        //显示dialog
        dialog.show();
    }

    /**
     * 非强制更新
     */
    private void showUpdateAlert() {
        if (dialog != null && !((Activity) mContext).isFinishing()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // 2.获得自定义布局
        View dialogView = LayoutInflater.from(MainActivityNew.this)
                .inflate(R.layout.dialog_alert_select, null);
        TextView tvmessage = (TextView) dialogView.findViewById(R.id.prompt_content);
        tvmessage.setText(R.string.isupdate);
        dialog = new android.app.AlertDialog.Builder(mContext).create();
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕宽、高用
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // 4.将自定义布局设置进去
        dialog = new Dialog(mContext, R.style.dialog_comment);
        dialog.getWindow()
                .setLayout((int) (width / 2.2), (int) (height / 0.7));
        dialog.setContentView(dialogView);
        // Back and outside touches are blocked, so only OK (download) or Cancel closes this
        // prompt.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvOK = (TextView) dialogView.findViewById(R.id.btnOK);
        TextView tvCancle = (TextView) dialogView.findViewById(R.id.btnCancle);
        tvOK.setText(R.string.prompt_ok);
        tvCancle.setText(R.string.prompt_cancle);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //开始下载
                downloadAPK();
            }
        });
        // Cancel only closes the dialog. The stored flags are unchanged, so showUpdate offers the
        // update again on the next onCreate.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //显示dialog
        dialog.show();
    }

    private void downloadAPK() {
        // mkdir creates only the last directory level. If a parent is missing, the call fails
        // quietly and the download target may not exist.
        File destDir = new File(ConstantsAPK.APK_DIR);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        // The download URL comes from preferences. When it is null or empty the method returns
        // before any dialog or request, so the user gets no feedback.
        String apkPath = PreferencesUtils.getString(mContext, AppUtil.APK_PATH);
        if (TextUtils.isEmpty(apkPath)) {
            return;
        }
        OkHttpUtils.get().url(apkPath).build()
                .execute(new FileCallBack(ConstantsAPK.APK_DIR, "updataNew.apk") {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        //设置下载进度条
                        showWaitingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The same guard as the update dialogs: dismiss only while the activity is
                        // not finishing and the dialog is showing.
                        if (waitingDialog != null && !((Activity) mContext).isFinishing()) {
                            if (waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                        }
                        ToastUtils.show(R.string.isupdate_failed);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        if (waitingDialog != null && !((Activity) mContext).isFinishing()) {
                            if (waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                        }
                        //下载成功立即安装
                        if (hasMatchingSignature(file)) {
                            InstallApkUtil.installApk(mContext, file);
                        } else {
                            file.delete();
                            ToastUtils.show(R.string.isupdate_failed);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        DecimalFormat df = new DecimalFormat("0");
                        int progressInt = Integer.valueOf(df.format(progress * 100));
                        waitingDialog.setProgress(progressInt);
                    }
                });
    }

    //校验安装包与当前应用的包名和签名一致
    private boolean hasMatchingSignature(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package. The null
        // check below covers that case.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            // Looks up the running app's own signatures to compare against the archive.
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && installedInfo.signatures != null
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //下载完成后安装
    private void openFile(File file) {
        LogUtils.e(TAG, "OpenFile" + ":" + file.getName());
        Intent intent = new Intent();
        //添加标志，注册为新app启动，不会与原app有任何关联。
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置intent动作 打开文件的Intent
        intent.setAction(Intent.ACTION_VIEW);
        //为intent设置文件及文件类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    //显示正在下载进度
    private void showWaitingDialog() {
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setTitle(R.string.progress_downloaapk);
        waitingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(false);
        waitingDialog.setProgress(0);
        waitingDialog.setMax(100);
        waitingDialog.show();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the counters are updated there
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only the "alarmNum" message is handled. Each entry's type picks a counter: "0" off-line,
        // "2" speeding, "8" missed stop, and other types are ignored. For example, {alarmType "2",
        // times 3} sets the speeding text to "3次". A counter whose type is absent from the list
        // keeps its previous text.
        if ("alarmNum".equals(event.getMessage())) {
            for (int i = 0; i < alarmList.size(); i++) {
                String alarmType = alarmList.get(i).getAlarmType();
                if ("0".equals(alarmType)) {
                    tv_tuoxian.setText(alarmList.get(i).getTimes() + "次");
                }
                if ("2".equals(alarmType)) {
                    tv_chaosu.setText(alarmList.get(i).getTimes() + "次");
                }
                if ("8".equals(alarmType)) {
                    tv_liuzhan.setText(alarmList.get(i).getTimes() + "次");
                }
            }
        }
    }

    //刷新消息队列
    JSONArray message_jsonA = null;

    /**
     * Asks the server for queued messages, passing the current time as startTime. It stores new
     * ones as unread for this user and then refreshes the inbox badge.
     */
    private void extPackSendQueue() {
        // The server expects the time in the format "yyyy-MM-dd HH:mm:ss" in the default locale.
        SimpleDateFormat sdfnowdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date now = new Date();
        String userno = PreferencesUtils.getString(mContext, "USER_NO");
        //获取当前时间
        String start_time = sdfnowdate.format(now);
        HashMap<String, String> commandparams = new HashMap<String, String>();
        commandparams.put("userNo", userno);
        commandparams.put("startTime", start_time);
        // The city number is the fixed string "411"; getAlarmNum sends the same value.
        commandparams.put("cityNo", "411");
        String token = PreferencesUtils.getString(this, "TOKEN");
        commandparams.put("token", token);
        // GetPostParam turns the command name and parameter map into the request body string.
        String commandstr = GetPostParam.getPostParamStr("fms_extPackSendQueue", commandparams);
        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(commandstr)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    public void onSuccess(String response) {
                        Log.i("response:::::::>", response);
                        //解析响应状态码
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        LogUtils.e(state);
                        if ("N0001".equals(state)) {
                            //----------------------------------请求成功方法------------------------------
                            LogUtils.e(TAG, "N0001" + "---------请求成功");
                            //----------------------解析返回的JSON串-----------------------------------------
                            try {
                                // DataParse.parse returns the payload, which is parsed as a JSON
                                // array of messages.
                                message_jsonA = new JSONArray((String) DataParse.parse(response));
                                LogUtils.e(TAG, message_jsonA.toString());
                                // An empty array writes nothing and leaves the badge unchanged.
                                // The async write is skipped once the Realm is closed.
                                if (message_jsonA.length() > 0 && !realm.isClosed()) {
                                    //执行插入事务
                                    realm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm bgRealm) {
                                            // 新建Gson类
                                            Gson gson = new Gson();
                                            //使用fromJson（）；
                                            List<MessageEntity> userList = gson.fromJson(message_jsonA.toString(), new TypeToken<List<MessageEntity>>() {
                                            }.getType());
                                            // A message is inserted only when no row with the same
                                            // packSerial exists for this user. Rows already stored
                                            // keep their hasRead state, so read messages don't
                                            // turn unread again.
                                            for (MessageEntity entity : userList) {
                                                RealmResults<MessageEntity> message = bgRealm.where(MessageEntity.class)
                                                        .equalTo("packSerial", entity.getPackSerial())
                                                        .equalTo("username", userno_flag)
                                                        .findAll();
                                                if (message != null && message.isEmpty()) {//根据packSerial匹配数据库中没有已接收消息
                                                    entity.setHasRead(false);//设置未读
                                                    entity.setUsername(userno_flag);//设置当前用户名，区别其他用户
                                                    bgRealm.copyToRealmOrUpdate(entity);
                                                }
                                            }

                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        // Runs back on the calling thread after the commit. The
                                        // isClosed check covers a screen destroyed while the write
                                        // was running.
                                        @Override
                                        public void onSuccess() {
                                            // Transaction was a success.
                                            if (realm.isClosed()) {
                                                return;
                                            }
                                            //获取消息表中根据登录用户名HasRead字段为false的条数  --- 未读条数
                                            long hasReadNum = realm.where(MessageEntity.class)
                                                    .equalTo("hasRead", false)
                                                    .equalTo("username", userno_flag)
                                                    .findAll().size();
                                            if (hasReadNum > 0) {
                                                inboxTv.showTextBadge(String.valueOf(hasReadNum));
                                            } else {
                                                inboxTv.hiddenBadge();
                                            }
                                            LogUtils.e(TAG, ">>>>>>>>onSuccess:插入数据库成功");

                                        }
                                    }, new Realm.Transaction.OnError() {
                                        @Override
                                        public void onError(Throwable error) {
                                            // Transaction failed and was automatically canceled.
                                            LogUtils.e(TAG, ">>>>>>>>onError:插入数据库失败");
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("N0002".equals(state)) {
                            //--------------------------请求成功，但返回结果是null--------------------------
                            LogUtils.e(TAG, "N0002" + "---------返回数据为空");
                            // With no new data, the badge is still refreshed from the rows already
                            // stored, so reading messages elsewhere is reflected here.
                            if (realm.isClosed()) {
                                return;
                            }
                            //获取消息表中根据登录用户名HasRead字段为false的条数  --- 未读条数
                            long hasReadNum = realm.where(MessageEntity.class)
                                    .equalTo("hasRead", false)
                                    .equalTo("username", userno_flag)
                                    .findAll().size();
                            if (hasReadNum > 0) {
                                inboxTv.showTextBadge(String.valueOf(hasReadNum));
                            } else {
                                inboxTv.hiddenBadge();
                            }
                        } else if ("E0001".equals(state)) {   //服务器异常 E0001
                            LogUtils.e(TAG, "E0001" + "---------服务器异常");
                        } else if ("E0002".equals(state)) {  //用户信息校验失败，请重新登陆
                            // On a failed user check, polling stops before the base-class dialog
                            // from showarndialog is shown, so the timer doesn't keep repeating the
                            // failing request.
                            cancelTask();
                            showarndialog(mContext, application);
                        }
                    }
                });
    }

    /**
     * Cancels and nulls both timer objects. The null lets onResume build a fresh Timer later,
     * because a cancelled Timer cannot be scheduled again.
     */
    private void cancelTask() {
        if (getAlarmNum_timer != null) {
            getAlarmNum_timer.cancel();
            getAlarmNum_timer = null;
        }
        if (getAlarmNum_timerTask != null) {
            getAlarmNum_timerTask.cancel();
            getAlarmNum_timerTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The message queue is fetched once per resume, not on the timer.
        extPackSendQueue();
        // A timer is created only when none exists. The first run is immediate (delay 0), then
        // repeats every SP_SPEED milliseconds, 10000 by default. getAlarmNum runs on the Timer's
        // own background thread.
        if (getAlarmNum_timer == null) {
            getAlarmNum_timer = new Timer();
            getAlarmNum_timerTask = new TimerTask() {
                @Override
                public void run() {
                    getAlarmNum();
                }
            };
            int SP_SPEED = PreferencesUtils.getInt(Utils.getContext(),
                    "SP_SPEED", every_time);// 单位毫秒
            getAlarmNum_timer.schedule(getAlarmNum_timerTask, 0, SP_SPEED);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is not visible. It does the same as cancelTask, so
        // onResume builds a new timer next time.
        if (getAlarmNum_timer != null) {
            getAlarmNum_timer.cancel();
            getAlarmNum_timer = null;
        }
        if (getAlarmNum_timerTask != null) {
            getAlarmNum_timerTask.cancel();
            getAlarmNum_timerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before super.onDestroy, while its window still belongs
        // to a live activity.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        super.onDestroy();
        // Closing the Realm makes pending async callbacks return early through their isClosed
        // checks.
        realm.close();
        if (alarmList != null) {
            alarmList.clear();
        }
        // Unregisters from EventBus, matching the register in onCreate, so events are no longer
        // delivered to this destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ButterKnife attaches this one handler to every id listed, and the switch tells them apart.
     */
    @OnClick({R.id.role, R.id.addrress_book, R.id.rundataRla, R.id.monitorRla, R.id.reportFormRla,
            R.id.settingRla, R.id.newMessageTv, R.id.inboxTv, R.id.outboxTv, R.id.vscheduleRla,
            R.id.workplanRla, R.id.workfinishRla, R.id.ll_tuoxian, R.id.ll_chaosu, R.id.ll_liuzhan, R.id.draftboxTv})
    public void onClick(View v) {
        // 防止重复点击
        if (DoubleClickUtil.isFastDoubleClick()) {
            // A tap that DoubleClickUtil reports as a fast repeat is dropped, so two taps don't
            // open a screen twice.
            return;
        }
        switch (v.getId()) {
            case R.id.role:
                //我的权限
                startActivity(new Intent(this, MyPermissionActivity.class));
                break;
            case R.id.addrress_book:
                //通讯录
                startActivity(new Intent(this, AddressBookActivity.class));
                break;
            case R.id.rundataRla:
                //行车数据
                if (!NetworkUtil.isConnection()) {
                    ToastUtils.show(R.string.no_network);
                } else {
                    Intent runDataIntent = new Intent(this, PieMainActivityOld.class);
                    startActivity(runDataIntent);
                }
                break;
            case R.id.monitorRla:
                //实时监控
                if (!NetworkUtil.isConnection()) {
                    ToastUtils.show(R.string.no_network);
                } else {
                    Intent monitoringIntent = new Intent(this, MonitoringViewActivity.class);
                    startActivity(monitoringIntent);
                }
                break;
            case R.id.reportFormRla:
                //报表查询
                if (!NetworkUtil.isConnection()) {
                    ToastUtils.show(R.string.no_network);
                } else {
                    Intent reportFormIntent = new Intent(this, QueryAnalysisReportActivity.class);
                    startActivity(reportFormIntent);
                }
                break;
            case R.id.settingRla:
                //设置
                Intent belignIntent = new Intent(this, SetActivity.class);
                startActivity(belignIntent);
                break;
            case R.id.vscheduleRla:
                //调度安排
                if (!NetworkUtil.isConnection()) {
                    ToastUtils.show(R.string.no_network);
                } else {
                    Intent vscheduleIntent = new Intent(this, VehicleScheduleActivity.class);
                    startActivity(vscheduleIntent);
                }
                break;
            case R.id.workplanRla:
                //工作计划
                if (!NetworkUtil.isConnection()) {
                    ToastUtils.show(R.string.no_network);
                } else {
                    Intent workplanIntent = new Intent(this, WorkplanActivity.class);
                    startActivity(workplanIntent);
                }
                break;
            case R.id.workfinishRla:
                //工作结束
                if (!NetworkUtil.isConnection()) {
                    ToastUtils.show(R.string.no_network);
                } else {
                    Intent workfinishIntent = new Intent(this, WorkFinishActivity.class);
                    startActivity(workfinishIntent);
                }
                break;
            case R.id.newMessageTv:
                //新建消息
                Intent newMessageIntent = new Intent(this, NewMessageActivity.class);
                startActivity(newMessageIntent);
                // Stores the MAIN_ACTIVITYTAG marker under ACTIVITYTAG right after starting the
                // compose screen.
                PreferencesUtils.putString(mContext, "ACTIVITYTAG", "MAIN_ACTIVITYTAG");
                break;
            case R.id.inboxTv:
                //收件箱
                Intent inboxIntent = new Intent(this, MessageActivity.class);
                startActivity(inboxIntent);
                break;
            case R.id.outboxTv:
                //发件箱
                Intent outboxIntent = new Intent(this, ReceivedNewsActivity.class);
                startActivity(outboxIntent);
                break;
            case R.id.draftboxTv:
                //草稿箱
                Intent draftboxIntent = new Intent(mContext, DraftBoxActivity.class);
                startActivity(draftboxIntent);
                break;
            case R.id.ll_tuoxian:
                //脱线
                Intent tuoxianIntent = new Intent(this, ChaoSuActivity.class);
                Bundle tuoxian_bundle = new Bundle();
                tuoxian_bundle.putString("alarmType", "0");
                tuoxianIntent.putExtras(tuoxian_bundle);
                startActivity(tuoxianIntent);
                break;
            case R.id.ll_chaosu:
                //超速
                Intent chaosuIntent = new Intent(this, ChaoSuActivity.class);
                Bundle chaosu_bundle = new Bundle();
                chaosu_bundle.putString("alarmType", "2");
                chaosuIntent.putExtras(chaosu_bundle);
                startActivity(chaosuIntent);
                break;
            case R.id.ll_liuzhan:
                //漏站
                Intent liuzhanIntent = new Intent(this, ChaoSuActivity.class);
                Bundle liuzhan_bundle = new Bundle();
                liuzhan_bundle.putString("alarmType", "8");
                liuzhanIntent.putExtras(liuzhan_bundle);
                startActivity(liuzhanIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.base_toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Exit opens the login screen and finishes this one. The item is still passed to super
        // afterwards.
        if (id == R.id.action_exit) {
            Intent exitIntent = new Intent(this, LoginActivity.class);
            startActivity(exitIntent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 按两次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls exit(). The method returns false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return false;
    }

    // 定义一个变量，来标识是否退出
    private boolean isExit = false;

    /**
     * The first press sets the flag and shows a toast, and a one-off Timer clears the flag 2000 ms
     * later on its own thread. A second press within that window deletes all cached GisLineEntity
     * and StopEntity rows, finishes every activity in the application's list, clears the list and
     * ends the process.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.show(R.string.comeback_desktop);
            // 2秒后重置退出标识
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            LogUtils.e(TAG, "---------------退出--------------------");
            // The cached rows are deleted synchronously, so the deletion commits before the
            // process is ended below.
            realm.beginTransaction();
            realm.where(GisLineEntity.class).findAll().deleteAllFromRealm();
            realm.where(StopEntity.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            NextBusApplication applicaionobj = (NextBusApplication) this.getApplication();
            if (applicaionobj.activities_List != null) {
                for (Activity activity : applicaionobj.activities_List) {
                    activity.finish();
                }
                applicaionobj.activities_List.clear();
            }
            System.gc();
            // System.exit(0) ends the whole process, including the polling timer.
            System.exit(0);
        }
    }

    //获取告警数
    private void getAlarmNum() {
        String userno = PreferencesUtils.getString(this, "USER_NO");
        HashMap<String, String> commandparams = new HashMap<String, String>();
        commandparams.put("userNo", userno);
        commandparams.put("cityNo", "411");
        String token = PreferencesUtils.getString(mContext, "TOKEN");
        commandparams.put("token", token);
        String commandstr = GetPostParam.getPostParamStr("fms_alarmNumReport", commandparams);
        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(commandstr)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    public void onSuccess(String response) {
                        //解析响应状态码
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", state);
                        if ("N0001".equals(state)) {
                            //----------------------------------请求成功方法------------------------------
                            Log.e("getAlarmNum====", "N0001" + "---------请求成功");
                            //----------------------解析返回的JSON串-----------------------------------------
                            try {
                                JSONArray data_decrypt = new JSONArray((String) DataParse.parse(response));
                                Log.e("data_decrypt", data_decrypt.toString());
                                Gson gson = new Gson();
                                // The whole list is replaced, not merged, so only the alarm types
                                // in the latest response are read by onEvent.
                                alarmList = gson.fromJson(data_decrypt.toString(), new TypeToken<List<AlarmInfoNum>>() {
                                }.getType());
                                // The event, not a direct view update, brings the counter redraw
                                // to the main thread.
                                EventBus.getDefault().post(new MessageEvent("alarmNum"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("N0002".equals(state)) {
                            //--------------------------请求成功，但返回结果是null--------------------------
                            Log.e("getAlarmNum====", "N0002" + "---------返回数据为空");
                        } else if ("E0001".equals(state)) {   //服务器异常 E0001
                            Log.e("getAlarmNum====", "E0001" + "---------服务器异常");
                        } else if ("E0002".equals(state)) {  //用户信息校验失败，请重新登陆
                            cancelTask();
                            showarndialog(MainActivityNew.this, application);
                        }
                    }
                });
    }
}
