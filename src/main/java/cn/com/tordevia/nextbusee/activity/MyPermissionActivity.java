/*
 * Shows the user's permissions as an expandable list, one group per PermissionEntity with its line
 * array as children. When the stored nevershow flag is true, the entities come from the local
 * Realm database if it holds any. Otherwise they are fetched from the server, written to Realm and
 * then shown. While nevershow is false, a notice dialog appears on entry, and either of its
 * buttons records the choice and starts the fetch. The Realm instance lives as long as the
 * activity and is closed in onDestroy.
 */
package cn.com.tordevia.nextbusee.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.adapter.ContactsInfoAdapter;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.LineArrayEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.PermissionEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyPermissionActivity extends BaseActivity {
    private static final String TAG = MyPermissionActivity.class.getName();
    ExpandableListView expendlist;
    private Context mContext;
    private ContactsInfoAdapter contactsInfoAdapter;
    private NextBusApplication application;
    /**
     * Opened when the activity object is constructed and closed in onDestroy; the query and the
     * async write below go through this instance.
     */
    private Realm realm = Realm.getDefaultInstance();
    /**
     * Group data for the adapter, replaced by a Realm query result or by the parsed server list.
     */
    private List<PermissionEntity> permissionEntityList = new ArrayList<>();
    /**
     * Child lists aligned by index with permissionEntityList: entry i holds the line array of
     * entity i.
     */
    private List<List<LineArrayEntity>> lineList = new ArrayList<>();
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypermission);
        ButterKnife.bind(this);
        mContext = this;
        application = (NextBusApplication) getApplication();
        application.activities_List.add(this);
        setTopTitle(R.string.mypermission);
        //提示对话框
        boolean nevershow = PreferencesUtils.getBoolean(this, "nevershow");
        // While nevershow is false the dialog shows on every visit and leads to a server fetch, so
        // the cache is read only once true has been stored.
        if (!nevershow) {
            popdialog();
        } else {
            permissionEntityList = realm.where(PermissionEntity.class).findAll();
            // An empty cache falls back to the server request.
            if (permissionEntityList != null && permissionEntityList.size() > 0) {
                for (PermissionEntity permissionEntity : permissionEntityList) {
                    lineList.add(permissionEntity.getLineArray());
                }
                initdata();
            } else {
                baseDept();
            }
        }

    }

    private void initdata() {
        // A null group indicator hides the default expand arrow.
        expendlist.setGroupIndicator(null);
        //创建适配器
        contactsInfoAdapter = new ContactsInfoAdapter(mContext, permissionEntityList, lineList);
        expendlist.setAdapter(contactsInfoAdapter);
        expendlist.setCacheColorHint(0);// 设置拖动ListView的时候避免出现黑色背景
    }

    private void popdialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_permission, null);
        dialog = new AlertDialog.Builder(this).create();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕宽、高用
        int width1 = dm.widthPixels;
        int height1 = dm.heightPixels;
        dialog = new Dialog(this, R.style.dialog_comment);
        // The window is sized from the screen's pixel size, for example 1080 x 1920 gives (int)
        // 490.9 = 490 by (int) 2742.9 = 2742.
        dialog.getWindow().setLayout(
                (int) (width1 / 2.2),
                (int) (height1 / 0.7));
        dialog.show();
        dialog.setContentView(v);
        // Not cancelable, so neither back nor an outside touch closes it; one of the two images
        // must be tapped.
        dialog.setCancelable(false);
        ImageView Ikonw = (ImageView) v.findViewById(R.id.Ikonw);
        ImageView Idontkonw = (ImageView) v.findViewById(R.id.Idontkonw);
        Ikonw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ikonw stores false, so the dialog shows again on the next visit; both buttons
                // then fetch from the server.
                PreferencesUtils.putBoolean(MyPermissionActivity.this, "nevershow", false);
                dialog.dismiss();
                baseDept();
            }
        });
        Idontkonw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Idontkonw stores true, so later visits read the Realm cache first.
                PreferencesUtils.putBoolean(MyPermissionActivity.this, "nevershow", true);
                dialog.dismiss();
                baseDept();
            }
        });
    }


    /**
     * 获取企业和线路信息
     */
    private void baseDept() {
        // Same fms_baseDept request as on the monitoring screen: preference values plus cityNo,
        // Gson-serialized, encrypted with encrypt3DES and posted with equipType, version and
        // productId headers.
        HashMap<String, String> data = new HashMap<>();
        String userNo = PreferencesUtils.getString(mContext, "USER_NO");//获取用户账号
        String roleNo = PreferencesUtils.getString(mContext, "ROLE_NO");//用户权限Code
        data.put("cityNo", "411");
        data.put("userNo", userNo);
        data.put("roleNo", roleNo);
        String token = PreferencesUtils.getString(mContext, "TOKEN");
        data.put("token", token);
        ParamsEntity baseDeptParam = new ParamsEntity("fms_baseDept", data);
        String post_param = new Gson().toJson(baseDeptParam);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, "baseDept----post_param:" + post_param);
        LogUtils.e(TAG, "baseDept----post_des:" + post_des);
        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // Only the four listed status codes are handled; any other does nothing.
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        LogUtils.e(TAG, "State:" + state);
                        switch (state) {
                            case "N0001":
                                LogUtils.e(TAG, "N0001---------请求成功");
                                String respons = (String) DataParse.parse(response);
                                try {
                                    JSONArray jsonArray = new JSONArray(respons);
                                    LogUtils.e(TAG, "data_decrypt:" + jsonArray.toString());
                                    Gson gson = new Gson();
                                    // The parsed list replaces the field, while lineList has one
                                    // entry per entity appended to whatever it already holds.
                                    permissionEntityList = gson.fromJson(jsonArray.toString(), new TypeToken<List<PermissionEntity>>() {
                                    }.getType());
                                    for (PermissionEntity permissionEntity : permissionEntityList) {
                                        lineList.add(permissionEntity.getLineArray());
                                    }
                                    //数据库事务
                                    realm.executeTransactionAsync(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm.copyToRealmOrUpdate(permissionEntityList);
                                        }
                                    }, new Realm.Transaction.OnSuccess() {
                                        @Override
                                        public void onSuccess() {
                                            // Transaction was a success.
                                            initdata();
                                        }
                                    }, new Realm.Transaction.OnError() {
                                        @Override
                                        public void onError(Throwable error) {
                                            // Transaction failed and was automatically canceled.
                                        }
                                    });

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "N0002":
                                Log.e("getAlarmNum====", "N0002---------返回数据为空");
                                break;
                            case "E0001":
                                Log.e("getAlarmNum====", "E0001---------服务器异常");
                                break;
                            case "E0002":
                                // E0002 is passed to showarndialog from BaseActivity.
                                showarndialog(MyPermissionActivity.this, application);
                                break;
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the child lists, then closes the Realm instance opened with this activity.
        if (lineList != null) {
            lineList.clear();
        }
        realm.close();
    }
}
