/*
 * Shows one bus line on a Baidu map for one travel direction at a time, held in upDown as "1" or
 * "2": the route polyline, the stop markers and the positions of running buses. Route points and
 * stops are read from Realm first. When Realm has none for the line and direction, an encrypted
 * POST fetches both directions and stores them in Realm, and an EventBus message on the main
 * thread then triggers the drawing. Running buses are refreshed by a Timer whose task posts to
 * pbHandler, which starts a new fetch and redraws bus markers from busList. onResume starts this
 * cycle, onPause stops the timer, and the toolbar button swaps direction, clears the map and
 * redraws.
 */
package cn.com.tordevia.nextbusee.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.GisLineEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.entity.RunningBusEntity;
import cn.com.tordevia.nextbusee.entity.StopEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ThreadPoolUtil;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.utils.Utils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map drawing runs on the main thread, either directly from lifecycle and click callbacks or
 * through onEvent and pbHandler when data arrives from the network or the timer.
 */
public class ActualMapActivity2 extends BaseActivity {
    private NextBusApplication application;
    private Context mContext;
    Button toolbarRightBtn;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor bd_bus;
    private TextureMapView mMapView = null;
    /**
     * Zoom level that drawStop applies when it centers the map on the middle stop.
     */
    private float zoomF = 14f;
    private BitmapDescriptor bd_start_icon;
    private BitmapDescriptor bd_middle_icon;
    private BitmapDescriptor bd_end_pic;

    private BitmapDescriptor up_mRedTexture;
    private BitmapDescriptor down_mRedTexture;

    /**
     * Stop markers now on the map; drawStop removes them from the map and refills the list on
     * every call.
     */
    private List<Marker> busStopMarker = new ArrayList<>();
    /**
     * Bus markers drawn by the last pbHandler tick; the next tick removes them before drawing new
     * ones.
     */
    private List<Marker> busMarker = new ArrayList<>();
    /**
     * Stops of the current direction in drawing order. A stop marker's zIndex is its position in
     * this list, and the stop click listener uses that to find the stop name.
     */
    private List<StopEntity> stopList = new ArrayList<>();
    /**
     * Route points of the current direction collected by extLineGis and drawn when the "linegis"
     * event arrives.
     */
    private List<GisLineEntity> lineList = new ArrayList<>();
    /**
     * Running buses of both directions from the latest parsed extCurrentStateActual response, each
     * tagged with its direction; pbHandler draws only those matching upDown.
     */
    private List<RunningBusEntity> busList = new ArrayList<>();

    private LatLng point;
    /**
     * Timer thread that drives the bus refresh; drawBus replaces it, and onPause and relax cancel
     * it.
     */
    private Timer timer = null;
    private TimerTask task;
    private ProgressDialog waitingDialog;

    /**
     * Read once at construction; onCreate turns it into the InfoWindow offset stored in height.
     */
    private float screenDensity = PreferencesUtils.getFloat(Utils.getContext(), "SCREEN_DENSITY");
    /**
     * Vertical offset for every InfoWindow. The start value -60 is always overwritten in onCreate:
     * density above 2.5 gives -70, anything else -45, so density 3.0 gives -70 and 2.0 gives -45.
     */
    private int height = -60;
    /**
     * Default Realm instance owned by this activity and closed in onDestroy, which is why the stop
     * and route callbacks return early when isClosed() is true.
     */
    private Realm realm = Realm.getDefaultInstance();
    /**
     * Either "1" or "2", the direction shown. Every Realm query, list filter and icon choice keys
     * on it, and changeTurn flips it.
     */
    private String upDown = "1";
    /**
     * Kind of marker whose InfoWindow was opened last, "busstop" or "bus". pbHandler hides the
     * window on a tick only when it belongs to a bus, because that bus marker is about to be
     * removed.
     */
    private String type = "";
    private String lineNo;
    private Gson gson = new Gson();
    private ExecutorService service = ThreadPoolUtil.getThreadPool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK is initialized before setContentView because the layout inflates the
        // TextureMapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_actual_map);
        ButterKnife.bind(this); //绑定ButterKnife
        application = (NextBusApplication) getApplication();
        application.activities_List.add(this);
        mContext = this;
        // Subscribes onEvent; relax undoes this, so after relax no "linegis" or "busstop" event
        // reaches this activity.
        EventBus.getDefault().register(this);
        // 根据分辨率来调整气泡距离
        if (screenDensity > 2.5) {
            height = -70;
        } else {
            height = -45;
        }
        // initView must run before any drawing because it fetches mBaiduMap, which every draw
        // method uses.
        initView();
        // lineNo must be loaded before onResume, since all Realm queries and requests filter on
        // it.
        getLineNo();

