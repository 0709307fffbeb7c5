/*
 * Shows live video from the DVR channels of one bus on a grid of SurfaceViews and plays the audio
 * of one enlarged channel. onCreate posts an encrypted terminal-state request; a successful reply
 * supplies the device serial, loginVedio opens a DvrNet device handle, and the channel picker
 * calls startPlay for each checked channel. Each AVStream delivers RGB_565 frames to
 * mRealPlayInterface, which copies them into a per-channel buffer that SimpleDraw scales onto the
 * SurfaceView at the same index in list_sv. Audio goes through mAudioTrackInterface into one
 * shared AudioTrack. Tapping a view enlarges it and enables its sound; back returns to the grid,
 * or stops every stream on a worker thread and then finishes.
 */
package cn.com.tordevia.nextbusee.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.common.NetCallBack;
import cn.com.tordevia.nextbusee.entity.ExtTerminalStateEntity;
import cn.com.tordevia.nextbusee.entity.ParamsEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.CryptValiUtil;
import cn.com.tordevia.nextbusee.utils.DataParse;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.LogUtils;
import cn.com.tordevia.nextbusee.utils.PreferencesUtils;
import cn.com.tordevia.nextbusee.utils.ThreadPoolUtil;
import cn.com.tordevia.nextbusee.utils.ToastUtils;
import cn.com.tordevia.nextbusee.utils.Utils;

import com.dvr.avstream.AVStream;
import com.dvr.avstream.AudioTrackInterface;
import com.dvr.avstream.RealPlayInterface;
import com.dvr.net.AccInfo;
import com.dvr.net.AccelInfo;
import com.dvr.net.DvrNet;
import com.dvr.net.IOInfo;
import com.dvr.net.IRegisterIOTCListener;
import com.dvr.net.MultiplaybackInterface;
import com.dvr.net.OBDInfo;
import com.dvr.net.PBInfo;
import com.dvr.net.PluseInfo;
import com.dvr.net.PunchCardInfo;
import com.dvr.net.SensorInfo;
import com.dvr.net.SimpleGPSInfo;
import com.dvr.net.StateInfo;
import com.dvr.net.X6Info;
import com.google.gson.Gson;
import com.mdvr.BlackBox.BlackBoxAccelFrame;
import com.mdvr.BlackBox.BlackBoxAlarmFrame;
import com.mdvr.BlackBox.BlackBoxGpsFrame;
import com.mdvr.BlackBox.BlackBoxStateFrame;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MultiplaybackInterface for playback frames and IRegisterIOTCListener for DvrNet
 * events; every receive* callback below returns 0 and does nothing else.
 */
public class PlayVedioActivity extends BaseActivity implements MultiplaybackInterface, IRegisterIOTCListener {
    private static final String TAG = PlayVedioActivity.class.getName();
    /**
     * Sizes the per-channel arrays; the SDK channel number is used directly as an index, so it
     * must stay below 32.
     */
    private static final int MAX_CHANNEL_COUNT = 32;
    /**
     * Matches the motion grid in drawGrid: 22 columns × 18 rows = 396 cells.
     */
    private static final int MAX_MD_COUNT = 396;
    private static final int REQUECT_CODE_SDCARD = 2;
    /**
     * The audio parameters are 8 kHz, mono and 16-bit PCM; bufferSize is the platform minimum for
     * them, computed once when the class loads, and it is reused for trackplayer.
     */
    private static final int sampleRateInHz = 8000;
    private static final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    private static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private static final int bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    /**
     * Static, so one device handle is shared by every instance; goOnKeyDown takes non-null as
     * "logged in", and onDestroy closes it and sets it back to null.
     */
    public static DvrNet mDvrNet;
    public SurfaceView mSurfaceView1, mSurfaceView2, mSurfaceView3, mSurfaceView4;
    public Paint mbgPaint;
    public Paint mfgPaint;
    /**
     * surfaceview8 is sized and hidden but is never added to list_sv, so no frame or tap handler
     * reaches it through that list.
     */
    SurfaceView surfaceview5, surfaceview6, surfaceview7, surfaceview8;
    Space space1, space2, space3, space4;
    LinearLayout previewVideoParent;

