/*
 * Shows one position, passed in as "lat" and "lng" extras, on a Baidu map with a flag marker and
 * then a label with its street address. onCreate initialises the map SDK, builds the views,
 * centres the map at zoom 14 and adds the marker, then starts a reverse geocode half a second
 * later. The geocode listener writes the street text into the shared address field and, on the UI
 * thread, shows the reused button as an info window above the marker. The MapView is driven
 * through the activity's resume, pause and destroy callbacks.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.ViewGroup;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.Utils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class CarLocationActivity extends BaseActivity {

    private MapView mMapView;
    private Context mContext;
    private double latitude, longtitude;
    private NextBusApplication application;
    BitmapDescriptor mRedTexture;
    MarkerOptions opcar;
    private LatLng latLng;
    private AppCompatButton button;
    private BaiduMap mBaiduMap;
    private String address = "";
    private float screenDensity;
    /**
     * Vertical pixel offset of the address info window from the marker; onCreate always overwrites
     * this starting value from the screen density.
     */
    private int height = -60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Baidu SDK has to be initialised before setContentView inflates the layout holding
        // the MapView.
        SDKInitializer.initialize(Utils.getContext());
        setContentView(R.layout.activity_car_location);
        setTopTitle(R.string.car_locationg);
        application = (NextBusApplication) getApplication();
        application.activities_List.add(this);
        mContext = this;
        DisplayTool instance = DisplayTool.getInstance();
        screenDensity = instance.getDensity();
        // Denser screens get a larger upward offset: a density of 3.0 gives -70, while 2.0 or
        // exactly 2.5 gives -45.
        if (screenDensity > 2.5) {
            height = -70;
        } else {
            height = -45;
        }

        // initView must run first, because the marker below uses mRedTexture and mBaiduMap, which
        // it sets.
        initView();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras there is no marker, centring or address lookup, and the map keeps its
        // default view; a missing "lat" or "lng" key reads as 0.0.
        if (bundle != null) {

            latitude = bundle.getDouble("lat");
            longtitude = bundle.getDouble("lng");
            latLng = new LatLng(latitude, longtitude);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng);
            builder.zoom(14.0f);


            opcar = new MarkerOptions().position(latLng).icon(mRedTexture);
            opcar.animateType(MarkerOptions.MarkerAnimateType.grow);
            mBaiduMap.addOverlay(opcar);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // The Handler is created on the main thread, so the lookup starts there 500 ms later,
            // after the map status has been applied.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getAddressByLatLng(latLng);
                }
            }, 500);
        }
    }

    private void initView() {

        mRedTexture = createIcon(R.drawable.hongqi);
        mMapView = (MapView) findViewById(R.id.carMapview);
        mBaiduMap = mMapView.getMap();
        button = new AppCompatButton(Utils.getContext());
        button.getPaint().setFakeBoldText(true); // 字体加粗
        button.setBackgroundResource(R.drawable.rmap_station_name);
    }

    private BitmapDescriptor createIcon(int res) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(res);
        return icon;
    }

    /**
     * Starts an asynchronous reverse geocode for the given point. The returned string is the
     * address field as it stands at call time; the lookup result is applied only through the
     * listener.
     */
    private String getAddressByLatLng(LatLng mLatLng) {
        // 创建地理编码检索实例
        GeoCoder geoCoder = GeoCoder.newInstance();
        // 创建反地理编码检索的参数类
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(mLatLng);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null or failed result leaves the address and the map unchanged.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {

                    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {

                        // The label is the street name followed directly by the street number,
                        // with no separator.
                        address = result.getAddressDetail().street + result.getAddressDetail().streetNumber;
                        // Views may only be touched on the UI thread, so the button update and the
                        // info window are posted there.
                        CarLocationActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                button.setText(address);
                                button.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                button.setTextColor(ContextCompat.getColor(mContext, R.color.text));

                                // Anchored at the activity's latLng field, not the method
                                // argument; the two are the same point when called from onCreate.
                                InfoWindow window = new InfoWindow(button, latLng, height);
                                mBaiduMap.showInfoWindow(window);
                            }
                        });
                    } else
                        return;

                }
            }
        });
        return address;
    }


    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
    }

}
