/*
 * Replays one bus's recorded track on a map. onCreate reads the start and end times from the
 * intent extras and passes them to extHistory. extHistory posts an encrypted request built from
 * saved preferences. When the reply state is N0001, the reply is parsed into HistoryEntity objects
 * and handed to drawTrack. drawTrack refills the shared points list, draws the line, centres the
 * map and starts the step runnable, which moves the bus marker forward one point per STEP_MS until
 * index passes the end. onDestroy cancels any pending step before the map view is destroyed.
 */
package cn.com.tordevia.nextbusee.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.HistoryEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 轨迹回放: 取所选车辆 (prefs BUS_NO) 在 starttime~endtime 内的历史位置 (fms_extHistory),
 * 画成折线, 再用 Handler 让车辆图标沿各点逐个移动.
 */
public class PlayBackActivity extends BaseActivity {
    /** 每走一个点的间隔(毫秒) */
    private static final long STEP_MS = 500;

    /**
     * Kept so the E0002 branch can pass it to showarndialog and onDestroy can remove this activity
     * from activities_List.
     */
    private NextBusApplication application;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor bd_bus;
    /**
     * At most one bus marker is on the map, because step removes the previous one before adding
     * the next.
     */
    private Marker busMarker;
    /**
     * drawTrack fills this list and step reads it. The list is final and cleared in place, so a
     * step that is already queued never holds a stale reference.
     */
    private final List<LatLng> points = new ArrayList<>();
    /**
     * Position in points of the next marker to draw. drawTrack resets it to 0 before each replay.
     */
    private int index;
    /**
     * The activity is constructed on the main thread, so this Handler posts there. That keeps
     * every overlay change on the UI thread.
     */
    private final Handler handler = new Handler();

    /** 把车辆图标移到下一个点, 到最后一个点停止 */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // With 3 points, step draws at index 0, 1 and 2, then finds index 3 and returns
            // without reposting. The marker therefore stays on the last point.
            if (index >= points.size()) {
                return;
            }
            if (busMarker != null) {
                busMarker.remove();
            }
            // The high zIndex draws the marker above overlays that have a lower zIndex.
            busMarker = (Marker) mBaiduMap.addOverlay(new MarkerOptions()
                    .position(points.get(index)).icon(bd_bus).zIndex(100));
            index++;
            // The runnable reposts itself. At 500 ms per point, a 20-point track takes about 10
            // seconds.
            handler.postDelayed(this, STEP_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before setContentView inflates the layout that holds the map
        // view.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_play_back);
        application = (NextBusApplication) getApplication();
        // The activity is added to the application's shared list here and removed again in
        // onDestroy.
        application.activities_List.add(this);
        setTopTitle(R.string.playback_title);
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        bd_bus = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        Bundle bundle = getIntent().getExtras();
        // With no extras, no request is sent and the map stays empty.
        if (bundle != null) {
            extHistory(bundle.getString("starttime"), bundle.getString("endtime"));
        }
    }

    /**
     * 功能描述：获取车辆历史轨迹
     */
    private void extHistory(String startTime, String endTime) {
        HashMap<String, String> params = new HashMap<>();
        // The user, the bus and the token come from values saved earlier in preferences. The bus
        // is the one currently selected.
        params.put("userNo", PreferencesUtils.getString(this, AppUtil.USER_NO));
        params.put("busNo", PreferencesUtils.getString(this, AppUtil.BUS_NO));
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("cityNo", AppUtil.CITY_NO);
        params.put("token", PreferencesUtils.getString(this, AppUtil.TOKEN));
        final Gson gson = new Gson();
        String post_des = null;
        try {
            // The body is the JSON form of {service, params}, encrypted by CryptValiUtil into a
            // single Base64 line.
            post_des = CryptValiUtil.encrypt3DES(gson.toJson(new ParamsEntity(AppUtil.extHistory, params)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The headers carry the device type, the app version name and the product id from
        // NextBusApplication.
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
                        // String.valueOf turns a null state into "null", which falls through to
                        // the final else and shows the generic failure toast.
                        String state = String.valueOf(DataParse.satePaese(response, false));
                        LogUtils.e("extHistory", state);
                        if ("N0001".equals(state)) {
                            try {
                                // For N0001, DataParse.parse yields the payload as a JSON array
                                // string, which is mapped to a list of HistoryEntity.
                                List<HistoryEntity> list = gson.fromJson((String) DataParse.parse(response),
                                        new TypeToken<List<HistoryEntity>>() {
                                        }.getType());
                                drawTrack(list);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                ToastUtils.show(R.string.faile_work);
                            }
                        } else if ("N0002".equals(state)) {
                            ToastUtils.show(R.string.finish_nodata);
                        } else if ("E0001".equals(state)) {
                            LogUtils.e("extHistory", "E0001---------服务器异常");
                            ToastUtils.show(R.string.faile_work);
                        } else if ("E0002".equals(state)) {
                            // For E0002 the handling is left to BaseActivity's showarndialog.
                            showarndialog(PlayBackActivity.this, application);
                        } else {
                            ToastUtils.show(R.string.faile_work);
                        }
                    }
                });
    }

    /** 画轨迹折线, 地图居中到起点, 开始回放 */
    private void drawTrack(List<HistoryEntity> list) {
        // The network callback can arrive after the user has left, so a finishing activity draws
        // nothing.
        if (isFinishing()) {
            return;
        }
        // Cleared first, so a second call replaces the track instead of appending to it.
        points.clear();
        if (list != null) {
            for (HistoryEntity h : list) {
                // Entries that are null or have a blank coordinate are skipped. An unparsable
                // number is logged and skipped too, so one bad entry does not drop the whole
                // track.
                if (h == null || TextUtils.isEmpty(h.getGeoL()) || TextUtils.isEmpty(h.getGeoB())) {
                    continue;
                }
                try {
                    // geoL 纬度, geoB 经度 (同 ActualMapActivity2)
                    points.add(new LatLng(Double.parseDouble(h.getGeoL()), Double.parseDouble(h.getGeoB())));
                } catch (NumberFormatException e) {
                    LogUtils.e("extHistory", "bad point " + h);
                }
            }
        }
        // If every entry was skipped, the user sees the same no-data toast as for N0002.
        if (points.isEmpty()) {
            ToastUtils.show(R.string.finish_nodata);
            return;
        }
        // A polyline needs at least two points. A single point gets only the marker.
        if (points.size() > 1) {
            mBaiduMap.addOverlay(new PolylineOptions().points(points).width(12).color(0xff4e95ef));
        }
        // Centres the map on the first recorded point at zoom level 15.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(points.get(0)).zoom(15f).build()));
        index = 0;
        // Removing any pending step first prevents two chains from both advancing index, which
        // would double the replay speed.
        handler.removeCallbacks(step);
        handler.post(step);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's lifecycle calls forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the replay before the map is destroyed, so no queued step adds an overlay to a
        // dead map.
        handler.removeCallbacks(step);
        super.onDestroy();
        mMapView.onDestroy();
        if (bd_bus != null) {
            // Frees the marker bitmap once the map is gone.
            bd_bus.recycle();
        }
        application.activities_List.remove(this);
    }
}