    @BindView(R.id.toolbar_title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar_all)
    Toolbar toolbarAll;
    @BindView(R.id.toolbar_right_btn)
    Button toolbarRightBtn;
    private String busNo;
    private NextBusApplication application;
    private Dialog dialog_show;
    private SurfaceView dialog_surfaceview;
    private TextView tvState;
    /**
     * Set in onCreate to list_sv.size(), which is 7; it bounds the loops in requestSdcardSuccess,
     * startPlay() and stopPlay().
     */
    private int openChannelNum = 0; //通道数目
    /**
     * Per-channel play state: 0 means AVStream.StartPlay returned 0, and 1 means not started or
     * failed. requestSdcardSuccess seeds every channel with 1, and startPlay overwrites the entry,
     * because append on an existing key replaces its value.
     */
    private SparseIntArray mSuccessPlaySA = new SparseIntArray();
    /**
     * Channel → sound flag. InputAudioData writes PCM only while the entry for mapWhich is true;
     * setVolumn and closeVolumn toggle it.
     */
    private Map<Integer, Boolean> isPlayVolum = new HashMap<Integer, Boolean>();
    /**
     * mAVStream, VideoBlt, mPixel and bytebuffer are parallel arrays indexed by channel;
     * bytebuffer[n] wraps mPixel[n], so the two must be replaced together.
     */
    public AVStream[] mAVStream = new AVStream[MAX_CHANNEL_COUNT];
    public Bitmap[] VideoBlt = new Bitmap[MAX_CHANNEL_COUNT];
    public byte[][] mPixel = new byte[MAX_CHANNEL_COUNT][];
    /**
     * The last frame size seen on any channel; SimpleDraw scales with these shared values rather
     * than its own arguments.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Position in this list is the channel index: views 1–7 map to channels 0–6.
     */
    private List<SurfaceView> list_sv = new ArrayList<>();
    public ByteBuffer[] bytebuffer = new ByteBuffer[MAX_CHANNEL_COUNT];
    /**
     * Motion cells read by drawGrid at index row × 22 + column.
     */
    public Boolean[] mMDArray = new Boolean[MAX_MD_COUNT];
    private Context mContext;
    /**
     * Channel of the enlarged view; it stays -1 until the first tap, so no audio is written before
     * that.
     */
    private int mapWhich = -1;
    /**
     * True while one view fills the screen; frames for other channels are then not drawn at all.
     */
    private boolean hasFirstClickSV = false;
    private ExecutorService service = ThreadPoolUtil.getThreadPool();
    /**
     * True while the enlarged view is shown in landscape; goOnKeyDown ignores back in that state.
     */
    private boolean isFullscreen = false;
    /**
     * A single LayoutParams object is handed to every grid view, so changing its width or height
     * changes the size all of them share.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Arguments for DvrNet.GetDeviceHandle in loginVedio; serial is overwritten by the prdtid
     * field of the terminal-state reply before login.
     */
    private String regserverip = Utils.getContext().getString(R.string.dvr_server_ip); //服务器IP或者域名
    private int regserverport = 5556;//服务器端口
    private String transserverip = Utils.getContext().getString(R.string.dvr_server_ip); //设备连接用的IP或者域名
    private int transserverport = 17891;//连接端口
    private int nLinkType = 124;
    private String serial = "YOUR_DEVICE_SERIAL";//设备的序列号
    private String username = "admin";
    private String password = "YOUR_PASSWORD";
    /**
     * Six times the vedio_space_margin dimension; it is subtracted from the screen width before
     * halving it into two columns.
     */
    private int marignInt = 0;
    /**
     * Set true when GetDeviceHandle returns a non-null map; requestSdcardSuccess opens the channel
     * picker only when this is true.
     */
    private boolean hasSuccessLogin;
    /**
     * 回调的视频流数据
     */
    public RealPlayInterface mRealPlayInterface = new RealPlayInterface() {
        @Override
        public void RealPlayRGBFrame(int nChannel, byte[] argb, int nWidth, int nHeight) {
            // Frames with no data or a zero dimension are logged and dropped without drawing.
            if (argb == null || nWidth == 0 || nHeight == 0) {
                LogUtils.e(TAG, "[RealPlayInterface] nWidth = " + nWidth + "nHeight =" + nHeight);
            } else {
                // RGB_565: two bytes per pixel
                final int size = nWidth * nHeight * 2;
                // Worked size: a 704×576 frame needs 704 × 576 × 2 = 811,008 bytes. The buffer is
                // reallocated only when too small, so it only grows, and the ByteBuffer is
                // rewrapped so SimpleDraw reads the new array.
                if (mPixel[nChannel] == null) {
                    mPixel[nChannel] = new byte[size];
                    bytebuffer[nChannel] = ByteBuffer.wrap(mPixel[nChannel]);
                } else if (mPixel[nChannel].length < size) {
                    mPixel[nChannel] = new byte[size];
                    bytebuffer[nChannel] = ByteBuffer.wrap(mPixel[nChannel]);
                }
                if (mWidth != nWidth || mHeight != nHeight) {
                    mWidth = nWidth;
                    mHeight = nHeight;
                }
                // Checked after allocation, so an empty frame still resizes the buffer but draws
                // nothing.
                if (argb.length == 0) {
                    return;
                }
                try {
                    // System.arraycopy checks bounds before copying; if argb is shorter than size,
                    // nothing is copied, the error is logged, and the previous pixels are drawn
                    // again.
                    System.arraycopy(argb, 0, mPixel[nChannel], 0, size);
                } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                    LogUtils.e(TAG, "[RealPlayInterface] nWidth = " + nWidth + "nHeight =" + nHeight);
                    LogUtils.e(TAG, "[RealPlayInterface] data.length = " + argb.length + "mPixel.length = " + mPixel.length);
                }
                // Drawing happens synchronously on the callback thread. In single-view mode only
                // frames from mapWhich reach its view; in grid mode each channel draws into its
                // own view.
                if (hasFirstClickSV) {
                    LogUtils.e(TAG, "---------------[RealPlayInterface]" + nChannel + "nWidth = " + nWidth + "nHeight =" + nHeight);
                    // Channels at or above list_sv.size() (7) have no view and are skipped.
                    if (nChannel < list_sv.size() && mapWhich == nChannel) {
                        startTask(list_sv.get(mapWhich), nChannel, nWidth, nHeight, mPixel[mapWhich]);
                    }
                } else {
                    LogUtils.e(TAG, "[RealPlayInterface]" + nChannel + "nWidth = " + nWidth + "nHeight =" + nHeight);
                    if (nChannel < list_sv.size()) {
                        startTask(list_sv.get(nChannel), nChannel, nWidth, nHeight, mPixel[nChannel]);
                    }
                }
            }
        }
    };
    /**
     * isClosingStr is the title prefix that stopPlay combines with "(n/7)" progress; progress
     * records the channel being stopped.
     */
    private ProgressDialog waitingDialog;
    private String isClosingStr = "";
    private int progress;

    public AudioTrackInterface mAudioTrackInterface = new AudioTrackInterface() {
        @Override
        public void InputAudioData(int nChannel, byte[] pcm, int nLength) {
            // Empty audio chunks are ignored.
            if (pcm == null || nLength == 0) {
                return;
            }
            if (trackplayer != null && trackplayer.getState() == AudioTrack.STATE_INITIALIZED) {
                // Audio is written only for the enlarged channel and only after setVolumn marked
                // it true; with mapWhich at -1 there is no key, so nothing plays.
                if (isPlayVolum == null || !isPlayVolum.containsKey(mapWhich) || !isPlayVolum.get(mapWhich)) {
                    return;
                }
                if (nChannel == mapWhich) {
                    trackplayer.write(pcm, 0, nLength);
                }
            }
        }
    };
    /**
     * One stream-mode AudioTrack is shared by all channels; startPlay calls play() on it for each
     * new stream, and onDestroy releases it.
     */
    private AudioTrack trackplayer = new AudioTrack(AudioManager.STREAM_MUSIC,
            sampleRateInHz, channelConfig,
            audioFormat, bufferSize, AudioTrack.MODE_STREAM);
    private static final String[] ANDROID_VERSIONS = {
            "视频1", "视频2", "视频3", "Froyo", "Gingerbread", "Honeycomb",
            "Ice Cream Sandwich", "Jelly Bean", "KitKat", "Lollipop", "Marshmallow"
    };

    /**
     * Despite the name, the list holds the storage-write permission; hasCompleteLOCATION checks
     * every entry in it.
     */
    private static final String[] locationPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vedio);
        application = (NextBusApplication) getApplication();
        // Registers this activity in the application's list of open activities.
        application.activities_List.add(this);
        ButterKnife.bind(this);
        mContext = this;
        // Starts locked to portrait; goOneSurfaceView switches to sensor orientation so that
        // rotating the device triggers onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            busNo = bundle.getString("busNo");
        }
        marignInt = (int) (getResources().getDimension(R.dimen.vedio_space_margin) * 6);
        setTopTitle(R.string.vedio_title);
        // The right toolbar button is resized to 30 dp square and opens the channel picker.
        ViewGroup.LayoutParams layoutParams = toolbarRightBtn.getLayoutParams();
        layoutParams.height = DisplayTool.getInstance().convertDP2PX(30);
        layoutParams.width = DisplayTool.getInstance().convertDP2PX(30);
        toolbarRightBtn.setLayoutParams(layoutParams);
        toolbarRightBtn.setVisibility(View.VISIBLE);
        toolbarRightBtn.setBackgroundResource(R.drawable.vedio_ge);
        toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMoreChoice();
            }
        });
        // The navigation icon behaves like the back key.
        toolbarAll.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOnKeyDown();
            }
        });
        mSurfaceView1 = (SurfaceView) findViewById(R.id.surfaceview1);
        mSurfaceView2 = (SurfaceView) findViewById(R.id.surfaceview2);
        mSurfaceView3 = (SurfaceView) findViewById(R.id.surfaceview3);
        mSurfaceView4 = (SurfaceView) findViewById(R.id.surfaceview4);
        surfaceview5 = (SurfaceView) findViewById(R.id.surfaceview5);
        surfaceview6 = (SurfaceView) findViewById(R.id.surfaceview6);
        surfaceview7 = (SurfaceView) findViewById(R.id.surfaceview7);
        surfaceview8 = (SurfaceView) findViewById(R.id.surfaceview8);
        list_sv.add(mSurfaceView1);
        list_sv.add(mSurfaceView2);
        list_sv.add(mSurfaceView3);
        list_sv.add(mSurfaceView4);
        // Views 5–7 are made visible in code; surfaceview8 stays invisible.
        surfaceview5.setVisibility(View.VISIBLE);
        surfaceview6.setVisibility(View.VISIBLE);
        surfaceview7.setVisibility(View.VISIBLE);
        surfaceview8.setVisibility(View.INVISIBLE);
        list_sv.add(surfaceview5);
        list_sv.add(surfaceview6);
        list_sv.add(surfaceview7);
        screenWidth = DisplayTool.getInstance().getScreenWidth();
        screenHeight = DisplayTool.getInstance().getScreenHeight();
        // Two columns at 16:9: with screenWidth 1080 and marignInt 60, width = (1080 − 60) / 2 =
        // 510 and height = 510 × 9 / 16 = 286 after integer division.
        this.layoutParams.width = (screenWidth - marignInt) / 2;
        this.layoutParams.height = this.layoutParams.width * 9 / 16;
        surfaceview8.setLayoutParams(this.layoutParams);
        for (SurfaceView sv : list_sv) {
            sv.setOnClickListener(new ONclickListen());
            sv.setClickable(true);
            sv.setZOrderOnTop(true);
            sv.setLayoutParams(this.layoutParams);
        }
        openChannelNum = list_sv.size();
        // On API 23 and above, loading starts only if storage permission is already granted; no
        // request is made here.
        if (Build.VERSION.SDK_INT >= 23) {
            if (hasCompleteLOCATION()) {  //当前有权限的话
                extTerminalState();
            }
        } else {
            extTerminalState();
        }

    }

    /**
     * Seven-channel multi-select; AlertDialog writes each toggle into the selected array itself,
     * so the empty listener is enough to record choices.
     */
    private void dialogMoreChoice() {
        final boolean[] selected = new boolean[]{false, false, false, false, false, false, false};
        final String[] aihao = new String[]{"通道一", "通道二", "通道三", "通道四", "通道五", "通道六", "通道七"};
        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setTitle("请选择需要查看的视频通道");
        build.setIcon(R.mipmap.appicon);
        // Not cancelable and with no negative button, so the dialog can be closed only through the
        // confirm button.
        build.setCancelable(false);
        build.setMultiChoiceItems(aihao, selected, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            }
        });
        // On confirm, every running stream is stopped on a background thread because the SDK stop
        // calls would block the UI. The chosen channels start on the UI thread afterwards, so
        // stopped and new streams never overlap.
        build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isClosingStr = getString(R.string.play_pro_wait_close);
                showWaitingDialog();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        stopPlay();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (waitingDialog != null && waitingDialog.isShowing() && !((Activity) mContext).isFinishing()) {
                                    waitingDialog.dismiss();
                                }
                                // Index i of selected is also the channel and list_sv index passed
                                // to startPlay(int).
                                for (int i = 0; i < selected.length; i++) {
                                    Log.e("tester", "---------" + selected[i]);
                                    if (selected[i]) {
                                        startPlay(i);
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        build.create().show();
    }

    /**
     * Returns false at the first permission that PackageManager reports as not granted, and true
     * when all are granted.
     */
    private boolean hasCompleteLOCATION() {
        PackageManager pm = mContext.getPackageManager();
        for (String per : locationPermission) {
            boolean hasPermission = (pm.checkPermission(per, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                return false;
            }
        }
        return true;
    }


    /**
     * Runs after the terminal-state reply supplies a serial. It logs in, seeds all 7 channels as
     * not playing (1), and offers the picker only when login succeeded.
     */
    public void requestSdcardSuccess() {
        loginVedio();
        for (int i = 0; i < openChannelNum; i++) {
            mSuccessPlaySA.append(i, 1);
        }
        if (hasSuccessLogin) {
            dialogMoreChoice();
        } else {
            LogUtils.e(TAG, "------------requestSdcardSuccess：登录失败--------------");
        }
    }

    //视频获取终端动态数据
    private void extTerminalState() {
        HashMap<String, String> map = new HashMap<String, String>();
        String userNo = PreferencesUtils.getString(this, "USER_NO");
        map.put("userNo", userNo);
        map.put("busNo", busNo);
        map.put("cityNo", "411");
        map.put("token", PreferencesUtils.getString(this, "TOKEN"));
        ParamsEntity entity = new ParamsEntity("fms_extTerminalState", map);
        Gson gson = new Gson();
        String json_param = gson.toJson(entity);//请求参数
        String post_param = null;
        try {
            post_param = CryptValiUtil.encrypt3DES(json_param);//加密
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(AppUtil.SERVER + "/AppWebService/service/serviceProxy/").addHeader("equipType", NextBusApplication.getEquipType())
                .addHeader("version", NextBusApplication.getVersion())
                .addHeader("productId", NextBusApplication.getProductId())
                .content(post_param).mediaType(AppUtil.MEDIA_TYPE)
                .build()
                .execute(new NetCallBack() {
                    @Override
                    public void onSuccess(String result_ResourceAddress) {
                        String code = String.valueOf(DataParse.satePaese(result_ResourceAddress, false));
                        LogUtils.e(TAG, "State:" + code);
                        // N0001 means success: the decoded data is parsed into
                        // ExtTerminalStateEntity, and its prdtid becomes the device serial. E0002
                        // shows the application's dialog through BaseActivity. Any other code is
                        // ignored.
                        if ("N0001".equals(code)) {
                            LogUtils.e(TAG, "N0001---------请求成功");
                            try {
                                JSONObject jb_require = new JSONObject((String) DataParse.parse(result_ResourceAddress));
                                LogUtils.e(TAG, "-------------data_decrypt:" + jb_require.toString());

                                Gson gson = new Gson();
                                ExtTerminalStateEntity obj = gson.fromJson(jb_require.toString(), ExtTerminalStateEntity.class);
                                serial = obj.getPrdtid();
                                // Without a serial no login is attempted and a toast is shown
                                // instead.
                                if (serial == null) {
                                    ToastUtils.show(R.string.vir_vedioid);
                                } else {
                                    requestSdcardSuccess();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("E0002".equals(code)) {
                            BaseActivity.showarndialog(mContext, application);
                        }
                    }

                });

    }

    /**
     * Tap handler for grid views: it maps the view id to its channel index and enlarges that view.
     */
    private class ONclickListen implements View.OnClickListener {

        //打开全屏
        @Override
        public void onClick(View v) {
            // Taps are handled only while the grid is showing; once a view is enlarged, taps do
            // nothing until back is pressed.
            if (!hasFirstClickSV) { //还没有点击过surfaceview
                if (v.getId() == R.id.surfaceview1) {
                    mapWhich = 0;
                } else if (v.getId() == R.id.surfaceview2) {
                    mapWhich = 1;
                } else if (v.getId() == R.id.surfaceview3) {
                    mapWhich = 2;
                } else if (v.getId() == R.id.surfaceview4) {
                    mapWhich = 3;
                } else if (v.getId() == R.id.surfaceview5) {
                    mapWhich = 4;
                } else if (v.getId() == R.id.surfaceview6) {
                    mapWhich = 5;
                } else if (v.getId() == R.id.surfaceview7) {
                    mapWhich = 6;
                } else if (v.getId() == R.id.surfaceview8) {
                    mapWhich = 7;
                }
                goOneSurfaceView(mapWhich);
                // Sound is turned on only if this channel started successfully; see setVolumn.
                setVolumn(mapWhich);
            }
        }
    }

    /**
     * Three-way back handling, debounced by DoubleClickUtil: an enlarged portrait view returns to
     * the grid and is muted, an enlarged landscape view ignores back, and the grid closes the
     * activity.
     */
    private void goOnKeyDown() {
        if (!DoubleClickUtil.isFastDoubleClick()) {
            if (hasFirstClickSV && !isFullscreen) {//点击过，多屏变单屏不在全屏
                returnLayout(mapWhich);
                closeVolumn(mapWhich);
                hasFirstClickSV = false;
            } else if (isFullscreen && hasFirstClickSV) {//在全屏里
                return;
            } else {//单屏还没有按过
                // After login the streams must be stopped before finishing; stopping runs on a
                // worker thread behind the waiting dialog, and finish() is posted back to the UI
                // thread.
                if (mDvrNet != null) {//显示登录了
                    isClosingStr = getString(R.string.play_pro_close);
                    showWaitingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            stopPlay();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (waitingDialog != null && waitingDialog.isShowing() && !((Activity) mContext).isFinishing()) {
                                        waitingDialog.dismiss();
                                    }
                                    finish();
                                }
                            });
                        }
                    }).start();
                } else {//没有返回用户信息时，
                    finish();
                }
            }
        }
    }

    /**
     * Replaces any earlier dialog with a new indeterminate one that can't be cancelled; stopPlay
     * later rewrites its title with progress.
     */
    private void showWaitingDialog() {
        if (waitingDialog != null && !((Activity) mContext).isFinishing()) {
            waitingDialog = null;
        }
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setTitle(R.string.play_pro_wait_close);
        waitingDialog.setMessage(getString(R.string.play_pro_wating));
        waitingDialog.setIndeterminate(true);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    /**
     * Restores the grid layout: the enlarged view gets the half-width 16:9 size again, other views
     * become visible again, and the toolbar and system bar return to the primary color.
     */
    private void returnLayout(int v) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        space1.setVisibility(View.VISIBLE);
        space2.setVisibility(View.VISIBLE);
        space3.setVisibility(View.VISIBLE);
        space4.setVisibility(View.VISIBLE);
        // Same arithmetic as onCreate, for example (1080 − 60) / 2 = 510 wide and 286 high.
        layoutParams.width = (screenWidth - marignInt) / 2;
        layoutParams.height = layoutParams.width * 9 / 16;
        int size = list_sv.size();
        for (int m = 0; m < size; m++) {
            if (m == v) {
                list_sv.get(m).setLayoutParams(layoutParams);
            } else {
                list_sv.get(m).setVisibility(View.VISIBLE);
            }
        }
        surfaceview8.setVisibility(View.INVISIBLE);
        toolbarAll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        initSystemBar(R.color.colorPrimary);
        toolbarRightBtn.setVisibility(View.VISIBLE);
        hasFirstClickSV = false;
        previewVideoParent.setGravity(Gravity.TOP);
        previewVideoParent.setBackgroundResource(R.color.page_background);
    }

    //go to one  surfaceview,close others
    //横屏,已经点击过一次
    private void goOneSurfaceView(int v) {
        hasFirstClickSV = true;
        // Sensor orientation lets rotation to landscape reach onConfigurationChanged, which
        // switches to fullscreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        space1.setVisibility(View.GONE);
        space2.setVisibility(View.GONE);
        space3.setVisibility(View.GONE);
        space4.setVisibility(View.GONE);
        layoutParams.width = screenWidth;
        layoutParams.height = layoutParams.width * 9 / 16;
        int size = list_sv.size();
        for (int m = 0; m < size; m++) {
            if (m == v) {
                list_sv.get(m).setLayoutParams(layoutParams);
            } else {
                list_sv.get(m).setVisibility(View.GONE);
            }
        }

        surfaceview8.setVisibility(View.GONE);
        toolbarAll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
        initSystemBar(R.color.red);
        toolbarRightBtn.setVisibility(View.INVISIBLE);
        previewVideoParent.setGravity(Gravity.CENTER);
        previewVideoParent.setBackgroundResource(R.color.black);
    }


    /**
     * Resizes only the enlarged view. Portrait leaves fullscreen at 16:9 of the screen width, and
     * landscape enters fullscreen using the portrait width and height captured in onCreate,
     * swapped.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (hasFirstClickSV) {
                isFullscreen = false;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                layoutParams.width = screenWidth;
                layoutParams.height = layoutParams.width * 9 / 16;
                toolbarAll.setVisibility(View.VISIBLE);
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (hasFirstClickSV) {
                isFullscreen = true;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // For a 1080×1920 screen, landscape gives 1920 wide and 1080 high.
                layoutParams.width = screenHeight;
                layoutParams.height = screenWidth;
                layoutParams.gravity = Gravity.CENTER;
                toolbarAll.setVisibility(View.GONE);
            }
        }
        if (hasFirstClickSV) {
            list_sv.get(mapWhich).setLayoutParams(layoutParams);
        }
    }

    /**
     * Turns on sound for channel m only when its play state is 0, meaning StartPlay succeeded.
     * size() counts entries, and all 7 are seeded in requestSdcardSuccess.
     */
    private void setVolumn(int m) {
        if (mSuccessPlaySA.size() > m && mSuccessPlaySA.get(m) == 0) {
            LogUtils.e("----------", "播放声音");
            isPlayVolum.put(m, true);
        }
    }

    /**
     * Clears the flag, so InputAudioData stops writing for this channel.
     */
    private void closeVolumn(int m) {
        LogUtils.e("----------", "停止声音");
        isPlayVolum.put(m, false);
    }

    /**
     * Draws once immediately on the calling thread and returns a Runnable that would repeat the
     * same draw.
     */
    private Runnable startDrawSurfaceView(final SurfaceView sv, final int nChannel, final int nWidth, final int nHeight, final byte[] argb) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                SimpleDraw(sv, nChannel, nWidth, nHeight, argb);
            }
        };
        SimpleDraw(sv, nChannel, nWidth, nHeight, argb);
        return r;
    }

    /**
     * Draws synchronously on the thread that delivered the frame.
     */
    private void startTask(SurfaceView sv, int nChannel, int nWidth, int nHeight, byte[] argb) {
        SimpleDraw(sv, nChannel, nWidth, nHeight, argb);
    }

    /**
     * Playback frames: only channel 0 is handled, using the same grow-only buffer logic as
     * RealPlayRGBFrame, and the result is drawn into the first view. iChannel and the timestamp
     * are not read.
     */
    @Override
    public void MultiplayCallback(int iChannel, int nChannel, int nFrameType, byte[] argb,
                                  int nWidth, int nHeight, int timestamp_second) {
        LogUtils.e(TAG, "MultiplayCallback: nChannel = " + nChannel + " nFrameType =" + nFrameType);
        if (nChannel != 0)
            return;
        if (argb == null || nWidth == 0 || nHeight == 0) {
            LogUtils.e(TAG, "MultiplayCallback: nWidth = " + nWidth + "nHeight =" + nHeight);
        } else {
            // RGB_565: two bytes per pixel
            final int size = nWidth * nHeight * 2;
            if (mPixel[0] == null) {
                mPixel[0] = new byte[size];
                bytebuffer[0] = ByteBuffer.wrap(mPixel[0]);
            } else if (mPixel[0].length < size) {
                mPixel[0] = new byte[size];
                bytebuffer[0] = ByteBuffer.wrap(mPixel[0]);
            }
            if (mWidth != nWidth || mHeight != nHeight) {
                mWidth = nWidth;
                mHeight = nHeight;
            }
            if (argb.length == 0) {
                return;
            }
            try {
                System.arraycopy(argb, 0, mPixel[0], 0, size);
            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                LogUtils.e(TAG, "MultiplayCallback: nWidth = " + nWidth + "nHeight =" + nHeight);
                LogUtils.e(TAG, "MultiplayCallback: data.length = " + argb.length + "mPixel.length = " + mPixel.length);
            }

            if (nChannel < list_sv.size()) {
                startTask(list_sv.get(nChannel), nChannel, nWidth, nHeight, mPixel[nChannel]);
            }
        }
    }

    /**
     * Blits one channel's pixels into its Bitmap and draws it scaled onto sv. The Bitmap is
     * recreated whenever the frame size changes, so the copy size always matches the Bitmap.
     */
    private void SimpleDraw(SurfaceView sv, int nChannel, int nWidth, int nHeight, byte[] argb) {
        Log.v(TAG, "[SimpleDraw]nWidth = " + nWidth + "nHeight =" + nHeight);
        if (VideoBlt[nChannel] == null) {
            VideoBlt[nChannel] = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.RGB_565);
        } else if (VideoBlt[nChannel].getWidth() != nWidth || VideoBlt[nChannel].getHeight() != nHeight) {
            VideoBlt[nChannel] = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.RGB_565);
        }
        if (bytebuffer == null) {
            bytebuffer[nChannel] = ByteBuffer.wrap(argb);
        }
        if (VideoBlt != null) {
            // copyPixelsFromBuffer advances the buffer position, so it must be rewound before each
            // frame or the next copy would start past the data.
            bytebuffer[nChannel].rewind();
            VideoBlt[nChannel].copyPixelsFromBuffer(bytebuffer[nChannel]);
        }

        Matrix matrix = new Matrix();
        float destW, destH;
        float scaleWidth, scaleHeight;
        //过去排序判断
        if (sv.getHeight() < sv.getWidth()) {
            scaleWidth = (float) sv.getHeight() / mHeight;
            scaleHeight = scaleWidth;
            destW = (float) sv.getWidth();
            destH = (float) mWidth;
        } else {
            scaleWidth = (float) sv.getWidth() / mWidth;
            scaleHeight = scaleWidth;
            destW = (float) sv.getHeight();
            destH = (float) mHeight;
        }
        float offset = (destW - destH * scaleHeight) / 2;
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postTranslate(offset, 0);
        matrix.postScale(1, 1);
        // lockCanvas returns null while the surface is not ready; the frame is then skipped and no
        // unlock is attempted.
        Canvas canvas = sv.getHolder().lockCanvas();
        if (VideoBlt != null) {
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                canvas.drawBitmap(VideoBlt[nChannel], matrix, null);
            }
        }
        if (canvas != null) {
            sv.getHolder().unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Paints a stopped channel's view black; it is called from stopPlay on the UI thread after
     * that channel's stream is closed.
     */
    private void drawSur_whenvedioisnnull(SurfaceView sv) {
        Matrix matrix = new Matrix();
        //过去排序判断
        float scaleWidth, scaleHeight;
        float destW, destH;
        if (sv.getHeight() < sv.getWidth()) {
            scaleWidth = (float) sv.getHeight() / mHeight;
            scaleHeight = scaleWidth;
            destW = sv.getWidth();
            destH = mWidth;
        } else {
            scaleWidth = (float) sv.getWidth() / mWidth;
            scaleHeight = scaleWidth;
            destW = sv.getHeight();
            destH = mHeight;
        }
        float offset = (destW - destH * scaleHeight) / 2;
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postTranslate(offset, 0);
        matrix.postScale(1, 1);

        Canvas canvas = sv.getHolder().lockCanvas();
        if (VideoBlt != null) {
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
            }
        }
        if (canvas != null) {
            sv.getHolder().unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Draws the 22×18 motion grid over g, sized from the first view. Cells set in mMDArray are
     * drawn green and inset by 2 px; the others get a dark gray outline. Both paints are created
     * once and then reused.
     */
    public void drawGrid(Canvas g) {
        if (mbgPaint == null) {
            mbgPaint = new Paint();
            mbgPaint.setColor(Color.DKGRAY);
            mbgPaint.setStyle(Paint.Style.STROKE);
            mbgPaint.setStrokeWidth(2);
        }
        if (mfgPaint == null) {
            mfgPaint = new Paint();
            mfgPaint.setColor(Color.GREEN);
            mfgPaint.setStyle(Paint.Style.STROKE);
            mfgPaint.setStrokeWidth(1);
        }
        RectF rect = new RectF();
        int w = mSurfaceView1.getWidth(), h = mSurfaceView1.getHeight();
        // Cell size rounds up so the grid covers the whole view: with a width of 1080, 1080 / 22 =
        // 49 remainder 2, giving 50; with a height of 607, 607 / 18 = 33 remainder 13, giving 34.
        int gw = (w / 22) + ((w % 22 != 0) ? 1 : 0);
        int gh = (h / 18) + ((h % 18 != 0) ? 1 : 0);
        for (int i = 0; i < 18; i++) {
            for (int j = 0; j < 22; j++) {
                rect.set(j * gw, i * gh, (j + 1) * gw,
                        (i + 1) * gh);
                if (!mMDArray[i * 22 + j]) {
                    g.drawRect(rect, mbgPaint);
                } else {
                    rect.left += 2;
                    rect.right -= 2;
                    rect.top += 2;
                    rect.bottom -= 2;
                    g.drawRect(rect, mfgPaint);
                }
            }
        }
    }

    //login the vedio
    private void loginVedio() {
        if (mDvrNet != null) {
            mDvrNet.CloseDeviceHandle();
            mDvrNet = null;
        }
        if (mDvrNet == null) {
            mDvrNet = new DvrNet();
        }
        mDvrNet.registerIOTCListener(this);
        Map strMap = mDvrNet.GetDeviceHandle(regserverip, regserverport, transserverip, transserverport, nLinkType, serial, username, password);
        if (strMap != null) {
            hasSuccessLogin = true;
            LogUtils.e(TAG, "strMap = " + strMap.size());
            LogUtils.e(TAG, "------登录成功-----------");
        } else {
            LogUtils.e(TAG, "------登录失败-----------");
        }
    }

    /**
     * Opens channels 4 up to openChannelNum − 1 (4, 5 and 6). A stream is created only if that
     * slot is empty, but it is bound and StartRealAv is called again every time.
     */
    private void startPlay() {
        if (mDvrNet == null) {
            return;
        }
        for (int i = 0; i < openChannelNum; i++) {
            if (i >= 4) {
                if (mAVStream[i] == null) {
                    mAVStream[i] = new AVStream();
                    mAVStream[i].SetAudioInterface(mAudioTrackInterface);
                    trackplayer.play();
                    mAVStream[i].GetHandle(i);
                    mAVStream[i].SetVideoInterface(mRealPlayInterface);
                    int nRetSucc = mAVStream[i].StartPlay();
                    if (nRetSucc == 0) {
                        LogUtils.e(TAG, "------开始播放-----------");
                        mSuccessPlaySA.append(i, nRetSucc);
                    } else {
                        mSuccessPlaySA.append(i, 1);
                    }
                }
                mDvrNet.SetAVStream(i, mAVStream[i]);
                mDvrNet.StartRealAv(i, 0);
            }
        }
    }

    /**
     * Creates the channel's AVStream once, wiring audio and video callbacks before StartPlay, and
     * records 0 for success or 1 for failure. It then binds the stream to DvrNet and starts
     * real-time AV for that channel.
     */
    private void startPlay(int i) {
        if (mDvrNet == null) {
            return;
        }
        if (mAVStream[i] == null) {
            mAVStream[i] = new AVStream();
            mAVStream[i].SetAudioInterface(mAudioTrackInterface);
            trackplayer.play();
            mAVStream[i].GetHandle(i);
            mAVStream[i].SetVideoInterface(mRealPlayInterface);
            int nRetSucc = mAVStream[i].StartPlay();
            if (nRetSucc == 0) {
                LogUtils.e(TAG, "------开始播放-----------");
                mSuccessPlaySA.append(i, nRetSucc);
            } else {
                mSuccessPlaySA.append(i, 1);
            }
        }
        mDvrNet.SetAVStream(i, mAVStream[i]);
        mDvrNet.StartRealAv(i, 0);
    }

    /**
     * Runs on a worker thread. It skips channels whose state isn't 0; for each running one it
     * stops and closes the stream, posts a black repaint and a progress title to the UI thread,
     * then stops real-time AV and unbinds the stream.
     */
    private void stopPlay() {
        if (mDvrNet != null) {
            final int channelCount = list_sv.size();
            for (int nChannel = 0; nChannel < openChannelNum; nChannel++) {
                if (mSuccessPlaySA.size() <= nChannel || mSuccessPlaySA.get(nChannel) != 0)
                    continue;
                progress = nChannel;
                final int closingChannel = nChannel;
                if (mAVStream[nChannel] != null) {
                    mAVStream[nChannel].StopPlay();
                    mAVStream[nChannel].CloseHandle();
                    mAVStream[nChannel] = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            drawSur_whenvedioisnnull(list_sv.get(closingChannel));
                            // The title shows 1-based progress over list_sv.size(): stopping
                            // channel 2 shows "(3/7)".
                            waitingDialog.setTitle(isClosingStr + "(" + (closingChannel + 1) + "/" + channelCount + ")");
                        }
                    });

                }
                if (mDvrNet != null) {
                    mDvrNet.StopRealAv(nChannel);
                    mDvrNet.SetAVStream(nChannel, null);
                }
            }
        }
    }

    /**
     * Same teardown for one channel, synchronous and with no UI updates; the channel must have
     * state 0.
     */
    private void stopPlay(int nChannel) {
        if (mDvrNet != null) {
            if (mSuccessPlaySA.size() > nChannel && mSuccessPlaySA.get(nChannel) == 0) {
                if (mAVStream[nChannel] != null) {
                    mAVStream[nChannel].StopPlay();
                    mAVStream[nChannel].CloseHandle();
                    mAVStream[nChannel] = null;
                }
                if (mDvrNet != null) {
                    mDvrNet.StopRealAv(nChannel);
                    mDvrNet.SetAVStream(nChannel, null);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Stops and closes all 32 stream slots, releases the shared AudioTrack, then closes the device
     * handle and clears the static reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < MAX_CHANNEL_COUNT; i++) {
            if (mAVStream[i] != null) {
                mAVStream[i].StopPlay();
                mAVStream[i].CloseHandle();
                mAVStream[i] = null;
            }
        }
        trackplayer.release();
        if (mDvrNet != null) {
            mDvrNet.CloseDeviceHandle();
            mDvrNet.unregisterIOTCListener(this);
            mDvrNet = null;
        }
    }

    /**
     * The DvrNet event callbacks that follow ignore their arguments and return 0.
     */
    @Override
    public int receiveAccelerateInfo(AccelInfo arg0) {
        return 0;
    }

    @Override
    public int receiveBlackBoxAccelFrame(int arg0, BlackBoxAccelFrame[] arg1) {
        return 0;
    }

    @Override
    public int receiveBlackBoxAlarmFrame(int arg0, BlackBoxAlarmFrame[] arg1) {
        return 0;
    }

    @Override
    public int receiveBlackBoxGpsFrame(int arg0, BlackBoxGpsFrame[] arg1) {
        return 0;
    }

    @Override
    public int receiveBlackBoxStateFrame(int arg0, BlackBoxStateFrame[] arg1) {
        return 0;
    }

    @Override
    public int receiveChnConfigInfo(int arg0, String[] arg1) {
        return 0;
    }

    @Override
    public int receiveEventStatusInfo(int arg0, int arg1, int arg2) {
        return 0;
    }

    @Override
    public int receiveFrameData(int arg0, int arg1, int arg2, int arg3, int arg4, long arg5) {
        return 0;
    }

    @Override
    public int receiveGPSInfo(SimpleGPSInfo arg0) {
        return 0;
    }

    @Override
    public int receiveHearbeatInfo(int arg0) {
        return 0;
    }

    @Override
    public int receiveIOStatusInfo(IOInfo[] arg0, AccInfo arg1, PluseInfo arg2) {
        return 0;
    }

    @Override
    public int receiveMediaTaskStop(String arg0) {
        return 0;
    }

    @Override
    public int receiveOBDInfo(OBDInfo arg0) {
        return 0;
    }

    @Override
    public int receivePBInfo(PBInfo arg0) {
        return 0;
    }

    @Override
    public int receiveParameter(String arg0, String arg1) {
        return 0;
    }

    @Override
    public int receivePlaybackInfo(String arg0, int arg1, String arg2) {
        return 0;
    }

    @Override
    public int receiveProxyMsgData(byte[] arg0, int arg1) {
        return 0;
    }

    @Override
    public int receivePunchCardInfo(PunchCardInfo arg0) {
        return 0;
    }

    @Override
    public int receiveSensorInfo(SensorInfo arg0) {
        return 0;
    }

    @Override
    public int receiveSessionInfo(int arg0, int arg1, String arg2) {
        return 0;
    }

    @Override
    public int receiveStateInfo(StateInfo arg0) {
        return 0;
    }

    @Override
    public int receiveTransData(byte[] arg0, int arg1) {
        return 0;
    }

    @Override
    public int receiveUploadInfo(String arg0) {
        return 0;
    }

    @Override
    public int receiveX6Info(X6Info arg0) {
        return 0;
    }

    /**
     * Toggles between the portrait and landscape requested orientations and sets isFullscreen to
     * match; any other orientation is left unchanged.
     */
    private class onClickToorbar implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.toolbar_right_btn) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//点击过
                    isFullscreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    isFullscreen = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
    }

    /**
     * Back is routed to goOnKeyDown. The method returns false for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goOnKeyDown();
        }
        return false;
    }


    /**
     * Has an empty body in this class, so the calls from goOneSurfaceView and returnLayout change
     * nothing here.
     */
    public void initSystemBar(int color) {
    }
}
