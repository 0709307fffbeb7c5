/*
 * Shows live video from a remote recorder for the current bus, one channel enlarged at a time,
 * with that channel's audio. It first posts an encrypted request to fetch the recorder's serial,
 * then logs in through a shared DvrNet handle and asks the user to pick one of seven channels.
 * Confirming the pick runs stopFirstf on a pool thread, which closes streams outside the chosen
 * mode and then posts message 1 to the handler. The handler calls startPlay(k), which opens an
 * AVStream whose RGB565 frames arrive in RealPlayRGBFrame and are drawn by SimpleDraw. selected,
 * runMode, mSuccessPlaySA, mapWhich and hasFirstClickSV are shared by the dialog, the worker task,
 * the handler and the frame callbacks.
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
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import butterknife.ButterKnife;
import butterknife.OnClick;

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
import cn.com.tordevia.nextbusee.utils.NetworkUtil;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the DvrNet listener. It receives multi-playback frames through MultiplaybackInterface
 * and the IRegisterIOTCListener callbacks, and every IOTC callback here just returns 0.
 */
public class PlayVedioActivityNew extends BaseActivity implements MultiplaybackInterface, IRegisterIOTCListener {
    private final static String TAG = PlayVedioActivityNew.class.getName();
    /**
     * 最大通道数
     */
    private static final int MAX_CHANNEL_COUNT = 32;
    /**
     * 移动侦测网格的格子数(22*18)
     */
    private static final int MAX_MD_COUNT = 396;
    /**
     * Static, so one device handle is shared across instances. loginVedio closes and replaces it
     * on each login, and onDestroy closes it and sets it back to null.
     */
    public static DvrNet mDvrNet = null;
    private static final String[] ANDROID_VERSIONS = {
            "视频1", "视频2", "视频3", "Froyo",
            "Gingerbread", "Honeycomb", "Ice Cream Sandwich",
            "Jelly Bean", "KitKat", "Lollipop", "Marshmallow"
    };
    private Dialog dialog_show;
    private SurfaceView dialog_surfaceview;
    /**
     * Holds a single storage permission. hasCompleteLOCATION checks it, and onCreate requests it
     * with REQUECT_CODE_SDCARD when it is missing on API 23 and up.
     */
    private static final String[] locationPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set only by loginVedio from the GetDeviceHandle result. The toolbar button and
     * requestSdcardSuccess open the channel dialog only when this is true.
     */
    private boolean hasSuccessLogin;
    private static final int REQUECT_CODE_SDCARD = 2;
    /**
     * 需要开启的视频路数
     */
    private int openChannelNum = 0;
    //记录每路视频的播放状态，0表示正在播放，1表示未播放
    private SparseIntArray mSuccessPlaySA = new SparseIntArray();
    /**
     * Maps a channel index to whether its audio may be written to trackplayer. setVolumn stores
     * true only for a channel already marked as playing, and closeVolumn stores false. A channel
     * with no entry gets no audio.
     */
    private Map<Integer, Boolean> isPlayVolum = new HashMap<>();
    /**
     * Indexed by channel. startPlay creates an entry only when it is null, and the stop methods
     * close the stream and null the entry, so a non-null entry means an open stream.
     */
    public AVStream[] mAVStream = new AVStream[MAX_CHANNEL_COUNT];
    /**
     * One RGB565 bitmap per channel. SimpleDraw rebuilds it whenever the shared frame size in
     * mWidth/mHeight changes.
     */
    public Bitmap[] VideoBlt = new Bitmap[MAX_CHANNEL_COUNT];
    /**
     * Per-channel pixel buffer of width*height*2 bytes, which is two bytes per RGB565 pixel. Frame
     * callbacks grow it and never shrink it, so it can be longer than the current frame.
     */
    public byte[][] mPixel = new byte[MAX_CHANNEL_COUNT][];
    /**
     * Shared by all channels and overwritten by every frame callback with that frame's size.
     * SimpleDraw sizes the bitmap and the scale from these fields, not from its own width and
     * height arguments.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Position in this list is the channel index: surfaceview1-4 are channels 0-3 and
     * surfaceview5-7 are channels 4-6. surfaceview8 is never added, so after onCreate the list
     * holds seven views.
     */
    private List<SurfaceView> list_sv = new ArrayList<>();
    /**
     * Parallel to list_sv by channel index. goOneSurfaceView and returnLayout hide and show these
     * rows together with the matching surface.
     */
    private List<LinearLayout> list_lineLy = new ArrayList<>();
    /**
     * Channel labels in channel order. Their left icon shows the open or closed state set by
     * startPlay(int) and stopFirstf.
     */
    private List<TextView> list_Tv = new ArrayList<>();
    /**
     * One flag per channel, seven in all, matching openChannelNum and list_sv. singleChoice leaves
     * at most one flag true. stopFirstf closes unselected channels and the handler opens selected
     * ones.
     */
    private boolean[] selected = {false, false, false, false, false, false, false};
    /**
     * Mode 1 covers channels 0-3 (rows 1 and 2) and mode 2 covers channels 4-6 (rows 3 and 4).
     * Both stopFirstf and startPlay(int) test a channel's index against the mode.
     */
    private int runMode = 1;//1代表网贷类，2代表爆爆类
    /**
     * Wraps mPixel for the same channel and is re-wrapped whenever that buffer is reallocated.
     * SimpleDraw rewinds it before each copy into the bitmap.
     */
    public ByteBuffer[] bytebuffer = new ByteBuffer[MAX_CHANNEL_COUNT];
    /**
     * 移动侦测网格每格的标记，true表示该格当前有动作，反之则无动作
     */
    public Boolean[] mMDArray = new Boolean[MAX_MD_COUNT];
    //背景画笔
    public Paint mbgPaint;
    //边框画笔
    public Paint mfgPaint;
    /**
     * Stays -1 until a surface is tapped, then holds the enlarged channel index. It chooses which
     * channel is drawn while enlarged and the only channel whose audio is played.
     */
    private int mapWhich = -1;//全屏下播放哪路视频
    /**
     * True while one channel fills the width. Frame callbacks then draw only mapWhich, surface
     * taps are ignored, and back restores the grid.
     */
    private boolean hasFirstClickSV = false;


    /**
     * Pool that runs the blocking stream-closing work off the UI thread. The handler and
     * runOnUiThread bring the results back to the UI.
     */
    private ExecutorService service = ThreadPoolUtil.getThreadPool();

    private NextBusApplication application;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * True only in landscape while a channel is enlarged. In that state goOnKeyDown does nothing.
     */
    private boolean isFullscreen = false;
    /**
     * A single params object is set on every surface. returnLayout, goOneSurfaceView and
     * onConfigurationChanged resize views by changing its width and height and setting it again.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    /**
     * Captured once in onCreate while the activity is forced to portrait. onConfigurationChanged
     * swaps them for landscape sizes.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    private Context mContext;
    /**
     * The registration and transfer servers read the same string resource and differ only in port.
     * All of these values go unchanged into GetDeviceHandle.
     */
    private String regserverip = Utils.getContext().getString(R.string.dvr_server_ip);
    private int regserverport = 5556;
    private String transserverip = Utils.getContext().getString(R.string.dvr_server_ip);
    private int transserverport = 17891;
    private int nLinkType = 124;

    /**
     * The initial value is replaced in extTerminalState by the prdtid of the response before
     * loginVedio runs.
     */
    private String serial = "0088001253";

    /**
     * Passed with the password to GetDeviceHandle in loginVedio.
     */
    private String username = "admin";
    private String password = "DVR_PASSWORD";