        /**定义背景图片*/
        up_mRedTexture = BitmapDescriptorFactory.fromAsset("up6.png");//上行
        down_mRedTexture = BitmapDescriptorFactory.fromAsset("6.png");//下行
        bd_start_icon = createIcon(R.drawable.vir_start);
        bd_middle_icon = createIcon(R.drawable.station_rmap);
        bd_end_pic = createIcon(R.drawable.vir_end);
        bd_bus = createIcon(R.drawable.icon_marka);

        // The dialog cannot be cancelled by the user. It closes when drawLine or drawStop
        // finishes, or when a stop request returns an unrecognized status.
        showWaitingDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Restarts the bus timer and redraws route and stops each time the screen returns; onPause
        // cancels the timer so no refresh runs while hidden.
        drawBusAndLine();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Cancelled but not set to null; drawBus builds a new timer and task on the next resume.
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }

    }

    /**
     * Builds a new indeterminate dialog on each call and shows it immediately.
     */
    private void showWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog = null;
        }
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setTitle(R.string.realmap_pro);
        waitingDialog.setMessage(getString(R.string.realma_pro_wating));
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    /**
     * Delivered on the main thread, where the map may be drawn. "linegis" draws the fetched route;
     * "busstop" draws the fetched stops and binds the stop click handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if ("linegis".equals(messageEvent.getMessage())) {
            drawLine(lineList);
        } else if ("busstop".equals(messageEvent.getMessage())) {
            drawStop(stopList);//绘制公交站点
            initBus();//画气泡
        }
    }

    private void initView() {
        setTopTitle(R.string.icon_virtua_realmap);
        setRightbutton(mContext, getString(R.string.turn));
        // The right toolbar button switches between the two directions.
        toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTurn();
            }
        });
        // mBaiduMap is taken from this view once and reused by every draw and click handler.
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
    }

    private void getLineNo() {
        //线路编号
        lineNo = PreferencesUtils.getString(mContext, "LINE_NO");
    }

    /**
     * Starts the bus refresh timer, then draws route and stops from Realm, or requests them from
     * the server when Realm has none.
     */
    private void drawBusAndLine() {
        drawBus();//画运行车辆
        getGisLine();//画GIS
        drawBusStop();//画站点
    }

    /**
     * Cache first: the network is used only when Realm holds no points for this line and
     * direction, and fetched points arrive later through the "linegis" event.
     */
    private void getGisLine() {
        //查询数据库，查询符合条件的线路经纬度信息
        RealmResults<GisLineEntity> gisLineList = realm.where(GisLineEntity.class)
                .equalTo("lineNo", lineNo)
                .equalTo("upDown", upDown)
                .findAll();
        if (gisLineList == null || gisLineList.isEmpty()) {
            extLineGis();//通过网络加载数据
        } else {
            drawLine(gisLineList);
        }
    }

    /**
     * Same cache-first rule as getGisLine. With cached stops it draws them and binds stop clicks
     * at once; otherwise baseLineBusStop does this through the "busstop" event.
     */
    private void drawBusStop() {
        //draw stop
        //查询数据库先
        RealmResults<StopEntity> busStopList = realm.where(StopEntity.class)
                .equalTo("lineNo", lineNo)
                .equalTo("upDown", upDown)
                .findAll();
        if (busStopList == null || busStopList.isEmpty()) {
            baseLineBusStop();//通过网络加载数据
        } else {
            // stopList is set to the query result, so the stop marker zIndex values, which index
            // busStopList, also index stopList in the click handler.
            stopList = busStopList;
            drawStop(busStopList);//绘制公交站点
            initBus();//画气泡
        }
    }

    /**
     * Draws the route of the current direction as two overlays on the same points: a solid blue
     * line, then a dotted textured line on top with one texture entry per point.
     */
    private void drawLine(List<GisLineEntity> gisLineList) {
        for (int k = 0; k < gisLineList.size(); k++) {
            Log.e("数据库中检索的线的点坐标", gisLineList.get(k).toString());
        }
        int i = 0;
        //存放所有点的经纬度信息
        List<LatLng> points = new ArrayList<>();
        /**存放纹理图片的集合*/
        List<BitmapDescriptor> textList = new ArrayList<>();
        /**定义一个集合存储纹理对应点的顺序*/
        List<Integer> indexs = new ArrayList<>();

        // Texture by direction: "1" uses up6.png and "2" uses 6.png; any other value leaves it
        // null.
        BitmapDescriptor bd = null;

        if ("1".equals(upDown)) {
            bd = up_mRedTexture;
        } else if ("2".equals(upDown)) {
            bd = down_mRedTexture;
        }

        if (gisLineList != null && !gisLineList.isEmpty()) {
            for (GisLineEntity mGisLine : gisLineList) {
                // Points of the other direction are skipped.
                if (upDown.equals(mGisLine.getUpDown())) {
                    String geoL = mGisLine.getGeoL();//点经度
                    String geoB = mGisLine.getGeoB();//点纬度
                    // A point with an empty coordinate is skipped without taking an index, so
                    // indexs stays 0..n-1 and lines up with points.
                    if (TextUtils.isEmpty(geoL) || TextUtils.isEmpty(geoB)) {
                        continue;
                    } else {
                        double mGeoL = Double.valueOf(geoL);//点经度
                        double mGeoB = Double.valueOf(geoB);///点纬度
                        // geoL goes in as the first LatLng argument and geoB as the second, the
                        // same order that drawStop and pbHandler use.
                        LatLng p = new LatLng(mGeoL, mGeoB);
                        points.add(p);//获取到所有线的点
                        textList.add(bd);
                        // textList and indexs grow together with points, so polyline point k uses
                        // textList[k]; three points give indexs [0, 1, 2], all pointing at the
                        // same texture.
                        indexs.add(i);
                        i++;
                    }
                }
            }
            // A polyline needs at least two points. With one or none, nothing is drawn, but the
            // dialog below is still dismissed.
            if (points.size() > 1) {
                PolylineOptions mPolylineOptions = new PolylineOptions().points(points).width(12).color(0xff4e95ef);
                mBaiduMap.addOverlay(mPolylineOptions);

                //画纹理虚线
                OverlayOptions ooPolyline = new PolylineOptions().width(12)
                        .points(points).dottedLine(true).customTextureList(textList).textureIndex(indexs);
                mBaiduMap.addOverlay(ooPolyline);
            }
        }
        // Closes the waiting dialog even when nothing was drawn, but not while the activity is
        // finishing or once the dialog is already closed.
        if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    private AppCompatButton button = null;
    private InfoWindow mInfoWindow;

    /**
     * Registers the stop marker click handler and reuses one bold button as the InfoWindow
     * content; nothing is registered when stopList is empty.
     */
    private void initBus() {
        button = new AppCompatButton(Utils.getContext());
        button.getPaint().setFakeBoldText(true);//字体加粗
        button.setBackgroundResource(R.drawable.rmap_station_name);
        //绑定Marker点击事件
        if (!stopList.isEmpty()) {
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                public boolean onMarkerClick(final Marker marker) {
                    String title = marker.getTitle();
                    // Bus markers, titled "bus,<busNo>", do nothing here; the click is still
                    // consumed by returning true.
                    if (title != null && title.equals("busstop")) {
                        type = "busstop";
                        // zIndex was set to the stop's list index in drawStop. The bound check
                        // keeps a marker from indexing past a shorter stopList, in which case the
                        // button keeps its previous text.
                        if (marker.getZIndex() < stopList.size()) {
                            button.setText(stopList.get(marker.getZIndex()).getBusStopName());
                        }
                        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        button.setTextColor(ContextCompat.getColor(mContext, R.color.text));
                        LatLng ll = marker.getPosition();
                        // height lifts the window above the marker by the density-based offset
                        // chosen in onCreate.
                        mInfoWindow = new InfoWindow(button, ll, height);
                        //显示InfoWindow
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                    return true;
                }
            });
        }
    }

    private List<BitmapDescriptor> bd_list = new ArrayList<>();

    /**
     * Loads a drawable as a map icon and records it in bd_list so relax can recycle it.
     */
    private BitmapDescriptor createIcon(int i) {
        BitmapDescriptor b = BitmapDescriptorFactory
                .fromResource(i);
        bd_list.add(b);
        return b;
    }

    /**
     * Replaces the stop markers. It removes the previous ones from the map, adds one per stop of
     * the current direction with its list index as zIndex and title "busstop", then centers the
     * map on the middle stop.
     */
    private void drawStop(List<StopEntity> mStopList) {
        if (busStopMarker != null && !busStopMarker.isEmpty()) {
            for (int l = 0; l < busStopMarker.size(); l++) {
                Marker m = busStopMarker.get(l);
                if (m != null) {
                    m.remove();
                }
            }
            busStopMarker.clear();
        }
        //第一个定位到站点中间
        int size = mStopList.size();//有多少个点
        // Indexed like mStopList; slots for stops of the other direction stay null.
        LatLng[] point = new LatLng[size];
        BitmapDescriptor bd = null;
        if (!mStopList.isEmpty()) {
            for (int i = 0; i < point.length; i++) {
                if (upDown.equals(mStopList.get(i).getUpDown())) {
                    //对站点进行定位
                    StopEntity mStop = mStopList.get(i);
                    //经纬度
                    String geoL = mStop.getGeoL();
                    String geoB = mStop.getGeoB();
                    double mGeoL = Double.valueOf(geoL);
                    double mGeoB = Double.valueOf(geoB);
                    point[i] = new LatLng(mGeoL, mGeoB);
                    // Icon by position and direction: for "1" the first stop gets the start icon
                    // and the last the end icon, and for "2" they swap. With five stops in
                    // direction "2", i=0 gets the end icon, i=4 the start icon and i=1..3 the
                    // middle icon.
                    if ("1".equals(upDown)) {
                        if (i == 0) {
                            bd = bd_start_icon;
                        } else if (i == size - 1) {
                            bd = bd_end_pic;
                        } else {
                            bd = bd_middle_icon;
                        }
                    } else {
                        if (i == 0) {
                            bd = bd_end_pic;
                        } else if (i == size - 1) {
                            bd = bd_start_icon;
                        } else {
                            bd = bd_middle_icon;
                        }
                    }
                    // zIndex doubles as the stop's index for the click handler in initBus.
                    OverlayOptions ooB = new MarkerOptions().position(point[i])
                            .icon(bd).zIndex(i);
                    //获取到自定义对象
                    if (mBaiduMap != null) {
                        Marker mbusStopMarker = (Marker) mBaiduMap.addOverlay(ooB);
                        mbusStopMarker.setTitle("busstop");
                        busStopMarker.add(mbusStopMarker);//站点集合
                    }
                }
            }
            // 显示地图的位置
            MapStatus.Builder builder = new MapStatus.Builder();
            // Centers on the middle slot by integer division: 7 stops give point[3], and 6 stops
            // also give point[3].
            builder.target(point[size / 2]);
            builder.zoom(zoomF);

            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * 查询线路GIS位置点，并存入本地数据库
     */
    private void extLineGis() {
        // Downloads the route of both directions for lineNo, stores every point in Realm and
        // collects the points of the current direction into lineList for the "linegis" event.
        final String userNo = PreferencesUtils.getString(this, "USER_NO");
        // Starts empty, so a request that yields no data leaves drawLine with nothing to draw.
        lineList = new ArrayList<>();
        //封装参数
        HashMap<String, String> params = new HashMap<>();
        params.put("userNo", userNo);
        params.put("lineNo", lineNo);
        params.put("cityNo", "411");
        params.put("token", PreferencesUtils.getString(this, "TOKEN"));
        // Request body is the method name plus params, serialized by Gson and then 3DES-encrypted;
        // the other two requests build the same envelope.
        ParamsEntity paramsEntity = new ParamsEntity("fms_extLineGis", params);
        //加密数据
        String post_param = gson.toJson(paramsEntity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", post_des);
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
                        // Branches on the status string. N0001 parses and stores data, N0002 and
                        // E0001 only log, E0002 shows a dialog and releases resources, and any
                        // other status shows a failure toast.
                        String State = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", State);
                        // The activity may have been destroyed while the request ran; its Realm is
                        // then closed and must not be written.
                        if (realm.isClosed()) {
                            return;
                        }
                        if ("N0001".equals(State)) {
                            Log.e("extLineGis", "N0001---------请求成功");
                            try {
                                //获得json格式的串并将请求下来的串解密
                                JSONObject jsonObject = new JSONObject((String) DataParse.parse(response));
                                Log.e("data_decrypt", jsonObject.toString());
                                // Both arrays are required; a missing key throws JSONException
                                // before any Realm write.
                                List<GisLineEntity> upPoints = gson.fromJson(jsonObject.getJSONArray("upPoints").toString(),
                                        new TypeToken<List<GisLineEntity>>() {
                                        }.getType());
                                List<GisLineEntity> downPoints = gson.fromJson(jsonObject.getJSONArray("downPoints").toString(),
                                        new TypeToken<List<GisLineEntity>>() {
                                        }.getType());
                                // One transaction per direction. copyToRealmOrUpdate overwrites
                                // rows with the same id, so a repeated download does not duplicate
                                // points.
                                realm.beginTransaction();
                                for (int i = 0; i < upPoints.size(); i++) {
                                    GisLineEntity mGisLineEntity = upPoints.get(i);
                                    mGisLineEntity.setUpDown("1");
                                    mGisLineEntity.setLineNo(lineNo);
                                    // Id is direction + serial + lineNo + userNo. For example,
                                    // serial 3, lineNo "101" and userNo "7" give "131017" for an
                                    // up point and "231017" for a down point.
                                    String id = "1" + mGisLineEntity.getSerial() + lineNo + userNo;
                                    mGisLineEntity.setId(id);
                                    realm.copyToRealmOrUpdate(mGisLineEntity);
                                    // Only points of the shown direction go into lineList; the
                                    // other direction is still stored, so a later changeTurn finds
                                    // it in Realm.
                                    if ("1".equals(upDown)) {
                                        lineList.add(mGisLineEntity);
                                    }
                                }
                                realm.commitTransaction();
                                realm.beginTransaction();
                                for (int i = 0; i < downPoints.size(); i++) {
                                    GisLineEntity mGisLineEntity = downPoints.get(i);
                                    mGisLineEntity.setUpDown("2");
                                    mGisLineEntity.setLineNo(lineNo);
                                    String id = "2" + mGisLineEntity.getSerial() + lineNo + userNo;
                                    mGisLineEntity.setId(id);
                                    realm.copyToRealmOrUpdate(mGisLineEntity);
                                    if ("2".equals(upDown)) {
                                        lineList.add(mGisLineEntity);
                                    }
                                }
                                realm.commitTransaction();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new MessageEvent("linegis"));
                            }
                        } else if ("N0002".equals(State)) {
                            Log.e("extLineGis", "N0002---------返回数据为空");
                        } else if ("E0001".equals(State)) {
                            Log.e("extLineGis", "E0001---------服务器异常");
                        } else if ("E0002".equals(State)) {
                            // relax also unregisters from EventBus, so the "linegis" post below
                            // does not reach this activity after this status.
                            showarndialog(mContext, application);
                            relax();
                        } else {
                            ToastUtils.show(R.string.faile_work);
                        }
                        // Posted whatever the status, so onEvent runs drawLine and dismisses the
                        // waiting dialog even when lineList stayed empty.
                        EventBus.getDefault().post(new MessageEvent("linegis"));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Only an exception whose class is exactly SocketTimeoutException gets the
                        // timeout toast; subclasses and all other errors get the generic one.
                        if (e != null && e.getClass() != null && e.getClass().equals(SocketTimeoutException.class)) {
                            ToastUtils.show(R.string.error_timeout);
                        } else {
                            ToastUtils.show(R.string.faile_work);
                        }
                        // Also posted on failure, so the waiting dialog is closed through
                        // drawLine.
                        EventBus.getDefault().post(new MessageEvent("linegis"));

                    }
                });
    }

    /**
     * 功能描述：获取上下行站点信息
     */
    private void baseLineBusStop() {
        // A fresh list for this response; drawStop and the stop click handler read it after the
        // "busstop" event.
        stopList = new ArrayList<>();
        final String userNo = PreferencesUtils.getString(this, "USER_NO");
        //封装参数
        HashMap<String, String> params = new HashMap<>();
        params.put("userNo", userNo);
        params.put("lineNo", lineNo);
        params.put("cityNo", "411");
        params.put("token", PreferencesUtils.getString(this, "TOKEN"));
        ParamsEntity paramsEntity = new ParamsEntity("fms_baseLineBusStop", params);
        //加密数据
        String post_param = gson.toJson(paramsEntity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", post_des);
        OkHttpUtils
                .postString()
                .url(AppUtil.BASE_URL)
                .addHeader("equipType", "1")
                .addHeader("version", "1.0")
                .addHeader("productId", NextBusApplication.productId)
                .content(post_des)
                .mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        //解析状态码
                        String State = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", State);
                        if (realm.isClosed()) {
                            return;
                        }
                        if ("N0001".equals(State)) {
                            Log.e("baseLineBusStop", "N0001---------请求成功");
                            //获得json格式的串并将请求下来的串解密
                            try {
                                JSONObject jsonObject = new JSONObject((String) DataParse.parse(response));
                                Log.e("data_decrypt", jsonObject.toString());
                                List<StopEntity> upStop = gson.fromJson(jsonObject.getJSONArray("up").toString(),
                                        new TypeToken<List<StopEntity>>() {
                                        }.getType());
                                List<StopEntity> downStop = gson.fromJson(jsonObject.getJSONArray("down").toString(),
                                        new TypeToken<List<StopEntity>>() {
                                        }.getType());
                                for (int i = 0; i < upStop.size(); i++) {
                                    StopEntity mStop = upStop.get(i);
                                    mStop.setUpDown("1");
                                    mStop.setLineNo(lineNo);
                                    // Id is stop name + stop number + direction + userNo, and
                                    // copyToRealmOrUpdate overwrites any existing row with that
                                    // id.
                                    String id = mStop.getBusStopName() + mStop.getBusstopNo() + mStop.getUpDown() + userNo;
                                    mStop.setId(id);
                                    // Each stop is written in its own transaction, unlike the
                                    // route points, which share one transaction per direction.
                                    realm.beginTransaction();
                                    realm.copyToRealmOrUpdate(mStop);
                                    realm.commitTransaction();
                                    // stopList receives only the shown direction, in response
                                    // order, and that order becomes the marker zIndex order in
                                    // drawStop.
                                    if ("1".equals(upDown)) {
                                        stopList.add(mStop);
                                    }
                                }
                                for (int i = 0; i < downStop.size(); i++) {
                                    StopEntity mStop = downStop.get(i);
                                    mStop.setUpDown("2");
                                    mStop.setLineNo(lineNo);
                                    String id = mStop.getBusStopName() + mStop.getBusstopNo() + mStop.getUpDown() + userNo;
                                    mStop.setId(id);
                                    realm.beginTransaction();
                                    realm.copyToRealmOrUpdate(mStop);
                                    realm.commitTransaction();
                                    if ("2".equals(upDown)) {
                                        stopList.add(mStop);
                                    }
                                }

                                // Only a fully parsed response triggers drawing; on any other
                                // status or a JSON error no "busstop" event is sent.
                                EventBus.getDefault().post(new MessageEvent("busstop"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("N0002".equals(State)) {
                            Log.e("baseLineBusStop", "N0002---------返回数据为空");
                        } else if ("E0001".equals(State)) {
                            Log.e("baseLineBusStop", "E0001---------服务器异常");
                        } else if ("E0002".equals(State)) {
                            relax();
                            showarndialog(mContext, application);
                        } else {
                            // This branch closes the dialog directly; the N0002 and E0001 branches
                            // only log.
                            if (waitingDialog != null && !((Activity) mContext).isFinishing() && waitingDialog.isShowing()) {
                                waitingDialog.dismiss();
                            }
                            ToastUtils.show(R.string.faile_work);
                        }
                    }
                });
    }

    /**
     * 功能描述：获取在途车辆信息
     */
    private void extCurrentStateActual() {
        //给地图添加覆盖物实时更新位置
        final String userNo = PreferencesUtils.getString(this, "USER_NO");
        //封装参数
        HashMap<String, String> params = new HashMap<>();
        params.put("userNo", userNo);
        params.put("lineNo", lineNo);
        params.put("cityNo", "411");
        params.put("token", PreferencesUtils.getString(this, "TOKEN"));
        ParamsEntity paramsEntity = new ParamsEntity("fms_extCurrentStateActual", params);
        //加密数据
        Gson gson = new Gson();
        String post_param = gson.toJson(paramsEntity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.e("post_des", post_des);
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
                        //            解析状态码
                        String State = String.valueOf(DataParse.satePaese(response, false));
                        Log.e("State", State);
                        // There is no closed-Realm check here because this callback does not touch
                        // Realm; statuses not listed below leave busList as it was.
                        if ("N0001".equals(State)) {
                            Log.e("extCurrentStateActual", "N0001---------请求成功");
                            //获得json格式的串并将请求下来的串解密
                            try {
                                // busList is emptied before parsing, and both arrays are read
                                // before any bus is added, so a missing key leaves busList empty
                                // and the next tick draws no buses.
                                busList.clear();
                                JSONObject jsonObject = new JSONObject((String) DataParse.parse(response));
                                Log.e("data_decrypt", jsonObject.toString());
                                List<RunningBusEntity> runUp = gson.fromJson(jsonObject.getJSONArray("runUp").toString(),
                                        new TypeToken<List<RunningBusEntity>>() {
                                        }.getType());//上行
                                List<RunningBusEntity> runDown = gson.fromJson(jsonObject.getJSONArray("runDown").toString(),
                                        new TypeToken<List<RunningBusEntity>>() {
                                        }.getType());//下行
                                // Both directions are kept and each bus is tagged "1" or "2", so
                                // pbHandler and the bus click handler can filter by upDown.
                                for (int i = 0; i < runUp.size(); i++) {
                                    RunningBusEntity runningBusEntity = runUp.get(i);
                                    runningBusEntity.setUpdown("1");
                                    runningBusEntity.setLineNo(lineNo);
                                    busList.add(runningBusEntity);
                                    Log.e("上行的运行车辆", runningBusEntity.toString());
                                }
                                for (int i = 0; i < runDown.size(); i++) {
                                    RunningBusEntity runningBusEntity = runDown.get(i);
                                    runningBusEntity.setUpdown("2");
                                    runningBusEntity.setLineNo(lineNo);
                                    busList.add(runningBusEntity);
                                    Log.e("下行的运行车辆", runningBusEntity.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("N0002".equals(State)) {
                            Log.e("extCurrentStateActual", "N0002---------返回数据为空");
                        } else if ("E0001".equals(State)) {
                            Log.e("extCurrentStateActual", "E0001---------服务器异常");
                        } else if ("E0002".equals(State)) {
                            // relax cancels the timer, so refreshing stops after this status.
                            showarndialog(mContext, application);
                            relax();
                        }
                    }
                });
    }

    /*
     * 切换上下行
     */
    private void changeTurn() {
        // Any value other than "1" switches to "1".
        if ("1".equals(upDown)) {
            upDown = "2";
        } else {
            upDown = "1";
        }
        // Clears every overlay, including the route and all markers; drawBusAndLine then restarts
        // the timer and redraws for the new direction from Realm or the network.
        mBaiduMap.clear();
        drawBusAndLine();
    }

    /**
     * Bound to the thread that creates the activity, the main thread, so handleMessage may draw on
     * the map; the timer thread only posts messages to it.
     */
    private Handler pbHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message starts a new bus fetch and re-registers the bus click handler. The
            // markers drawn below come from busList as filled by an earlier response, since this
            // request completes later through its callback.
            extCurrentStateActual();
            initBusClick();
            // 1 is the value the timer task sends.
            if (msg.what == 1) {
                //改变上下行气泡要隐藏
                if ("bus".equals(type)) {
                    mBaiduMap.hideInfoWindow();
                }
                //删除上一轮的在线车辆
                if (busMarker != null && !busMarker.isEmpty()) {
                    for (int k = 0; k < busMarker.size(); k++) {
                        Marker marker = busMarker.get(k);
                        if (marker != null) {
                            marker.remove();
                        }
                    }
                }
                if (busMarker != null) {
                    busMarker.clear();
                }
                for (RunningBusEntity mBus : busList) {
                    // Only buses of the shown direction are drawn.
                    if (upDown.equals(mBus.getUpdown())) {
                        String geoL = mBus.getGeoL();
                        String geoB = mBus.getGeoB();
                        double mGeoL = Double.valueOf(geoL);
                        double mGeoB = Double.valueOf(geoB);
                        // This local LatLng named upDown shadows the field only from its
                        // declaration onward, so the direction check above still reads the field.
                        LatLng upDown = new LatLng(mGeoL, mGeoB);
                        MarkerOptions ooRunningBus = new MarkerOptions()
                                .position(upDown).icon(bd_bus).zIndex(100);
                        if (mBaiduMap != null) {
                            Marker mBusMarker = (Marker) mBaiduMap.addOverlay(ooRunningBus);
                            //将这些变量在marker 维护过去直接获取就可以了
                            mBusMarker.setTitle("bus" + "," + mBus.getBusNo());
                            busMarker.add(mBusMarker);
                        }
                    }
                }
            }
        }
    };

    /**
     * 正在跑的车辆点击事件
     */
    private void initBusClick() {
        // Handles bus markers only: a title whose first comma-separated part is not "bus" is
        // consumed without action. For a bus, it looks the bus up in busList by busNo and
        // direction and shows its speed and plate code in an InfoWindow.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                String busNo;
                String title = marker.getTitle();//得到点击对象的图标
                if (title != null) {
                    String[] strings = title.split(",");//车辆对象信息
                    if (strings[0].equals("bus")) {
                        busNo = strings[1];//车辆Id
                    } else {
                        return true;
                    }
                    type = "bus";
                    View layout = LayoutInflater.from(ActualMapActivity2.this).
                            inflate(R.layout.map_marker, null);
                    TextView speed = (TextView) layout.findViewById(R.id.speed);
                    TextView distance = (TextView) layout.findViewById(R.id.distance);
                    LatLng ll = marker.getPosition();
                    // The first match wins; with no match, the window shows the layout's default
                    // texts.
                    for (RunningBusEntity mBus : busList) {
                        if (mBus != null && upDown.equals(mBus.getUpdown())) {
                            if (busNo.equals(mBus.getBusNo())) {
                                speed.setText(getString(R.string.speed) + mBus.getSpeed() + getString(R.string.distance_unit));
                                distance.setText(getString(R.string.alarm_busPlateCode) + mBus.getBusCode());
                                break;
                            }
                        }
                    }
                    mInfoWindow = new InfoWindow(layout, ll, height);
                    //显示InfoWindow
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                return true;
            }
        });
    }

    /**
     * Starts the bus refresh: the Timer fires immediately and then every SP_SPEED milliseconds
     * (10000 when unset), and each run posts what=1 to pbHandler.
     */
    private void drawBus() {
        //如果实例化之前被开启 防止实例化多个对象关闭之前的timer:
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        //实例化timer对象
        timer = new Timer();
        // A TimerTask cannot be scheduled twice, so a new one is built on each call.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                pbHandler.sendMessage(message);
            }
        };
        //无延迟启动，按SP_SPEED的间隔执行
        int speed = PreferencesUtils.getInt(Utils.getContext(), "SP_SPEED", 10000);

        timer.schedule(task, 0L, speed);
    }

    @Override
    protected void onDestroy() {
        // relax runs before the Realm is closed; network callbacks that arrive later see
        // isClosed() and return.
        super.onDestroy();
        mMapView.onDestroy();
        relax();
        realm.close();
    }

    /**
     * 关闭Timer， TimerTask，EventBus，主要是释放内存
     */
    private void relax() {
        //防止内存泄露
        if (busMarker != null) {
            busMarker.clear();
        }
        if (busStopMarker != null) {
            busStopMarker.clear();
        }
        if (busList != null) {
            busList.clear();
        }
        // Recycles both route textures and every icon created through createIcon.
        if (up_mRedTexture != null) {
            up_mRedTexture.recycle();
        }
        if (down_mRedTexture != null) {
            down_mRedTexture.recycle();
        }
        for (BitmapDescriptor b : bd_list) {
            if (b != null) {
                b.recycle();
            }
        }
        // Stops the refresh cycle, so pbHandler receives no more timer messages.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        // After this, no posted MessageEvent reaches onEvent.
        EventBus.getDefault().unregister(this);
    }
}
