/*
 * Shows the about screen and lets the user check for, download and install a newer app package. A
 * tap on the update button leads to getCurVersion, which posts an encrypted JSON request. Its
 * callback stores the download address in apk_path and, when the versions differ, opens a confirm
 * dialog through showUpdate and showUpdateAlert. Confirming runs downloadAPK, which shows a
 * progress dialog, saves the package, and installs it only if isSignedLikeInstalledApp finds the
 * same package name and signatures as this app. The dialog fields are shared by these steps, and
 * the progress dialog is closed again in onDestroy.
 */
package cn.com.tordevia.nextbusee.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.ConstantsAPK;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.InstallApkUtil;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.update_btn)
    Button updateBtn;
    private Context mContext;
    /**
     * Download address from the last successful version reply; it stays empty until then, and
     * downloadAPK reads it.
     */
    private String apk_path = "";
    private static final String TAG = AboutActivity.class.getName();
    /**
     * The update prompt, kept so that a second prompt can dismiss the first before a new one is
     * built.
     */
    private Dialog dialog;
    /**
     * Download progress dialog, created in the download callback's onBefore and dismissed on
     * error, on response or in onDestroy.
     */
    private ProgressDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        mContext = this;
        NextBusApplication mBaseApplication = (NextBusApplication) getApplication();
        // Adds this screen to the application's shared activities_List.
        mBaseApplication.activities_List.add(this);
        setTopTitle(R.string.about);
    }
    /**
     * Only IsUpdate decides: "1" opens the confirm dialog, and any other value, including null,
     * shows the isupdate_fastnew toast; IsMustUpdate is only logged.
     */
    private void showUpdate(String IsMustUpdate, String IsUpdate) {
        LogUtils.e("IsMustUpdate",String.valueOf(IsMustUpdate));
        if ("1".equals(IsUpdate)) {
            showUpdateAlert();
        } else {
            ToastUtils.show(R.string.isupdate_fastnew);
        }

    }

    /**
     * Builds the request map, wraps it with the method name fms_getCurVersion in a ParamsEntity,
     * serializes it with Gson, encrypts it and posts it to AppUtil.BASE_URL. The reply is handled
     * asynchronously in the NetCallBack below, so nothing is returned.
     */
    private void getCurVersion() {
        HashMap<String, String> map = new HashMap<>();
        final NextBusApplication mBaseApplication = (NextBusApplication) getApplication();
        map.put("equipType", "1");
        map.put("version", getVersion());
        map.put("cityNo", "411");
        map.put("token",PreferencesUtils.getString(this,"TOKEN"));
        Gson mgson = new Gson();
        String param = mgson.toJson(new ParamsEntity("fms_getCurVersion", map));
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "baseLineBusStop----post_des:" + post_des);
        OkHttpUtils.postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", "1")
                .addHeader("version", "1.0")
                .addHeader("productId", mBaseApplication.productId)
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build().execute(new NetCallBack() {
            @Override
            public void onSuccess(String des) {
                // satePaese extracts the reply's state code, and the branches below compare
                // against it.
                String decry_des = String.valueOf(DataParse.satePaese(des, false));
                LogUtils.e(TAG, "State:" + decry_des);
                if ("N0001".equals(decry_des)) {
                    LogUtils.e(TAG, "N0001---------请求成功");
                    try {
                        // On N0001 the payload from DataParse.parse is read as JSON. A missing key
                        // throws JSONException, which is only printed, so no prompt appears and
                        // apk_path keeps its earlier value.
                        JSONObject obj = new JSONObject((String) DataParse.parse(des));
                        LogUtils.e(TAG, "data_decrypt:" + obj.toString());
                        String IsMustUpdate = obj.getString("isMustUpdate");
                        String IsUpdate = obj.getString("isUpdate");
                        String mCurVersion = obj.getString("curVersion");
                        apk_path = obj.getString("downloadAddress");
                        String localVersion = getVersion();
                        // Uses contains, not equality: local "1.2.3" with server "1.2" counts as
                        // current and shows nothing, while local "1.2.3" with server "1.3" goes on
                        // to showUpdate. An empty value on either side also skips the prompt.
                        if (!TextUtils.isEmpty(mCurVersion) && !TextUtils.isEmpty(localVersion) && !localVersion.contains(mCurVersion)) {
                            showUpdate(IsMustUpdate, IsUpdate);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!"E0002".equals(decry_des)) {
                    ToastUtils.show(R.string.noupdate);
                }
                // E0002 is handled apart from the other codes, passing this screen and the
                // application to showarndialog.
                if ("E0002".equals(decry_des)){
                    showarndialog(AboutActivity.this,mBaseApplication);
                }
            }
        });
    }
    /**
     * 获取当前的版本号
     */
    public String getVersion() {
        // Returns the installed versionName. On any exception it returns "", which is then sent as
        // the version field and makes the update check skip the prompt.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    private void showUpdateAlert() {
        // Dismisses an earlier prompt that is still on screen, but only while the activity is not
        // finishing.
        if (dialog != null) {
            if (!((Activity) mContext).isFinishing()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_alert_select, null);
        TextView alertTitle = view.findViewById(R.id.prompt_content);
        alertTitle.setText(R.string.isupdate);
        Window window;
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(mContext).create();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        dialog = new Dialog(mContext, R.style.dialog_comment);
        window = dialog.getWindow();
        // Sizes the window from the screen metrics with truncating casts: a 1080-pixel width gives
        // (int)(1080 / 2.2) = 490, and a 1920-pixel height gives (int)(1920 / 0.7) = 2742.
        window.setLayout((int) ((double) width / 2.2), (int) ((double) height / 0.7));
        dialog.setContentView(view);
        // Neither back nor an outside touch closes the prompt, so the user must pick one of the
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        TextView btnOK = view.findViewById(R.id.btnOK);
        TextView btnCancle = view.findViewById(R.id.btnCancle);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                downloadAPK();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void downloadAPK() {
        // mkdir creates only the last directory level, so the parent of APK_DIR must already
        // exist.
        final File file = new File(ConstantsAPK.APK_DIR);
        if (!file.exists()) {
            file.mkdir();
        }
        // Downloads apk_path into APK_DIR as updataNew.apk; the callbacks below drive the progress
        // dialog.
        OkHttpUtils.get().url(apk_path).build().execute(new FileCallBack(ConstantsAPK.APK_DIR, "updataNew.apk") {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showWaitingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (waitingDialog != null) {
                    if (!((Activity) mContext).isFinishing()) {
                        if (waitingDialog.isShowing()) {
                            waitingDialog.dismiss();
                        }
                    }
                }
                // Compares the exact class, so only a SocketTimeoutException itself gets the
                // timeout toast; a subclass or any other error gets faile_work.
                if (e!=null && e.getClass() != null && e.getClass().equals(SocketTimeoutException.class) ){
                    ToastUtils.show(R.string.error_timeout);
                }else {
                    ToastUtils.show(R.string.faile_work);
                }
            }

            @Override
            public void onResponse(File response, int id) {
                if (waitingDialog != null) {
                    if (!((Activity) mContext).isFinishing()) {
                        if (waitingDialog.isShowing()) {
                            waitingDialog.dismiss();
                        }
                    }
                }
                // A file whose package name or signatures differ from this app's is deleted and
                // reported as a failure instead of being installed.
                if (!isSignedLikeInstalledApp(response)) {
                    if (response != null) {
                        response.delete();
                    }
                    ToastUtils.show(R.string.faile_work);
                    return;
                }
                InstallApkUtil.installApk(mContext, response);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                DecimalFormat df = new DecimalFormat("0");
                // progress is taken as a fraction and scaled to the dialog's 0 to 100 range: 0.456
                // becomes 45.6, which pattern "0" formats as "46", then parsed to 46.
                int bnum = Integer.valueOf(df.format(progress * 100));
                waitingDialog.setProgress(bnum);
            }


        });
    }
    /**
     * Returns true only when the archive parses, names the same package as this app, and has a
     * non-empty signature array equal to the installed one. Arrays.equals compares element by
     * element in order. A missing file, an unparseable archive or any exception yields false.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] archiveSignatures = archive.signatures;
            Signature[] installedSignatures = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (archiveSignatures == null || archiveSignatures.length == 0
                    || installedSignatures == null || installedSignatures.length == 0) {
                return false;
            }
            return Arrays.equals(archiveSignatures, installedSignatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    private void showWaitingDialog() {
        // A new dialog is built on every download; its maximum of 100 matches the percentage set
        // in inProgress.
        waitingDialog = new ProgressDialog(this);//上下文
        waitingDialog.setTitle(R.string.progress_downloaapk);//对话框标题
        waitingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//进度条风格
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(false);
        waitingDialog.setProgress(0);//设置初始进度条
        waitingDialog.setMax(100);
        waitingDialog.show();
    }
    @OnClick(R.id.update_btn)
    public void onClick() {
        // Ignores taps that DoubleClickUtil reports as too close together, so one press does not
        // send two version requests.
        if (DoubleClickUtil.isFastDoubleClick()){
            return;
        }
        getCurVersion();
    }

    /**
     * Builds an ACTION_VIEW intent in a new task, using the file's Uri and the Android package
     * MIME type, and starts it.
     */
    private void openFile(File file) {
        LogUtils.e(TAG, "OpenFile:" + file.getName());
        Intent intent = new Intent();
        //设置intent的Action属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog before the window goes away, since a dialog still showing
        // on a destroyed activity leaks its window; any pending toast is cancelled as well.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        super.onDestroy();
        ToastUtils.cancelToast();
    }
}