    /**
     * Filled from string resources in onCreate and used, in channel order, as the items of the
     * channel dialogs.
     */
    private String channel1;
    private String channel2;
    private String channel3;
    private String channel4;
    private String channel5;
    private String channel6;
    private String channel7;


    /**
     * Read from preferences in onCreate and sent as busNo in the terminal-state request.
     */
    private String busNo;
    /**
     * Six times the spacing dimension. It is subtracted from the screen width before halving it
     * into two columns.
     */
    private int marignInt = 0;
    Button toolbarRightBtn;
    Toolbar toolbarAll;
    private TextView tvState;
    Button wangdaileiBtn;
    private ProgressDialog waitingDialog;
    /**
     * Title prefix that stopPlay shows with a counter on the waiting dialog while it closes
     * channels.
     */
    private String isClosingStr = "";
    /**
     * Index preselected in singleChoice, where -1 preselects nothing. It remembers the last pick
     * across dialog openings.
     */
    private int checkItem = -1;
    Button baobaoleiBtn;

    LinearLayout row1Ly;
    LinearLayout row2Ly;
    LinearLayout row3Ly;
    LinearLayout row4Ly;
    TextView channelTv1;
    TextView channelTv2;
    TextView channelTv3;
    TextView channelTv4;
    TextView channelTv5;
    TextView channelTv6;
    TextView channelTv7;
    LinearLayout Ly1;
    LinearLayout Ly2;
    LinearLayout Ly3;
    LinearLayout Ly4;
    LinearLayout Ly5;
    LinearLayout Ly6;
    LinearLayout Ly7;
    /**
     * Index of the channel being closed, written on the worker thread. stopPlay's UI runnable
     * turns it into the 1-based counter in the dialog title.
     */
    private int progress;
    LinearLayout linelaTop;
    Space space1;
    Space space2;
    Space space3;
    Space space4;
    LinearLayout previewVideoParent;
    SurfaceView surfaceview5;
    SurfaceView surfaceview6;
    SurfaceView surfaceview7;
    SurfaceView surfaceview8;
    public SurfaceView mSurfaceView1;
    public SurfaceView mSurfaceView2;
    public SurfaceView mSurfaceView3;
    public SurfaceView mSurfaceView4;
    TextView titleTv;


