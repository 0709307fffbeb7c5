/*
 * Draws one direction of a bus line as a horizontal strip, with a band of vehicle markers above a
 * row of equal-width stop cells. Stops come from AppUtil.busStopDataUp and vehicles from
 * AppUtil.busDataCarUp. drawBusStopUp decodes the shared station bitmaps and then builds one cell
 * per stop. drawBus calls coverBusData, which groups vehicles by a computed x offset and records
 * in busStopSerial which stop each offset belongs to; it then adds one marker per group, and the
 * marker's click handler reads that map back. scrollToBusStop scrolls an enclosing
 * HorizontalScrollView to an offset derived from a stop's index.
 */
package cn.com.tordevia.nextbusee.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.activity.VirtualMapActivity;
import cn.com.tordevia.nextbusee.common.BitmapCommon;
import cn.com.tordevia.nextbusee.entity.StopEntity;
import cn.com.tordevia.nextbusee.entity.VirtualRunEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.DisplayTool;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;
import cn.com.tordevia.nextbusee.utils.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Vertical container whose two children, the bus band and the stop row, are created in field
 * initializers and added in the constructor.
 */
public class BoardViewUp extends LinearLayout {

    private Context mContext;
    /**
     * Display width from DisplayTool; scrollToBusStop subtracts it from a stop's left offset.
     */
    private int dispalyWidth = DisplayTool.getInstance().getDisplayWidthDPSize();          // 显示区域宽度
    /**
     * 150 is only the value seen by field initializers such as boardViewLP; the constructor
     * replaces it with a sixth of the screen width.
     */
    private int busStopWidth = 150;                  // 每个站点view宽度
    /**
     * Set in the constructor to a third of busStopWidth; coverBusData subtracts all or half of it
     * so that a marker is centred on, or right-aligned to, its target x.
     */
    private int busWidth;                            // 车辆view宽度
    private int busIconWidth = BitmapCommon.getInstanceIcon().getWidth();                 // 车的图标宽度
    /**
     * Height of the shared bus bitmap; the band and each BusView are busHeight * 2 + 10 tall, so
     * the count label and the icon both fit.
     */
    private int busHeight = BitmapCommon.getInstanceBus().getHeight();                   // 车的图标高度

    int GRAY = Color.parseColor("#626262");
    int BLACK = Color.parseColor("#000000");
    int BLUE = Color.parseColor("#359fff");

    private float textSize; // 文字大小
    /**
     * Set from a dimension in drawBusStopUp, but BusStopUpView.draw overwrites it with half the
     * start bitmap's width, and that is the value the line position uses.
     */
    private float radiusA = 0;// 墩子半径
    /**
     * Extra upward shift of the main line in BusStopUpView.draw; the shown code leaves it at 0.
     */
    private float moveX = 0;// 主线纵向偏移

