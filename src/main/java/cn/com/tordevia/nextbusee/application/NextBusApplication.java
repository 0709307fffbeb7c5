/*
 * Application that stores itself statically, initialises Utils and Realm at start-up, and exposes
 * the header values used on network requests. It also keeps the list of open activities.
 */
package cn.com.tordevia.nextbusee.application;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class NextBusApplication extends Application {
    //设备类型 1:Android
    private static final String EQUIP_TYPE = "1";
    /**
     * Public and mutable, but getProductId returns whatever value it currently holds.
     */
    public static String productId = "nextbusee";
    /**
     * Set in onCreate. getVersion reads the package info through it.
     */
    private static NextBusApplication instance;
    //打开的界面，退出登录时全部关闭
    public List<Activity> activities_List = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        Realm.init(this);
        // The default Realm uses schema version 2 with MyMigration. Changing the schema means
        // raising this number and extending the migration.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(2)
                .migration(new MyMigration())
                .build());
    }

    public static String getEquipType() {
        return EQUIP_TYPE;
    }

    public static String getProductId() {
        return productId;
    }

    /**
     * 当前版本名称
     */
    public static String getVersion() {
        // Any failure, including a null instance before onCreate, falls back to AppUtil.VERSION.
        try {
            PackageInfo pi = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            return AppUtil.VERSION;
        }
    }
}