    /**
     * 声频属性
     */
    private static final int sampleRateInHz = 8000;//采样率
    /**
     * Audio output is 8000 Hz, mono, 16-bit PCM. The buffer is the smallest size AudioTrack
     * reports for that format.
     */
    private static final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    private static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private static final int bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    /**
     * Streaming track built with the activity. startPlay calls play() on it, InputAudioData writes
     * PCM into it, and onDestroy releases it.
     */
    private AudioTrack trackplayer = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);


    /**
     * 实时视频帧回调
     */
    public RealPlayInterface mRealPlayInterface = new RealPlayInterface() {
        // Runs for each decoded frame with the channel index and size. It copies the frame into
        // that channel's buffer and draws it on the caller's thread through startTask.
        @Override
        public void RealPlayRGBFrame(int nChannel, byte[] byteRGBFrame, int nWidth, int nHeight) {
            // Frames that are null or have zero width or height are logged and dropped before any
            // buffer work.
            if (byteRGBFrame == null || nWidth == 0 || nHeight == 0) {
                LogUtils.i(TAG, "[RealPlayInterface] nWidth = " + nWidth + "nHeight =" + nHeight);
                return;
            }

            // For example, a 704x576 frame needs 704*576*2 = 811008 bytes.
            int size = nWidth * nHeight * 2;
            // Allocates on the first frame and reallocates only when a larger frame arrives. The
            // ByteBuffer is re-wrapped each time so it points at the new array.
            if (mPixel[nChannel] == null) {
                mPixel[nChannel] = new byte[size];
                bytebuffer[nChannel] = ByteBuffer.wrap(mPixel[nChannel]);
            } else if (mPixel[nChannel].length < size) {
                mPixel[nChannel] = new byte[size];
                bytebuffer[nChannel] = ByteBuffer.wrap(mPixel[nChannel]);
            }
            // The shared frame size follows whichever channel delivered the latest frame.
            if (mWidth != nWidth || mHeight != nHeight) {
                mWidth = nWidth;
                mHeight = nHeight;
            }
            //数据为空时保留之前的画面
            if (byteRGBFrame.length == 0) {
                // An empty array returns after the sizing step, so the surface keeps its last
                // picture.
                return;
            }
            // System.arraycopy checks bounds before copying anything. When the source is shorter
            // than size, the buffer keeps the previous frame, the exception is logged, and drawing
            // continues.
            try {
                System.arraycopy(byteRGBFrame, 0, mPixel[nChannel], 0, size);
            } catch (IndexOutOfBoundsException e) {
                LogUtils.i(TAG, "[RealPlayInterface] nWidth = " + nWidth + "nHeight =" + nHeight);
                LogUtils.i(TAG, "[RealPlayInterface] data.length = " + byteRGBFrame.length + "mPixel.length = " + mPixel.length);
            }
            // While enlarged, only frames from mapWhich are drawn and every other channel's frames
            // are dropped.
            if (hasFirstClickSV) {
                LogUtils.i(TAG, "---------------[RealPlayInterface]" + nChannel + "nWidth = " + nWidth + "nHeight =" + nHeight);
                // Channels at or beyond the seven surfaces have no view and are not drawn.
                if (nChannel < list_sv.size()) {
                    if (mapWhich == nChannel) {
                        // Draws synchronously on the callback thread. SimpleDraw is synchronized,
                        // so frames from different channels are drawn one at a time.
                        startTask(list_sv.get(mapWhich), nChannel, nWidth, nHeight, mPixel[mapWhich]);
                    }
                }
            } else {
                LogUtils.i(TAG, "[RealPlayInterface]" + nChannel + "nWidth = " + nWidth + "nHeight =" + nHeight);
                if (nChannel < list_sv.size()) {
                    startTask(list_sv.get(nChannel), nChannel, nWidth, nHeight, mPixel[nChannel]);
                }
            }
        }
    };
    /**
     * 实时声音数据，只播放当前放大显示的那一路
     */
    public AudioTrackInterface mAudioTrackInterface = new AudioTrackInterface() {
        // Gets PCM data per channel from every open stream, but only writes the enlarged channel's
        // data.
        @Override
        public void InputAudioData(int nChannel, byte[] pData, int nLen) {
            // Null or empty chunks are ignored.
            if (pData == null || nLen == 0) {
                return;
            }
            // Plays audio only if the track initialized and isPlayVolum holds true for mapWhich.
            // While mapWhich is -1 no entry exists, so nothing is written.
            if (trackplayer != null && trackplayer.getState() == AudioTrack.STATE_INITIALIZED && isPlayVolum != null && isPlayVolum.containsKey(mapWhich) && isPlayVolum.get(mapWhich)) {
                if (nChannel == mapWhich) {
                    // Streaming write that hands the chunk to the track. The mono 16-bit format is
                    // fixed when the track is built.
                    trackplayer.write(pData, 0, nLen);
                }
            }
        }
    };

    /**
     * Setup order matters. Toolbar and mode styling come first, then the surfaces and lists in
     * channel order, then layout sizes, and last the permission check that starts the network
     * request and login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vedio_new);
        // Removing the window background avoids painting under the full-screen layout.
        getWindow().setBackgroundDrawable(null);//防止界面过度绘制
        application = (NextBusApplication) getApplication();
        // Registers this activity in the application's activity list.
        application.activities_List.add(PlayVedioActivityNew.this);
        ButterKnife.bind(this);

        mContext = this;
        // Portrait is forced first so the screen size read below is portrait width and height.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        busNo = PreferencesUtils.getString(PlayVedioActivityNew.this, "BUS_NO");
        // Reads the spacing dimension in pixels and keeps six margins' worth.
        marignInt = (int) (getResources().getDimension(R.dimen.vedio_space_margin) * 6);
        // clickRunmode needs the toolbar buttons and rows. runMode starts at 1, so rows 1 and 2
        // are shown first.
        intiToorbar();
        clickRunmode(runMode);


        mSurfaceView1 = (SurfaceView) findViewById(R.id.surfaceview1);
        mSurfaceView2 = (SurfaceView) findViewById(R.id.surfaceview2);
        mSurfaceView3 = (SurfaceView) findViewById(R.id.surfaceview3);
        mSurfaceView4 = (SurfaceView) findViewById(R.id.surfaceview4);
        surfaceview5 = (SurfaceView) findViewById(R.id.surfaceview5);
        surfaceview6 = (SurfaceView) findViewById(R.id.surfaceview6);
        surfaceview7 = (SurfaceView) findViewById(R.id.surfaceview7);
        surfaceview8 = (SurfaceView) findViewById(R.id.surfaceview8);
        // Added in channel order, since list index equals channel index everywhere else.
        list_sv.add(mSurfaceView1);
        list_sv.add(mSurfaceView2);
        list_sv.add(mSurfaceView3);
        list_sv.add(mSurfaceView4);

        list_Tv.add(channelTv1);
        list_Tv.add(channelTv2);
        list_Tv.add(channelTv3);
        list_Tv.add(channelTv4);
        list_Tv.add(channelTv5);
        list_Tv.add(channelTv6);
        list_Tv.add(channelTv7);

        // Every label starts with the closed icon in black. startPlay(int) switches a label to the
        // open icon when its stream starts.
        for (TextView tv : list_Tv) {
            drawIconLeft(R.drawable.vedio_close, tv);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        Ly1.setVisibility(View.GONE);
        list_lineLy.add(Ly1);
        list_lineLy.add(Ly2);
        list_lineLy.add(Ly3);
        list_lineLy.add(Ly4);
        list_lineLy.add(Ly5);
        list_lineLy.add(Ly6);
        list_lineLy.add(Ly7);

        // surfaceview8 is not in list_sv. It is kept invisible, not gone, so it still holds its
        // grid cell.
        surfaceview5.setVisibility(View.VISIBLE);
        surfaceview6.setVisibility(View.VISIBLE);
        surfaceview7.setVisibility(View.VISIBLE);
        surfaceview8.setVisibility(View.INVISIBLE);

        list_sv.add(surfaceview5);
        list_sv.add(surfaceview6);
        list_sv.add(surfaceview7);

        // For example, a 1080 px wide screen with 48 px of margin gives (1080-48)/2 = 516 px width
        // and 516*9/16 = 290 px height for each cell.
        screenWidth = DisplayTool.getInstance().getScreenWidth();
        screenHeight = DisplayTool.getInstance().getScreenHeight();
        layoutParams.width = (screenWidth - marignInt) / 2;
        layoutParams.height = layoutParams.width * 9 / 16;
        layoutParams.gravity = Gravity.CENTER;
        surfaceview8.setLayoutParams(layoutParams);

        // Every channel surface gets the tap listener and the shared 16:9 params. setZOrderOnTop
        // puts the surface above the window.
        for (SurfaceView sv : list_sv) {
            sv.setOnClickListener(new ONclickListen());
            sv.setClickable(true);
            sv.setZOrderOnTop(true);
            sv.setLayoutParams(layoutParams);
        }

        channel1 = getString(R.string.channel1);
        channel2 = getString(R.string.channel2);
        channel3 = getString(R.string.channel3);
        channel4 = getString(R.string.channel4);
        channel5 = getString(R.string.channel5);
        channel6 = getString(R.string.channel6);
        channel7 = getString(R.string.channel7);

        //目前默认是7路
        openChannelNum = list_sv.size();

        //先判断权限是否存在
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With the permission already granted the request starts right away. Otherwise
            // onRequestPermissionsResult starts it once the user grants it.
            if (hasCompleteLOCATION()) {
                extTerminalState();
            } else {
                ActivityCompat.requestPermissions(this, locationPermission, REQUECT_CODE_SDCARD);
            }
        } else {
            extTerminalState();
        }

    }

    /**
     * Sets up the title, the 30dp right button that opens the channel picker, and the navigation
     * icon, which behaves like the back key.
     */
    private void intiToorbar() {
        setTopTitle(R.string.vedio_title);
        // 设置右边按钮
        ViewGroup.LayoutParams params = toolbarRightBtn.getLayoutParams();
        params.height = DisplayTool.getInstance().convertDP2PX(30);
        params.width = DisplayTool.getInstance().convertDP2PX(30);

        toolbarRightBtn.setLayoutParams(params);
        toolbarRightBtn.setVisibility(View.VISIBLE);
        toolbarRightBtn.setBackgroundResource(R.drawable.selector_vedio_right);
        toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are ignored.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The channel picker needs a successful device login. Otherwise a login-failed
                // toast is shown.
                if (hasSuccessLogin) {
                    singleChoice();
                } else {
                    ToastUtils.show(R.string.vedio_login_failed);
                }
            }
        });

        // Uses the same logic as the hardware back key in onKeyDown.
        toolbarAll.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goOnKeyDown();

            }
        });
    }

    /**
     * 设置左边标题图标
     *
     * @param icon
     * @param tv
     */
    private void drawIconLeft(int icon, TextView tv) {
        // Sets the drawable bounds to its own minimum size before attaching it as the text view's
        // left drawable.
        Drawable drawable_left = ContextCompat.getDrawable(mContext, icon);
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable_left.setBounds(0, 0, drawable_left.getMinimumWidth(), drawable_left.getMinimumHeight());
        tv.setCompoundDrawables(drawable_left, null, null, null);
    }

    /**
     * Multi-choice form of the picker. The dialog keeps selected in step with the checked items,
     * and confirming runs the same mode switch as singleChoice.
     */
    private void dialogMoreChoice() {
        final String[] items = {channel1, channel2, channel3,
                channel4, channel5, channel6, channel7};
        android.support.v7.app.AlertDialog.Builder multiChoiceDialog =
                new android.support.v7.app.AlertDialog.Builder(PlayVedioActivityNew.this);
        multiChoiceDialog.setTitle(R.string.vedio_select);
        multiChoiceDialog.setIcon(R.mipmap.appicon);
        multiChoiceDialog.setCancelable(false);
        multiChoiceDialog.setMultiChoiceItems(items, selected, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which,
                                        boolean isChecked) {
                    }
                }
        );
        // Mode is chosen from the selection before closing starts, because the background
        // stopFirstf reads runMode.
        multiChoiceDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isClosingStr = getString(R.string.play_pro_wait_close);
                goToRunmode();
                closeBeforeOpen();
            }
        });
        multiChoiceDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        multiChoiceDialog.create().show();
    }

    /**
     * Picker that allows one channel. Choosing an item rewrites selected so only that index is
     * true, and confirming sets the mode from it and starts the close-then-open cycle.
     */
    private void singleChoice() {
        final String[] items = {channel1, channel2, channel3,
                channel4, channel5, channel6, channel7};
        android.support.v7.app.AlertDialog.Builder multiChoiceDialog =
                new android.support.v7.app.AlertDialog.Builder(PlayVedioActivityNew.this);
        multiChoiceDialog.setTitle(R.string.vedio_select);
        multiChoiceDialog.setIcon(R.mipmap.appicon);
        multiChoiceDialog.setCancelable(false);
        // Preselects the previous pick, or nothing when checkItem is -1.
        multiChoiceDialog.setSingleChoiceItems(items, checkItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears all seven flags first, so picking channel 5 after channel 2
                        // leaves only selected[5] true.
                        for(int k=0;k<selected.length;k++){
                            selected[k]=false;
                        }
                        selected[which] = true;
                        checkItem = which;

                    }
                }
        );
        // Dismisses, labels the progress title, sets runMode from the pick, then closes and
        // reopens streams on a pool thread.
        multiChoiceDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isClosingStr = getString(R.string.play_pro_wait_close);
                goToRunmode();
                closeBeforeOpen();
            }
        });
        multiChoiceDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        multiChoiceDialog.create().show();
    }


    /**
     * Returns true only if the package manager reports every listed permission as granted. An
     * empty list would return true.
     */
    private boolean hasCompleteLOCATION() {
        //获取包的管理器
        PackageManager pm = mContext.getPackageManager();
        for (String permission : locationPermission) {
            int result = pm.checkPermission(permission, mContext.getPackageName());
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only for this request code and only if the permission is now granted. A denial
        // leaves the screen without a login.
        if (requestCode == REQUECT_CODE_SDCARD && hasCompleteLOCATION()) {
            extTerminalState();
        }
    }


    /**
     * Runs after the serial arrives. It logs in, marks all seven channels as not playing (1), and
     * opens the picker if login succeeded.
     */
    public void requestSdcardSuccess() {
        loginVedio();
        //先将各路标记为未播放
        for (int i = 0; i < openChannelNum; i++) {
            // Marking every channel 1 lets startPlay(int) open any of them and makes the stop
            // methods skip them until they play.
            mSuccessPlaySA.append(i, 1);
        }
        // loginVedio has already set hasSuccessLogin, and its failure path shows its own toast.
        if (hasSuccessLogin) {
            singleChoice();
        } else {
            LogUtils.e(TAG, "------------requestSdcardSuccess：登录失败--------------");
        }

    }

    /**
     * Builds the fms_extTerminalState request from stored user number, bus number and token,
     * serializes it with Gson, encrypts it with 3DES, and posts it. The response supplies the
     * device serial used by loginVedio.
     */
    private void extTerminalState() {
        String userNo = PreferencesUtils.getString(PlayVedioActivityNew.this, "USER_NO");
        HashMap<String, String> map = new HashMap<>();
        map.put("userNo", userNo);
        map.put("busNo", busNo);
        map.put("cityNo", "411");
        map.put("token", PreferencesUtils.getString(PlayVedioActivityNew.this, "TOKEN"));
        ParamsEntity paramsEntity = new ParamsEntity("fms_extTerminalState", map);

        String post_param = new Gson().toJson(paramsEntity);
        String post_des = null;
        try {
            post_des = CryptValiUtil.encrypt3DES(post_param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The equipment type, version and product id headers come from the application class. The
        // callback handles the response.
        OkHttpUtils.postString().url(AppUtil.BASE_URL).addHeader("equipType", NextBusApplication.getEquipType()).addHeader("version", NextBusApplication.getVersion()).addHeader("productId", NextBusApplication.getProductId()).content(post_des).mediaType(AppUtil.MEDIA_TYPE).build().execute(new NetCallBack() {
            @Override
            public void onSuccess(String response) {

                // Takes the status code from the response without decrypting the payload.
                String state = String.valueOf(DataParse.satePaese(response, false));
                LogUtils.e(TAG, "State:" + state);

                // Only N0001 leads to parsing and login, E0002 opens the application's warning
                // dialog, and any other code is ignored.
                if ("N0001".equals(state)) {
                    LogUtils.e(TAG, "N0001---------请求成功");
                    //解密
                    try {
                        // DataParse.parse returns the decrypted payload, which is read as a JSON
                        // object and mapped onto ExtTerminalStateEntity.
                        JSONObject data_decrypt = new JSONObject((String) DataParse.parse(response));
                        LogUtils.e(TAG, "-------------data_decrypt:" + data_decrypt.toString());
                        //将数据转换为对象
                        ExtTerminalStateEntity extTerminalStateEntity = new Gson().fromJson(data_decrypt.toString(), ExtTerminalStateEntity.class);
                        // prdtid becomes the serial for GetDeviceHandle. A null value shows a
                        // toast and stops before login.
                        serial = extTerminalStateEntity.getPrdtid();

                        if (serial != null) {
                            requestSdcardSuccess();
                        } else {
                            ToastUtils.show(R.string.vir_vedioid);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("E0002".equals(state)) {
                    showarndialog(mContext, application);
                }
            }
        });
    }


    /**
     * Switches between modes with the two header buttons. Mode 1 also needs a network connection,
     * and mode 2 switches without that check.
     */
    @OnClick({R.id.baobaoleiBtn, R.id.wangdaileiBtn})
    public void onViewClicked(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.baobaoleiBtn:
                // runMode is set before closeBeforeOpen so the pool task closes the channels of
                // the other mode, and clickRunmode then restyles the buttons and rows.
                runMode = 2;
                closeBeforeOpen();
                clickRunmode(2);

                break;
            case R.id.wangdaileiBtn:
                if (!NetworkUtil.isConnection()) {
                    ToastUtils.show(R.string.no_network);
                } else {
                    runMode = 1;
                    closeBeforeOpen();
                    clickRunmode(1);
                }
                break;
        }
    }


    /**
     * Shows an untitled blocking progress dialog, then runs stopFirstf on the pool. The handler
     * dismisses the dialog after stopFirstf posts message 1.
     */
    private void closeBeforeOpen() {
        showWaitingDialogButNOTitle();
        Runnable goToBlackTask= new Runnable() {
            @Override
            public void run() {
                stopFirstf();

            }
        };

        service.submit(goToBlackTask);
    }

    /**
     * The first selected index decides the mode. For example, selected[5] gives mode 2 and
     * selected[2] gives mode 1. With nothing selected runMode keeps its value, and the buttons and
     * rows are restyled either way.
     */
    private void goToRunmode() {
        for (int j = 0; j < selected.length; j++) {
            if (selected[j] == true && (j <= 3)) {
                runMode = 1;
                break;
            } else if (selected[j] == true && (j > 3)) {
                runMode = 2;
                break;
            }
        }

        clickRunmode(runMode);

    }


    /**
     * 单路放大显示时，按返回恢复多路布局；横屏全屏时不处理；
     * 否则关闭所有视频后退出页面
     */
    private void goOnKeyDown() {
        // Back presses in quick succession are ignored.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        // Back shrinks an enlarged portrait channel back into the grid and mutes it. It does
        // nothing in landscape full screen, and otherwise closes every stream and finishes.
        if (hasFirstClickSV && !isFullscreen) {
            returnLayout(mapWhich);
            closeVolumn(mapWhich);
            hasFirstClickSV = false;
        } else if (isFullscreen && hasFirstClickSV) {
            // 横屏全屏时不处理
        } else {
            if (mDvrNet != null) {
                isClosingStr = getString(R.string.play_pro_close);
                showWaitingDialog();
                Runnable goToBlackTask = new Runnable() {
                    @Override
                    public void run() {
                        // Clearing every flag makes stopPlay, which skips selected channels, close
                        // all channels that are playing.
                        for (int k = 0; k < openChannelNum; k++) {
                            selected[k] = false;
                        }
                        // stopPlay runs on the pool thread. Only the dialog dismiss and finish go
                        // back to the UI thread, after all streams are closed.
                        stopPlay();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed only if it is showing and the activity
                                // is not already finishing.
                                if (waitingDialog != null && waitingDialog.isShowing() && !((Activity) mContext).isFinishing()) {
                                    waitingDialog.dismiss();
                                }
                                finish();
                            }
                        });

                    }
                };

                // With no device handle there are no streams to close, so the else branch finishes
                // right away.
                service.submit(goToBlackTask);
            } else {
                finish();
            }

        }
    }

    /**
     * Builds a new titled, indeterminate, non-cancelable dialog each call. Its title is later
     * replaced by stopPlay's progress counter.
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
     * Untitled form used by closeBeforeOpen. Touches outside and the back key cannot dismiss it.
     */
    private void showWaitingDialogButNOTitle() {
        if (waitingDialog != null && !((Activity) mContext).isFinishing()) {
            waitingDialog = null;
        }
        waitingDialog = new ProgressDialog(this);
        waitingDialog.setMessage(getString(R.string.play_pro_wating));
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
    }

    /**
     * Restores the grid: portrait orientation, spacers, and half-width 16:9 size for the enlarged
     * surface. It shows the other surfaces and their label rows and clears hasFirstClickSV.
     */
    private void returnLayout(int currentMapWhich) {
        //设定当前页面为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        space1.setVisibility(View.VISIBLE);
        space2.setVisibility(View.VISIBLE);
        space3.setVisibility(View.VISIBLE);
        space4.setVisibility(View.VISIBLE);
        // Same cell size as onCreate, recomputed because the shared params hold the enlarged size.
        layoutParams.width = (screenWidth - marignInt) / 2;
        layoutParams.height = layoutParams.width * 9 / 16;

        int listSize = list_sv.size();
        // Shows every other channel's surface and label row again. The enlarged one only gets its
        // size back and its label turned black.
        for (int i = 0; i < listSize; i++) {
            if (i == currentMapWhich) {
                list_sv.get(currentMapWhich).setLayoutParams(layoutParams);
                list_Tv.get(currentMapWhich).setTextColor(ContextCompat.getColor(mContext, R.color.black));

            } else {

                list_sv.get(i).setVisibility(View.VISIBLE);
                list_lineLy.get(i).setVisibility(View.VISIBLE);
            }
        }
        // The spare cell goes back to invisible so the grid keeps its shape.
        surfaceview8.setVisibility(View.INVISIBLE);

        linelaTop.setVisibility(View.VISIBLE);
        toolbarAll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        toolbarRightBtn.setVisibility(View.VISIBLE);
        // Clearing the flag here lets the frame callbacks go back to drawing all channels.
        hasFirstClickSV = false;
        previewVideoParent.setGravity(Gravity.TOP);
        previewVideoParent.setBackgroundResource(R.color.page_background);
    }

    /**
     * Enlarges one channel. It sets the flag that restricts drawing to that channel, allows sensor
     * rotation, and hides the spacers, the top bar, the other surfaces and their labels.
     */
    private void goOneSurfaceView(int currentMapWhich) {
        hasFirstClickSV = true;
        int currentVideoid = currentMapWhich;
        // Sensor orientation lets the device rotate. onConfigurationChanged then resizes the
        // enlarged surface for the new orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        space1.setVisibility(View.GONE);
        space2.setVisibility(View.GONE);
        space3.setVisibility(View.GONE);
        space4.setVisibility(View.GONE);
        // Full width at 16:9, so a 1080 px wide screen gives 1080*9/16 = 607 px height.
        layoutParams.width = screenWidth;

        layoutParams.height = layoutParams.width * 9 / 16;


        int listSize = list_sv.size();
        for (int i = 0; i < listSize; i++) {
            // The enlarged label turns white against the black background, and every other surface
            // and label row is removed from layout.
            if (i == currentVideoid) {
                list_sv.get(currentVideoid).setLayoutParams(layoutParams);
                list_Tv.get(currentVideoid).setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                list_sv.get(i).setVisibility(View.GONE);
                list_lineLy.get(i).setVisibility(View.GONE);
            }
        }
        linelaTop.setVisibility(View.GONE);

        surfaceview8.setVisibility(View.GONE);
        toolbarAll.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
        toolbarRightBtn.setVisibility(View.INVISIBLE);


        previewVideoParent.setGravity(Gravity.CENTER);
        previewVideoParent.setBackgroundResource(R.color.black);
    }

    /**
     * Only matters while a channel is enlarged. Portrait gives full-width 16:9 with the toolbar
     * shown, and landscape gives a full-screen window with the toolbar hidden.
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
                // Width and height were read in portrait, so landscape swaps them. A 1080x1920
                // screen becomes a 1920x1080 surface.
                layoutParams.width = screenHeight;
                layoutParams.height = screenWidth;
                layoutParams.gravity = Gravity.CENTER;
                toolbarAll.setVisibility(View.GONE);
            }

        }
        // Reapplies the changed shared params to the enlarged surface only.
        if (hasFirstClickSV) {
            list_sv.get(mapWhich).setLayoutParams(layoutParams);
        }
    }

    /**
     * Turns a surface tap into an enlarged view of that channel while the grid is shown, and
     * ignores taps while a channel is already enlarged.
     */
    private class ONclickListen implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (hasFirstClickSV) {

            } else {
                // Maps each surface id to its channel index, which matches its position in
                // list_sv.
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
                // Audio is switched on after the layout change, and only if that channel is
                // already playing.
                setVolumn(mapWhich);
            }

        }
    }

    /**
     * Toggles the requested orientation between portrait and landscape on the toolbar button id
     * and keeps isFullscreen in step.
     */
    private class onClickToorbar implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.toolbar_right_btn) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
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
     * Turns on audio for the channel only when mSuccessPlaySA has an entry for it holding 0
     * (playing). The size check uses the key count, which is seven once requestSdcardSuccess has
     * run.
     */
    private void setVolumn(int mapWhich) {


        if (mSuccessPlaySA.size() > mapWhich && mSuccessPlaySA.get(mapWhich) == 0) {
            LogUtils.e("----------", "播放声音");
            isPlayVolum.put(mapWhich, true);
        }

    }

    /**
     * Stores false, which stops InputAudioData from writing for this channel.
     */
    private void closeVolumn(int mapWhich) {
        LogUtils.e("----------", "停止声音");
        isPlayVolum.put(mapWhich, false);
    }

    /**
     * Draws once on the calling thread and returns a Runnable that repeats the same draw.
     */
    private Runnable startDrawSurfaceView(final SurfaceView surfaceView, final int nChannel, final int nWidth, final int nHeight, final byte[] data) {
        Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                SimpleDraw(surfaceView, nChannel, nWidth, nHeight, data);
            }
        };
        SimpleDraw(surfaceView, nChannel, nWidth, nHeight, data);
        return drawRunnable;
    }

    /**
     * Draws right away on the calling thread, which for frame callbacks is the callback thread.
     */
    private void startTask(SurfaceView currentSurfaceView, int nChannel, int nWidth, int nHeight, byte[] data) {
        SimpleDraw(currentSurfaceView, nChannel, nWidth, nHeight, data);

    }

    //多路回放回调，只处理通道0
    @Override
    public void MultiplayCallback(int nPlayID, int nChannel, int nFrameType, byte[] byteBuffer, int nWidth, int nHeight, int nFlag) {
        // Channels other than 0 return below, so which is always 0 when it is used.
        int which = nChannel;
        LogUtils.i(TAG, "MultiplayCallback: nChannel = " + nChannel + " nFrameType =" + nFrameType);
        // Only channel 0 of multi-playback is handled.
        if (nChannel != 0) {
            return;
        }

        if (byteBuffer == null || nWidth == 0 || nHeight == 0) {
            LogUtils.i(TAG, "MultiplayCallback: nWidth = " + nWidth + "nHeight =" + nHeight);
            return;
        }

        // Same buffer sizing, empty-frame and copy rules as RealPlayRGBFrame, applied to channel
        // 0.
        int size = nWidth * nHeight * 2;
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
        //数据为空时保留之前的画面
        if (byteBuffer.length == 0) {
            return;
        }
        try {
            System.arraycopy(byteBuffer, 0, mPixel[0], 0, size);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.i(TAG, "MultiplayCallback: nWidth = " + nWidth + "nHeight =" + nHeight);
            LogUtils.i(TAG, "MultiplayCallback: data.length = " + byteBuffer.length + "mPixel.length = " + mPixel.length);
        }
        // Draws on the first surface.
        if (which < list_sv.size()) {
            startTask(list_sv.get(which), which, nWidth, nHeight, mPixel[which]);
        }

    }

    /**
     * 将解码后的RGB565帧按比例居中绘制到SurfaceView上
     *
     * @param surfaceView
     * @param nChannel
     * @param nWidth
     * @param nHeight
     * @param data
     */
    private synchronized void SimpleDraw(SurfaceView surfaceView, int nChannel, int nWidth, int nHeight, byte[] data) {
        // Synchronized on the activity, so frames from all callback threads share one
        // bitmap-and-canvas sequence at a time.
        Log.v(TAG, "[SimpleDraw]nWidth = " + nWidth + "nHeight =" + nHeight);

        // The bitmap follows the shared mWidth/mHeight. It is created on first use and rebuilt
        // when the size changes.
        if (VideoBlt[nChannel] == null) {
            VideoBlt[nChannel] = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        } else if (VideoBlt[nChannel].getWidth() != mWidth || VideoBlt[nChannel].getHeight() != mHeight) {
            VideoBlt[nChannel] = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        }
        // Falls back to wrapping the passed data when the buffer array itself is null.
        if (bytebuffer == null) {
            bytebuffer[nChannel] = ByteBuffer.wrap(data);
        }

        if (VideoBlt != null) {
            // rewind resets the position so copyPixelsFromBuffer reads from byte 0. Without it a
            // second draw of the same buffer would start at its end.
            bytebuffer[nChannel].rewind();
            VideoBlt[nChannel].copyPixelsFromBuffer(bytebuffer[nChannel]);
        }
        // The scale fits the frame's height to the surface's height when the surface is wider than
        // it is tall, and the frame's width to its width otherwise. For example, a 516x290 surface
        // and a 704x576 frame give 290/576 ≈ 0.503 and offset (516 - 704*0.503)/2 ≈ 81 px.
        Matrix mat = new Matrix();
        float x = 0.0f;
        float y = 0.0f;
        if (surfaceView.getHeight() < surfaceView.getWidth()) {
            x = (float) surfaceView.getHeight() / (float) mHeight;  //缩放比例
            y = x;
            x = ((float) surfaceView.getWidth() - mWidth * x) / 2;
        } else {
            x = (float) surfaceView.getWidth() / (float) mWidth;  //缩放比例
            y = x;
            x = ((float) surfaceView.getHeight() - mHeight * x) / 2;
        }

        // Scaling goes before translating, so the offset is in surface pixels and is applied along
        // x in both branches.
        mat.postScale(y, y);
        mat.postTranslate(x, 0);
        mat.postScale(1, 1);
        // lockCanvas returns null while the surface is not ready. Drawing and unlocking are
        // skipped then, and the frame is dropped.
        android.graphics.Canvas canvas = surfaceView.getHolder().lockCanvas();
        if (VideoBlt != null && canvas != null) {
            // The black fill clears the previous frame and the letterbox bars before the scaled
            // bitmap is drawn.
            canvas.drawColor(Color.BLACK);      //draw black all the area to avoid splash
            canvas.drawBitmap(VideoBlt[nChannel], mat, null);
        }
        if (canvas != null) {
            surfaceView.getHolder().unlockCanvasAndPost(canvas);//需要解锁的画布可能为空
        }


    }

    /**
     * 通道关闭后将画面清为黑色
     *
     * @param surfaceView
     */

    private void drawSur_whenvedioisnnull(SurfaceView surfaceView) {
        // Builds the same scale matrix as SimpleDraw but only fills the surface with black.
        // stopFirstf uses it to blank a closed channel.
        Matrix mat = new Matrix();
        float x = 0.0f;
        float y = 0.0f;
        if (surfaceView.getHeight() < surfaceView.getWidth()) {
            x = (float) surfaceView.getHeight() / (float) mHeight;  //缩放比例
            y = x;
            x = ((float) surfaceView.getWidth() - mWidth * x) / 2;
        } else {
            x = (float) surfaceView.getWidth() / (float) mWidth;  //缩放比例
            y = x;
            x = ((float) surfaceView.getHeight() - mHeight * x) / 2;
        }

        mat.postScale(y, y);
        mat.postTranslate(x, 0);
        mat.postScale(1, 1);
        android.graphics.Canvas canvas = surfaceView.getHolder().lockCanvas();
        if (VideoBlt != null && canvas != null) {
            canvas.drawColor(Color.BLACK);      //draw black all the area to avoid splash
        }
        if (canvas != null) {
            surfaceView.getHolder().unlockCanvasAndPost(canvas);//需要解锁的画布可能为空
        }
    }

    /**
     * 绘制22*18的移动侦测网格，有动作的格子缩小后用前景画笔绘制
     *
     * @param canvas
     */
    public void drawGrid(Canvas canvas) {
        // Both paints are created on first use: dark gray 2 px outlines for idle cells and green 1
        // px outlines for cells with motion.
        if (mbgPaint == null) {
            mbgPaint = new Paint();
            mbgPaint.setColor(Color.DKGRAY);
            mbgPaint.setStyle(Paint.Style.STROKE);
            mbgPaint.setStrokeWidth(2.0f);
        }

        if (mfgPaint == null) {
            mfgPaint = new Paint();
            mfgPaint.setColor(Color.GREEN);
            mfgPaint.setStyle(Paint.Style.STROKE);
            mfgPaint.setStrokeWidth(1.0f);
        }
        // Cell size comes from the first surface whatever canvas is passed, so the grid matches
        // that view's size.
        int vWidth = mSurfaceView1.getWidth();
        int vHeight = mSurfaceView1.getHeight();
        // Rounds up so 22 columns and 18 rows cover the view. For example, 516 px wide gives
        // (516+21)/22 = 24 px cells and 290 px high gives (290+17)/18 = 17 px cells.
        int rWidth = (vWidth + 21) / 22;
        int rHeight = (vHeight + 17) / 18;

        for (int y = 0; y < 18; y++) {
            for (int x = 0; x < 22; x++) {
                RectF Rect = new RectF(x * rWidth, y * rHeight, (x + 1) * rWidth, (y + 1) * rHeight);
                // Cells are stored row by row, so index y*22+x runs from 0 to 395. Every entry of
                // mMDArray must be set before this is called, because each one is unboxed to a
                // boolean.
                if (mMDArray[y * 22 + x] == false) {
                    canvas.drawRect(Rect, mbgPaint);
                } else {
                    // Motion cells are inset by 2 px on each side so the green outline sits inside
                    // the gray grid line.
                    Rect.left += 2;
                    Rect.right -= 2;
                    Rect.top += 2;
                    Rect.bottom -= 2;

                    canvas.drawRect(Rect, mfgPaint);
                }
            }
        }
    }

    /**
     * Closes any earlier device handle, creates a new DvrNet, registers this activity for its
     * callbacks, and logs in with the server and account fields. A non-null map from
     * GetDeviceHandle counts as success.
     */
    private void loginVedio() {
        //在访问的时候，重新生成
        if (mDvrNet != null) {
            mDvrNet.CloseDeviceHandle();
            mDvrNet = null;
        }
        if (mDvrNet == null) {
            mDvrNet = new DvrNet();
        }
        // Registering before GetDeviceHandle means callbacks during login already reach this
        // listener.
        mDvrNet.registerIOTCListener(this);

        // Blocks the calling thread until the login returns. A null map leaves hasSuccessLogin
        // false and shows a toast.
        Map strMap = mDvrNet.GetDeviceHandle(regserverip, regserverport, transserverip, transserverport, nLinkType, serial, username, password);
        if (strMap != null) {
            hasSuccessLogin = true;
            LogUtils.e(TAG, "strMap = " + strMap.size());
            LogUtils.e(TAG, "------登录成功-----------");
        } else {
            LogUtils.e(TAG, "------登录失败-----------");
            hasSuccessLogin = false;
            ToastUtils.show(R.string.vedio_login_failed);
        }


    }

    /**
     * Opens channels 4 through openChannelNum-1 whatever the selection or mode. It creates each
     * stream only when its slot is empty and records its StartPlay result in mSuccessPlaySA.
     */
    private void startPlay() {
        if (mDvrNet == null) return;

        for (int i = 0; i < openChannelNum; i++) {

            if (i >= 4) {
                if (mAVStream[i] == null) {
                    this.mAVStream[i] = new AVStream();
                    this.mAVStream[i].SetAudioInterface(mAudioTrackInterface);
                    // play() runs each time a stream is created, starting the shared track before
                    // any audio arrives.
                    trackplayer.play();

                    // The stream is bound to channel i before the video callback is set and
                    // playback starts.
                    this.mAVStream[i].GetHandle(i);
                    this.mAVStream[i].SetVideoInterface(mRealPlayInterface);
                    int success_code = this.mAVStream[i].StartPlay();
                    if (success_code == 0) {
                        LogUtils.e(TAG, "------开始播放-----------");
                        // StartPlay returning 0 marks the channel playing, and any other code
                        // marks it not playing.
                        mSuccessPlaySA.append(i, success_code);
                    } else {
                        mSuccessPlaySA.append(i, 1);
                    }

                }

                // Links the stream to the device handle and starts the live feed, even when the
                // stream already existed.
                mDvrNet.SetAVStream(i, mAVStream[i]);
                mDvrNet.StartRealAv(i, 0);//开始拉取实时音视频
            }

        }


    }


    /**
     * 打开当前模式下选中的通道并开始播放
     *
     * @param i
     */
    private void startPlay(int i) {
        // Opens channel i only if it is selected and belongs to the current mode (0-3 in mode 1,
        // 4-6 in mode 2). Channels already marked playing are left alone.
        if (mDvrNet == null) return;

        if (( (runMode == 1) && (selected[i]) && (i <= 3)) || ( (runMode == 2) && selected[i] && (i > 3) )) {

            // Skipping channels already marked 0 (playing) keeps a second stream from opening on
            // the same channel.
            if (mSuccessPlaySA.get(i) == 1) {
                if (mAVStream[i] == null) {
                    this.mAVStream[i] = new AVStream();
                    this.mAVStream[i].SetAudioInterface(mAudioTrackInterface);
                    trackplayer.play();

                    this.mAVStream[i].GetHandle(i);
                    this.mAVStream[i].SetVideoInterface(mRealPlayInterface);
                    int success_code = this.mAVStream[i].StartPlay();
                    if (success_code == 0) {
                        LogUtils.e(TAG, "------开始播放-----------");
                        // Runs on the handler's thread, the main thread the activity was built on,
                        // so changing the label icon here is allowed.
                        drawIconLeft(R.drawable.vedio_open, list_Tv.get(i));
                        mSuccessPlaySA.append(i, success_code);
                    } else {
                        mSuccessPlaySA.append(i, 1);
                    }

                }

                // The feed starts after the stream is registered with the device handle for this
                // channel.
                mDvrNet.SetAVStream(i, mAVStream[i]);
                mDvrNet.StartRealAv(i, 0);//开始拉取实时音视频
            }
        }
    }

    /**
     * Closes every playing channel whose selected flag is false. It stops and closes the stream,
     * detaches it from the device and updates the waiting dialog title. goOnKeyDown clears all
     * flags first, so every playing channel closes.
     */
    private void stopPlay() {
        if (mDvrNet != null) {
            final int vediosize = list_sv.size();
            for (int i = 0; i < openChannelNum; i++) {
                if (mSuccessPlaySA.size() > i && mSuccessPlaySA.get(i) == 0) {
                    if (!selected[i]) {
                        progress = i;
                        mSuccessPlaySA.append(i, 1);
                        if (this.mAVStream[i] != null) {
                            this.mAVStream[i].StopPlay();
                            this.mAVStream[i].CloseHandle();
                            mAVStream[i] = null;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the 1-based channel number over the surface count, for
                                    // example closing channel 2 gives "(3/7)" after the prefix.
                                    waitingDialog.setTitle(isClosingStr + "(" + (progress + 1) + "/" + vediosize + ")");

                                }
                            });


                        }
                        if (mDvrNet != null) {
                            mDvrNet.StopRealAv(i);
                            mDvrNet.SetAVStream(i, null);
                        }
                    }
                }
            }
        }

    }

    /**
     * 关闭不属于当前模式或未选中的视频，然后通知打开选中的通道
     */
    private void stopFirstf() {

        // Runs on the pool thread after a mode switch or a new pick. It closes playing channels
        // that are outside the mode or unselected, blanks their surfaces, then asks the handler to
        // open the selected ones.
        if (mDvrNet != null) {

            for (int i = 0; i < openChannelNum; i++) {

                // && binds tighter than ||, so a channel is closed when it is outside the current
                // mode or not selected. For example, in mode 1 channel 5 closes even if it is
                // selected.
                if ((runMode == 2) && (i <= 3) || (runMode == 1) && (i > 3) || !selected[i]) {

                    // Only channels marked playing (0) are closed, and each is marked 1 first so a
                    // later open can start it again.
                    if (mSuccessPlaySA.size() > i && mSuccessPlaySA.get(i) == 0) {
                        progress = i;
                        mSuccessPlaySA.append(i, 1);
                        if (this.mAVStream[i] != null) {
                            this.mAVStream[i].StopPlay();
                            this.mAVStream[i].CloseHandle();
                            mAVStream[i] = null;
                            // A final copy of the index lets the UI runnable reset the correct
                            // label icon and blank the correct surface.
                            final int closedChannel = i;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    drawIconLeft(R.drawable.vedio_close, list_Tv.get(closedChannel));
                                    drawSur_whenvedioisnnull(list_sv.get(closedChannel));

                                }
                            });
                        }
                        if (mDvrNet != null) {
                            mDvrNet.StopRealAv(i);
                            mDvrNet.SetAVStream(i, null);
                        }
                    }
                }
            }
            // Message 1 is sent even when nothing was closed, so the handler always dismisses the
            // dialog and opens the selection.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Closes one channel if it is marked playing. It marks it stopped, stops and closes the
     * stream, and detaches it from the device without touching the UI.
     */
    private void stopPlay(int i) {
        if (mDvrNet != null) {
            if (mSuccessPlaySA.size() > i && mSuccessPlaySA.get(i) == 0) {

                mSuccessPlaySA.append(i, 1);
                if (this.mAVStream[i] != null) {
                    this.mAVStream[i].StopPlay();
                    this.mAVStream[i].CloseHandle();
                    mAVStream[i] = null;
                }
                if (mDvrNet != null) {

                    mDvrNet.StopRealAv(i);
                    mDvrNet.SetAVStream(i, null);
                }
            }
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views and dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 means stopFirstf has finished. The handler dismisses the progress dialog,
            // sets surface visibility for the mode, and opens each selected channel.
            if (msg.what == 1) {
                if (waitingDialog != null && waitingDialog.isShowing() && !((Activity) mContext).isFinishing()) {
                    waitingDialog.dismiss();
                }
                // selected has seven entries, the same as list_sv, so every index has a surface.
                for (int k = 0; k < selected.length; k++) {
                    // Mode 2 hides surfaces 0-3 and shows 4-6, and mode 1 does the reverse.
                    if ((runMode == 2) && (k <= 3)) {
                        list_sv.get(k).setVisibility(View.INVISIBLE);
                    } else if ((runMode == 2) && (k > 3)) {
                        list_sv.get(k).setVisibility(View.VISIBLE);
                    }
                    if ((runMode == 1) && (k > 3)) {
                        list_sv.get(k).setVisibility(View.INVISIBLE);
                    } else if ((runMode == 1) && (k <= 3)) {
                        list_sv.get(k).setVisibility(View.VISIBLE);
                    }


                    // startPlay(int) checks the mode again, so a selected channel from the other
                    // mode is not opened.
                    if (selected[k]) {
                        startPlay(k);
                    }
                }

            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * The parameter shadows the field. Button colors and backgrounds follow the parameter, while
     * row visibility follows the field, and every caller passes the current field value.
     */
    private void clickRunmode(int runMode) {
        int wangdaiNormalbackground = R.drawable.switch_button_left_checked;
        int wangdaiNormalTv = ContextCompat.getColor(mContext, R.color.white);
        int baobaoNormalTv = ContextCompat.getColor(mContext, R.color.white);
        int wangdaiClickTv = ContextCompat.getColor(mContext, R.color.net_color_solidleft);
        int baobaoShoudongClickTv = ContextCompat.getColor(mContext, R.color.net_color_solidleft);
        if (runMode == 2) {
            wangdaileiBtn.setBackgroundResource(R.drawable.switch_button_left);
            wangdaileiBtn.setTextColor(wangdaiClickTv);
            baobaoleiBtn.setBackgroundResource(R.drawable.switch_button_right_checked);
            baobaoleiBtn.setTextColor(baobaoNormalTv);


        } else if (runMode == 1) {
            wangdaileiBtn.setBackgroundResource(wangdaiNormalbackground);
            wangdaileiBtn.setTextColor(wangdaiNormalTv);
            baobaoleiBtn.setBackgroundResource(R.drawable.switch_button_right);
            baobaoleiBtn.setTextColor(baobaoShoudongClickTv);
        }

        // Rows 3-4 hold channels 4-6 and rows 1-2 hold channels 0-3, matching the index ranges of
        // the two modes.
        if (PlayVedioActivityNew.this.runMode == 2) {
            row1Ly.setVisibility(View.GONE);
            row2Ly.setVisibility(View.GONE);
            row3Ly.setVisibility(View.VISIBLE);
            row4Ly.setVisibility(View.VISIBLE);
        } else {
            row3Ly.setVisibility(View.GONE);
            row4Ly.setVisibility(View.GONE);
            row1Ly.setVisibility(View.VISIBLE);
            row2Ly.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Closes the shared device handle, unregisters this listener, clears the static reference so
     * the next login builds a new one, and releases the audio track.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mDvrNet != null) {
            mDvrNet.CloseDeviceHandle();

            mDvrNet.unregisterIOTCListener(this);
            mDvrNet = null;
        }
        if (trackplayer != null) {
            trackplayer.release();
        }
    }

    //SDK的回调
    //接收参数信息
    @Override
    public int receiveParameter(String String, String key) {
        // Each IOTC listener callback from here to the end returns 0 and ignores its arguments.
        return 0;
    }

    @Override
    public int receiveFrameData(int handle, int codecId, int dataType, int pts, int length, long data) {
        return 0;
    }

    @Override
    public int receiveTransData(byte[] data, int length) {
        return 0;
    }

    @Override
    public int receiveHearbeatInfo(int handle) {

        return 0;
    }

    @Override
    public int receiveSessionInfo(int handle, int bOpenOrClosed, String szInfo) {
        return 0;
    }

    @Override
    public int receiveChnConfigInfo(int channel, String[] szInfo) {
        return 0;
    }

    @Override
    public int receivePlaybackInfo(String szInfo, int nChannel, String szFileName) {
        return 0;
    }

    @Override
    public int receiveMediaTaskStop(String szInfo) {
        return 0;
    }

    @Override
    public int receiveEventStatusInfo(int handle, int channel, int nStatus) {
        return 0;
    }

    @Override
    public int receiveIOStatusInfo(IOInfo[] ioInfo, AccInfo accInfo, PluseInfo pluseInfo) {
        return 0;
    }

    @Override
    public int receiveGPSInfo(SimpleGPSInfo simpleGPSInfo) {
        return 0;
    }

    @Override
    public int receiveOBDInfo(OBDInfo obdInfo) {
        return 0;
    }

    @Override
    public int receiveStateInfo(StateInfo stateInfo) {
        return 0;
    }

    @Override
    public int receiveAccelerateInfo(AccelInfo accelInfo) {
        return 0;
    }

    @Override
    public int receiveSensorInfo(SensorInfo sensorInfo) {
        return 0;
    }

    @Override
    public int receivePBInfo(PBInfo pbInfo) {
        return 0;
    }

    @Override
    public int receivePunchCardInfo(PunchCardInfo punchCardInfo) {
        return 0;
    }

    @Override
    public int receiveUploadInfo(String szInfo) {
        return 0;
    }

    @Override
    public int receiveX6Info(X6Info x6Info) {
        return 0;
    }

    @Override
    public int receiveBlackBoxStateFrame(int handle, BlackBoxStateFrame[] blackBoxStateFrame) {
        return 0;
    }

    @Override
    public int receiveBlackBoxGpsFrame(int handle, BlackBoxGpsFrame[] blackBoxGpsFrame) {
        return 0;
    }

    @Override
    public int receiveBlackBoxAccelFrame(int handle, BlackBoxAccelFrame[] blackBoxAccelFrame) {
        return 0;
    }

    @Override
    public int receiveBlackBoxAlarmFrame(int handle, BlackBoxAlarmFrame[] blackBoxAlarmFrame) {
        return 0;
    }

    @Override
    public int receiveProxyMsgData(byte[] bytes, int i) {
        return 0;
    }

    /**
     * The back key goes through goOnKeyDown, so it can shrink an enlarged channel or close all
     * streams before finishing. false is returned for every key code.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goOnKeyDown();
                break;
        }
        return false;
    }
}