    /**
     * key(车的位置) value(站点序号)
     */
    HashMap<Integer, Integer> busStopSerial = new HashMap<>();
    /**
     * Stop index mapped to true once a second vehicle lands on an x offset already in use;
     * coverBusData only ever adds entries.
     */
    HashMap<Integer, Boolean> isJam_HasMap = new HashMap<>();
    /**
     * Stop index mapped to the inBusStop string of the last vehicle processed for that stop; it is
     * cleared at the start of each coverBusData call.
     */
    HashMap<Integer, String> isInBusStop = new HashMap<>();
    /**
     * Field initializers run before the constructor body, so this is first built with width 150;
     * the constructor and drawBusStopUp rebuild it with the real cell width.
     */
    ViewGroup.LayoutParams boardViewLP = new LinearLayout.LayoutParams(
            busStopWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Weight 2 against busStopLP's weight 1 gives the vehicle band the larger share of any spare
     * height.
     */
    ViewGroup.LayoutParams busLP = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, busHeight * 2 + 10, 2f);
    ViewGroup.LayoutParams busStopLP = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);

    /**
     * Holds the BusView markers; each is placed only by its left margin, and the constructor sets
     * bottom gravity.
     */
    RelativeLayout bus = new RelativeLayout(getContext());
    LinearLayout busStop = new LinearLayout(getContext());

    private int scrollX;
    public BoardViewUp(Context context, AttributeSet set) {

        super(context, set);
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
        bus.setGravity(Gravity.BOTTOM);
        busStop.setOrientation(LinearLayout.HORIZONTAL);
        // Example: on a 1080-pixel-wide screen, cells are 180 wide and markers 60 wide.
        busStopWidth = DisplayTool.getInstance().getScreenWidth() / 6;
        boardViewLP = new LinearLayout.LayoutParams(busStopWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        busWidth = busStopWidth / 3;

        // Adding order fixes the layout: vehicle band on top, stop row below.
        this.addView(bus, busLP);
        this.addView(busStop, busStopLP);
    }


    /**
     * 滚动到选中站位置
     */
    public void scrollToBusStop(StopEntity busStopEntity, String busStopName, final HorizontalScrollView hv) {

        // Stays 0, which scrolls to the start, when no stop matches.
        int serialCur = 0;
        if (busStopEntity != null) {
            if (busStopEntity.getBusstopNo() != null) {
                // Integer.valueOf throws NumberFormatException if the stop number is not numeric.
                Integer index = getBusStopIndex(Integer.valueOf(busStopEntity.getBusstopNo()));
                if (index != null)
                    serialCur = index;
            }
        } else {
            StopEntity busStop = getBusStopByName(busStopName);
            if (null != busStop&&busStop.getBusstopNo() != null)
                serialCur = getBusStopIndex(Integer.valueOf(busStop.getBusstopNo()));
        }

        // Example: stop index 10, cell 180 and display width 1080 give 1800 - 1080 = 720; any
        // index below 6 gives a negative value and is clamped to 0.
        scrollX = serialCur * busStopWidth - dispalyWidth;
        if (scrollX < 0) scrollX = 0;
        // post queues the scroll on the view's message queue instead of running it now, so a call
        // made right after the cells are rebuilt scrolls only after that layout pass.
        hv.post(new Runnable() {
            @Override
            public void run() {
                hv.scrollTo(scrollX, 0);
            }
        });
    }

    /**
     * Empties both rows; drawBusStopUp and drawBus must run again before anything is shown.
     */
    public void clearUI() {
        bus.removeAllViews();
        busStop.removeAllViews();
    }

    /**
     * Shared by every BusStopUpView; its draw reads startBitmap, endBitmap and blueBitmap
     * directly, so createNeedBitmap must have run before any cell draws.
     */
    private Bitmap blueBitmap, redBitmap, startBitmap, endBitmap;

    //创建bitmap对象
    private Bitmap creatBitmap(int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        return bitmap;

    }

    //bitmap 对象回收内存
    private void recycleBitmap(Bitmap bitmap) {
        // The isRecycled check makes a second call on the same bitmap do nothing.
        if (null != bitmap && (!bitmap.isRecycled())) {
            bitmap.recycle();
            System.gc();
        }
    }

    private void createNeedBitmap() {
        // The previous set is recycled before decoding; drawBusStopUp removes the old cells first,
        // so no cell still on screen refers to them.
        recycleBitmap(blueBitmap);
        recycleBitmap(redBitmap);
        recycleBitmap(startBitmap);
        recycleBitmap(endBitmap);
        blueBitmap = creatBitmap(R.drawable.vir_blue_station);
        redBitmap = creatBitmap(R.drawable.vir_red_station);
        startBitmap = creatBitmap(R.drawable.vir_start);
        endBitmap = creatBitmap(R.drawable.vir_end);
    }

    /**
     * Rebuilds the stop row; busstopNo picks the current stop, which is drawn with the red icon,
     * while earlier stops get a different paint colour.
     */
    public void drawBusStopUp(int busstopNo) {
        busStop.removeAllViewsInLayout();
        // null when the number is not on this line; then no cell is treated as current or passed.
        Integer serialCur = getBusStopIndex(busstopNo);
        createNeedBitmap();
        int size = AppUtil.busStopDataUp.size();
        radiusA = mContext.getResources().getDimension(R.dimen.main_radiu);
        for (int i = 0; i < size; i++) {
            StopEntity busStopEntitie = AppUtil.busStopDataUp.get(i);
            BusStopUpView board = new BusStopUpView(getContext());
            board.setLayoutParams(busStopLP);
            board.setSerial(i);
            board.setBusStopInfo(busStopEntitie);
            board.setTextColor(Color.WHITE);
            // This colour reaches only the cell's paint through the overridden setBackgroundColor,
            // not the view's background.
            int boardColor = BLACK;
            Bitmap bitmap = blueBitmap;
            //当前站
            if (serialCur != null) {
                if (i < serialCur) {
                    boardColor = ContextCompat.getColor(getContext(), R.color.black);
                } else if (i == serialCur) {
                    // Decoded fresh on each call rather than taken from the shared redBitmap, so
                    // createNeedBitmap never recycles it.
                    bitmap = creatBitmap(R.drawable.vir_red_station);
                }
            }
            board.setBackgroundColor(boardColor);
            board.setBitmap(bitmap);

            // With fewer than two stops the loop adds no cell at all. Otherwise the first cell
            // draws the start icon, the last the end icon and the rest a station icon.
            if (size >= 2) {
                if (i == 0) {
                    boardViewLP = new LinearLayout.LayoutParams(busStopWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    board.setDrawBitmapStart(true);
                } else if (i == size - 1) {
                    boardViewLP = new LinearLayout.LayoutParams(busStopWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    board.setDrawBitmapEnd(true);
                } else {
                    boardViewLP = new LinearLayout.LayoutParams(busStopWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    board.setDrawBitmapStart(false);
                    board.setDrawBitmapEnd(false);
                }
                busStop.addView(board, boardViewLP);

            }
        }
    }

    public void clearBus() {
        bus.removeAllViews();
        bus.setBackground(null);
    }

    /**
     * Linear scan that returns the index of the first stop whose parsed number equals busstopNo,
     * or null if none does; a non-numeric stop number throws.
     */
    private Integer getBusStopIndex(int busstopNo) {
        int posX = 0, index = 0;
        for (int i = 0; i < AppUtil.busStopDataUp.size(); i++) {
            posX = Integer.valueOf(AppUtil.busStopDataUp.get(i).getBusstopNo());
            if (posX == busstopNo) {
                index = i;
                return index;
            }
        }
        return null;
    }

    /**
     * Returns the first stop whose name matches ignoring case, or null; a null busStopName matches
     * nothing because equalsIgnoreCase returns false for null.
     */
    private StopEntity getBusStopByName(String busStopName) {
        StopEntity busStop = null;
        for (int i = 0; i < AppUtil.busStopDataUp.size(); i++) {
            busStop = AppUtil.busStopDataUp.get(i);
            if (busStop.getBusStopName().equalsIgnoreCase(busStopName)) {
                return busStop;
            }
        }
        return null;
    }

    /**
     * 开始画车
     */
    public void drawBus() {
        // Clearing first keeps markers from a previous call from piling up.
        clearBus();
        HashMap<Integer, List<VirtualRunEntity>> dataMap = coverBusData();
        Set<Integer> keys = dataMap.keySet();
        // HashMap iteration order is not defined, but each marker is placed by its own left
        // margin, so the order only affects which of two overlapping markers is drawn on top.
        for (Integer key : keys) {
            List<VirtualRunEntity> busData = dataMap.get(key);
            BusView car = new BusView(getContext());
            car.setBusX(key);
            car.setBusInfo(busData);
            bus.addView(car);
        }
    }

    /**
     * Marker for every vehicle that shares one x offset: a hidden spacer line, a count label and
     * an icon chosen by the count.
     */
    class BusView extends LinearLayout {
        public BusView(Context context) {
            super(context);
            // Writes the enclosing view's mContext field, which the label text and click handler
            // then use.
            mContext = context;
            setOrientation(LinearLayout.VERTICAL);
            TextView tv0 = new TextView(context);
            tv0.setGravity(Gravity.CENTER_HORIZONTAL);
            tv0.setTextSize(8);
            tv0.setText("1");
            // INVISIBLE rather than GONE, so the text keeps its line height and the count label
            // sits below it.
            tv0.setVisibility(View.INVISIBLE);
            addView(tv0);
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setTextSize(10);
            addView(tv);
            iv = new ImageView(context);
            addView(iv);

            // The override below ignores its argument, so this installs the marker's own click
            // handler.
            setOnClickListener(null);
        }

        /**
         * One params object per marker. getLayoutParams returns it, so bus.addView(car) uses it,
         * and the leftMargin from setBusX places the marker.
         */
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(busWidth, busHeight * 2 + 10);
        ImageView iv = null;
        TextView tv = null;

        private int busX;

        public int getBusX() {
            return busX;
        }

        public void setBusX(int busX) {
            params.leftMargin = busX;
            this.busX = busX;
        }

        private List<VirtualRunEntity> busInfo;

        public List<VirtualRunEntity> getBusInfo() {
            return busInfo;
        }

        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            // Whatever params are passed in, the marker keeps its own object with zero vertical
            // margins and only the left margin set.
            this.params.bottomMargin = 0;
            this.params.topMargin = 0;
            super.setLayoutParams(this.params);
        }

        @Override
        public RelativeLayout.LayoutParams getLayoutParams() {
            return params;
        }


        public void setBusInfo(List<VirtualRunEntity> busInfo) {
            this.busInfo = busInfo;
            if (busInfo == null)
                return;
            if (!busInfo.isEmpty()) {
                busInfo.get(0).getBusStopSerial();
                int busCount = busInfo.size();
                // Example: three vehicles give the label "3" followed by R.string.liang and the
                // third icon; four or more share the last icon.
                tv.setText(busCount + mContext.getString(R.string.liang));
                if (busCount == 1) {
                    iv.setBackgroundResource(R.drawable.v1_lan_car);
                } else if (busCount == 2) {
                    iv.setBackgroundResource(R.drawable.v2_huang_car);
                } else if (busCount == 3) {
                    iv.setBackgroundResource(R.drawable.v3_ju_car);
                } else if (busCount >= 4) {
                    iv.setBackgroundResource(R.drawable.v4_hong_car);
                }
            }
        }

        @Override
        public void setOnClickListener(OnClickListener l) {
            // For a non-empty group, both branches end by passing the whole group to
            // VirtualMapActivity.getInstance().runBusInfo.
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (busInfo != null && busInfo.size() > 0) {
                        if ("0".equals(busInfo.get(0).getInBusStop())) {
                            String curName = null, nextName = null;
                            int curIndex = 0;
                            if (BoardViewUp.this.busStopSerial.containsKey(busX)) {
                                curIndex = BoardViewUp.this.busStopSerial.get(busX);
                                if (curIndex < AppUtil.busStopDataUp.size()) {
                                    curName = AppUtil.busStopDataUp.get(curIndex).getBusStopName();
                                }
                                int nextIndex = curIndex + 1;
                                if (nextIndex < AppUtil.busStopDataUp.size()) {
                                    nextName = AppUtil.busStopDataUp.get(nextIndex).getBusStopName();
                                }
                            }
                            if (curIndex == AppUtil.busStopDataUp.size() - 1) {
                                VirtualMapActivity.getInstance().runBusInfo(busInfo);
                            } else {
                                VirtualMapActivity.getInstance().runBusInfo(busInfo);
                            }

                        } else {
                            // coverBusData puts every offset it returns into busStopSerial, so a
                            // marker built by drawBus finds its key here.
                            int curIndex = BoardViewUp.this.busStopSerial.get(busX);
                            String curName = null;
                            if (curIndex < AppUtil.busStopDataUp.size()) {
                                curName = AppUtil.busStopDataUp.get(curIndex).getBusStopName();
                            }
                            VirtualMapActivity.getInstance().runBusInfo(busInfo);
                        }
                    }

                }
            });
        }
    }

    /**
     * 把接受到的车辆数据整理一下
     */
    public HashMap<Integer, List<VirtualRunEntity>> coverBusData() {
        HashMap<Integer, List<VirtualRunEntity>> map = new HashMap<>();
        int serialCur;
        int count = AppUtil.busDataCarUp.size();
        if (isInBusStop != null)
            isInBusStop.clear();
        VirtualRunEntity bus;
        for (int i = 0; i < count; i++) {
            bus = AppUtil.busDataCarUp.get(i);
            // parseInt throws if the current stop number is not numeric.
            int busStopNo = Integer.parseInt(bus.getBusStopNoCur());
            Integer serialCurInt =getBusStopIndex(busStopNo);
            // Vehicles whose current stop is not in this direction's stop list are left out.
            if (serialCurInt == null)
                continue;
            serialCur = serialCurInt.intValue();

            int index = 0;
            if (Integer.parseInt(bus.getInBusStop()) == 1) {
                // Vehicle at a stop: centred in that stop's cell. With cell 180, marker 60 and
                // index 2: 5 * 180 / 2 - 30 = 420, so the marker spans 420–480 around the cell
                // centre of 450.
                index = (serialCur * 2 + 1) * busStopWidth / 2 - (busWidth / 2);
            } else {
                if (serialCur == AppUtil.busStopDataUp.size() - 1) {
                    // Past the last stop there is no boundary to straddle, so the marker is
                    // right-aligned in the last cell. With index 5: 6 * 180 - 60 = 1020.
                    index = (serialCur + 1) * busStopWidth - (busWidth);
                } else {
                    // Between stops: centred on the boundary between this cell and the next. With
                    // index 2: 3 * 180 - 30 = 510, spanning 510–570 around 540.
                    index = (serialCur + 1) * busStopWidth - (busWidth / 2);
                }
            }

            if (map.containsKey(index)) {
                List<VirtualRunEntity> list = map.get(index);
                list.add(bus);
                map.put(index, list);
                busStopSerial.put(index, serialCurInt);
                // The list already had an entry before the add, so any vehicle that joins an
                // existing group marks its stop in isJam_HasMap.
                if (list.size() >= 1) {
                    isJam_HasMap.put(serialCurInt, true);
                }
            } else {
                List<VirtualRunEntity> list = new ArrayList<VirtualRunEntity>();
                list.add(bus);
                map.put(index, list);
                busStopSerial.put(index, serialCurInt);
            }

            // When several vehicles share a stop, the last one processed decides the stored value.
            isInBusStop.put(serialCurInt, bus.getInBusStop());

        }
        return map;
    }

    /**
     * 每个站点节点内容
     */
    class BusStopUpView extends AppCompatTextView {

        private int serial;  //第几个
        private boolean drawBitmapEnd;
        private boolean drawBitmapStart;
        private int changeOrientation;
        private int one_viewWidth;
        private StopEntity busStopInfo;
        private float startX_mainline = 0;
        private Paint mBgPaint = new Paint();
        Bitmap mBitmap = null;

        public BusStopUpView(Context context) {
            super(context);
            // Gray only until drawBusStopUp calls setBackgroundColor.
            mBgPaint.setColor(GRAY);
            mBgPaint.setAntiAlias(true);
            this.setOnClickListener(null);
            setGravity(Gravity.CENTER_HORIZONTAL);
            // Switches the view to a software layer through reflection; if the method cannot be
            // found or invoked, the exception is dropped and the default layer stays.
            try {
                Method method = this.getClass().getMethod("setLayerType",int.class, Paint.class);
                if (method != null) {
                    method.invoke(this, View.LAYER_TYPE_SOFTWARE,null);
                }
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                //ignore
            }
        }

        public void setChangeOrientation(int changeOrientation) {
            this.changeOrientation = changeOrientation;
        }

        public int getSerial() {
            return serial;
        }

        public void setSerial(int serial) {
            this.serial = serial;
        }

        public void setDrawBitmapStart(boolean drawBitmap) {
            this.drawBitmapStart = drawBitmap;
        }

        public void setDrawBitmapEnd(boolean drawBitmap) {
            this.drawBitmapEnd = drawBitmap;
        }

        public void setBusStopInfo(StopEntity busStopInfo) {
            this.busStopInfo = busStopInfo;
        }

        @Override
        public void setOnClickListener(OnClickListener l) {
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that DoubleClickUtil counts as too quick are ignored.
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Needs busStopInfo set, otherwise a click throws.
                    ToastUtils.showBottom(mContext, busStopInfo.getBusStopName());
                    Intent intent = new Intent();
                    // Other components learn which stop was tapped through this broadcast action,
                    // with the stop id in the "data" extra.
                    intent.setAction("ACTION_CLICK_BUS_STOP_UP");
                    intent.putExtra("data", busStopInfo.getId());
                    getContext().sendBroadcast(intent);
                }
            });
        }

        @Override
        public void setBackgroundColor(int color) {
            // Only changes the paint colour; the view's real background is left alone.
            mBgPaint.setColor(color);
        }

        public void setBitmap(Bitmap bitmap) {
            this.mBitmap = bitmap;
        }

        @Override
        public void draw(Canvas canvas) {

            // Writes the enclosing view's textSize field on every draw.
            textSize = this.getTextSize();
            String serial_busStopName_str = (serial + 1) + "";
            String busStopName = busStopInfo.getBusStopName();

            // mBitmap must be set before the first draw, otherwise this throws.
            int iBitmapHeight = mBitmap.getHeight();
            int iBitmapWidth = mBitmap.getWidth();

            Bitmap iBitmap = mBitmap;

            // The paint's text size is the view's text size plus 5.
            float endX_busStopName = textSize + 5;
            one_viewWidth = getWidth();
            int one_viewHeight = getHeight();
            //圆心位置
            float startX_busemptybackground = 0, endX_busemptybackground = 0, pointY;
            float pointY_moveY = 2;

            mBgPaint.setTextSize(endX_busStopName);
            canvas.setDrawFilter(pfd);


            mBgPaint.setTextSize(endX_busStopName);
            canvas.setDrawFilter(pfd);

            int lineColor = mBgPaint.getColor();
            mBgPaint.setStrokeWidth(5);
            mBgPaint.setStyle(Paint.Style.STROKE);//画笔空心样式
            mBgPaint.setColor(ContextCompat.getColor(mContext,R.color.mainline_color));
            radiusA = startBitmap.getWidth() / 2;

            // The line's centre sits half a start-icon width above the bottom. Example: a height
            // of 120 and a start icon 40 wide give pointY = 100.
            pointY = one_viewHeight - (radiusA + moveX);

            if (drawBitmapStart) {
                mBgPaint.setStrokeWidth(1);
                canvas.drawBitmap(startBitmap, (busStopWidth - startBitmap.getWidth()) / 2, pointY - startBitmap.getHeight() / 2 - pointY_moveY, mBgPaint);
                // Line starts at the icon's right edge. With cell 180 and icon 40, the icon starts
                // at 70 and the line runs from 110 to the view's width.
                startX_mainline = (busStopWidth - startBitmap.getWidth()) / 2 + startBitmap.getWidth();
                mBgPaint.setColor(ContextCompat.getColor(mContext,R.color.mainline_color));
                mainlinePatin_Width = 10;
                mBgPaint.setStrokeWidth(mainlinePatin_Width);
                canvas.drawLine(startX_mainline, pointY, one_viewWidth, pointY, mBgPaint);
            } else if (drawBitmapEnd) {
                mainlinePatin_Width = 10;
                mBgPaint.setStrokeWidth(mainlinePatin_Width);
                //绘制线
                endX_busemptybackground = (busStopWidth - endBitmap.getWidth()) / 2;
                canvas.drawLine(0, pointY, endX_busemptybackground, pointY, mBgPaint);


                canvas.drawBitmap(endBitmap, (busStopWidth - endBitmap.getWidth()) / 2, pointY - endBitmap.getHeight() / 2 - pointY_moveY, mBgPaint);
                startX_busemptybackground = (busStopWidth - endBitmap.getWidth()) / 2 + endBitmap.getWidth();
                mBgPaint.setColor(ContextCompat.getColor(mContext,R.color.trans));
                canvas.drawLine(startX_busemptybackground, pointY, busStopWidth, pointY, mBgPaint);

            } else {
                mBgPaint.setColor(ContextCompat.getColor(mContext,R.color.mainline_color));
                mainlinePatin_Width = 10;
                mBgPaint.setStrokeWidth(mainlinePatin_Width);
                //绘制线
                endX_busemptybackground = (busStopWidth - blueBitmap.getWidth()) / 2;
                canvas.drawLine(0, pointY, endX_busemptybackground, pointY, mBgPaint);

                canvas.drawBitmap(iBitmap, (busStopWidth - blueBitmap.getWidth()) / 2, pointY - iBitmapHeight / 2
                        - pointY_moveY, mBgPaint);

                startX_busemptybackground = (busStopWidth - blueBitmap.getWidth()) / 2 + blueBitmap.getWidth();
                canvas.drawLine(startX_busemptybackground, pointY, one_viewWidth, pointY, mBgPaint);
            }

            // Called last, so anything the text view paints itself lands above the line and icon.
            super.draw(canvas);
        }

        private float mainlinePatin_Width = 10;

        /**
         * Applied to the canvas in draw to turn on anti-aliasing and bitmap filtering for the
         * lines and icons.
         */
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }
}
