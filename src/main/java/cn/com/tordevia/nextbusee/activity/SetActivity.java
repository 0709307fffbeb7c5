/*
 * Backs the settings screen. It shows the app version and the stored refresh interval, and lets
 * the user pick a new interval in a single-choice dialog that is saved under the "SP_SPEED"
 * preference. It also clears cached line, stop and info records from Realm, and opens the about,
 * password-reset and web-page screens. Logging out removes the stored login keys, starts the login
 * screen and finishes every activity in the application's activities_List, which this activity
 * joins in onCreate. One Realm instance is held for the activity's lifetime and closed in
 * onDestroy.
 */
package cn.com.tordevia.nextbusee.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.entity.AllInfoEntity;
import cn.com.tordevia.nextbusee.entity.GisLineEntity;
import cn.com.tordevia.nextbusee.entity.StopEntity;
import cn.com.tordevia.nextbusee.utils.DataCleanUtils;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.utils.Utils;

import io.realm.Realm;

public class SetActivity extends BaseActivity {

    @BindView(R.id.refreshRate)
    RelativeLayout refreshRate;
    @BindView(R.id.clearCache)
    RelativeLayout clearCache;
    @BindView(R.id.about)
    RelativeLayout about;
    @BindView(R.id.exit)
    RelativeLayout exit;
    @BindView(R.id.refreshText)
    TextView rate;
    @BindView(R.id.versionText)
    TextView versionText;
    @BindView(R.id.cacheTv)
    TextView cacheTv;
    @BindView(R.id.resetps)
    RelativeLayout resetps;
    @BindView(R.id.yinsizhengce)
    RelativeLayout yinsizhengce;
    @BindView(R.id.fuwuxieyi)
    RelativeLayout fuwuxieyi;

    /**
     * Refresh intervals in milliseconds. Index i pairs with the label at flush_str[i], so
     * refreshDialog and onCreate rely on both arrays having the same length and order.
     */
    private int[] which_int = {10000,15000,20000};
    private String[] flush_str = {"10秒","15秒","20秒"};
    private Dialog dialog;
    private NextBusApplication application;
    /**
     * Obtained when the activity object is constructed, before onCreate. Only the clear-cache
     * action uses it, and onDestroy closes it.
     */
    private Realm realm = Realm.getDefaultInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        setTopTitle(R.string.set);
        getVersion();
        application = ((NextBusApplication)getApplication());
        // Registering here lets the logout action finish this screen together with the other
        // listed activities.
        application.activities_List.add(this);
        // A missing preference reads as 0 and falls to the default case. For example, an unset
        // value, or any value other than 15000 or 20000, shows the first label, the same as 10000.
        int speed = PreferencesUtils.getInt(Utils.getContext(), "SP_SPEED", 0);
        switch (speed){
            case 15000:
                rate.setText(flush_str[1]);
                break;
            case 20000:
                rate.setText(flush_str[2]);
                break;
            default:
                rate.setText(flush_str[0]);
                break;
        }
    }

    /**
     * Writes the package's versionName in parentheses into versionText. Any lookup failure is
     * printed and leaves the text as the layout set it. It needs ButterKnife.bind to have run
     * first, as onCreate ensures before calling it.
     */
    public void getVersion(){
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            versionText.setText("(" + version + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all seven clickable rows, dispatching on the clicked view's id.
     */
    @OnClick({R.id.refreshRate,R.id.clearCache,R.id.about,R.id.exit,R.id.resetps,R.id.yinsizhengce,R.id.fuwuxieyi})
    public void onClick(View v){

        switch (v.getId()){
            case R.id.refreshRate:
                refreshDialog();
                break;
            case R.id.clearCache:
                // The database clean and the toast run before the Realm deletion. The three entity
                // tables are then emptied inside one transaction, so the deletions are committed
                // together.
                DataCleanUtils.cleanCurDatabases(Utils.getContext());
                ToastUtils.show(R.string.havaclearCache);
                realm.beginTransaction();
                realm.where(GisLineEntity.class).findAll().deleteAllFromRealm();
                realm.where(StopEntity.class).findAll().deleteAllFromRealm();
                realm.where(AllInfoEntity.class).findAll().deleteAllFromRealm();
                realm.commitTransaction();
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.exit:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.exit_message);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing these three keys drops the saved login before the login screen
                        // is shown.
                        PreferencesUtils.removeKey(SetActivity.this,"PASSWORD");
                        PreferencesUtils.removeKey(SetActivity.this,"USER_NO");
                        PreferencesUtils.removeKey(SetActivity.this,"ROLE_NO");
                        startActivity(new Intent(SetActivity.this, LoginActivity.class));
                        // LoginActivity is started first, then every registered activity, this one
                        // included, is finished, so the login screen is left on top. The list is
                        // then cleared so it holds no finished activities.
                        if(application.activities_List != null){
                            for (Activity activity : application.activities_List) {
                                activity.finish();
                            }
                            application.activities_List.clear();
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                break;
            case R.id.resetps:
                startActivity(new Intent(this, ResetPsActivity.class));
                break;
            case R.id.yinsizhengce:
                // WebViewActivity gets "2" here and "1" for the other web row as its "type" extra.
                // What each value loads is decided there.
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("type","2");
                startActivity(intent1);
                break;
            case R.id.fuwuxieyi:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("type","1");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows the interval picker with the stored interval preselected.
     */
    private void refreshDialog() {

        // The loop keeps the index whose interval equals the stored value. With no match, for
        // example a stored 0, the first entry stays selected.
        int select = 0;
        for (int i = 0; i < which_int.length; i++) {
            if(PreferencesUtils.getInt(Utils.getContext(), "SP_SPEED", 0) == which_int[i]){
                select = i;
            }
        }
        //创建构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("刷新频率设置");
        builder.setSingleChoiceItems(flush_str, select, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A selection that arrives too soon after the previous click is ignored, and the
                // dialog stays open.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Each case updates the label, stores the matching interval and closes the dialog.
                // For example, choosing index 1 shows flush_str[1] and saves 15000.
                switch (i) {
                    case 0:
                        rate.setText(flush_str[0]);
                        PreferencesUtils.putInt(Utils.getContext(), "SP_SPEED",which_int[0]);
                        if(dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                        break;
                    case 1:
                        rate.setText(flush_str[1]);
                        PreferencesUtils.putInt(Utils.getContext(), "SP_SPEED",which_int[1]);
                        if(dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                        break;
                    case 2:
                        rate.setText(flush_str[2]);
                        PreferencesUtils.putInt(Utils.getContext(), "SP_SPEED",which_int[2]);
                        if(dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                        break;
                }
            }
        });
        // The cancel button's listener is empty, and AlertDialog dismisses itself on a button
        // press, so cancelling changes nothing.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // The created dialog is kept in a field.
        dialog = builder.create();
        dialog.show();
        // Touching outside the picker closes it without changing the stored interval.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Realm opened at construction is closed here, after the superclass teardown.
        realm.close();
    }
}
