/*
 * Draws one bus line as a horizontal track with markers for vehicles, placing the up direction
 * above the track and the down direction below it. drawUpAndDown reads the stop and vehicle lists
 * from AppUtil's static fields and reloads the eight marker bitmaps. It then works out the track
 * width from the display width and turns each direction's vehicles into a map keyed by x pixel.
 * Last, it adds a new inner UpAndDownView to the busStop row. That inner view reads the outer
 * view's bitmaps, radiusA and stop counts while drawing, so drawUpAndDown must run before it
 * draws.
 */
package cn.com.tordevia.nextbusee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.common.BitmapCommon;
import cn.com.tordevia.nextbusee.entity.StopEntity;
import cn.com.tordevia.nextbusee.entity.VirtualRunEntity;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.DisplayTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class BoardPortrait extends LinearLayout {
    private static final String BUSUP = "up";
    private static final String BUSDOWN = "down";

    private UpAndDownView upAndDownView;
    private Context mContext;

    /**
     * Both sizes come from BitmapCommon singletons when the view is built; busIconWidth is
     * subtracted from the track width and enters the stop spacing.
     */
    private int busIconWidth = BitmapCommon.getInstanceIcon().getWidth();
    private int busHeight = BitmapCommon.getInstanceBus().getHeight();

    int GRAY = Color.parseColor("#626262");
    int BLACK = Color.parseColor("#000000");
    int BLUE = Color.parseColor("#359fff");
    /**
     * Stays zero until drawUpAndDown loads the dimension; it is the end-circle radius and also
     * pads every marker x position.
     */
    private float radiusA = 0;
    /**
     * Stop counts taken at the last drawUpAndDown; a direction's markers are drawn only when its
     * count is above zero.
     */
    private int allStopSizeUp;
    private int allStopSizeDown;
    /**
     * Marker images chosen by how many vehicles share one position (1, 2, 3, or 4 and more); each
     * is recycled and reloaded on every drawUpAndDown.
     */
    private Bitmap oneBitmap;
    private Bitmap twoBitmap;
    private Bitmap threeBitmap;
    private Bitmap fourBitmap;
    private Bitmap oneBitmap_down;
    private Bitmap twoBitmap_down;
    private Bitmap threeBitmap_down;
    private Bitmap fourBitmap_down;


    ViewGroup.LayoutParams boardViewLP;
    ViewGroup.LayoutParams busLP = new LayoutParams(LayoutParams.MATCH_PARENT, busHeight * 2 + 20);
    ViewGroup.LayoutParams busStopLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
    RelativeLayout bus = new RelativeLayout(getContext());
    LinearLayout busStop = new LinearLayout(getContext());

    /**
     * The horizontal busStop row gets weight 1 so it takes the spare height; the track view is
     * only added to it later by drawUpAndDown.
     */
    public BoardPortrait(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
        busStop.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(busStop, busStopLP);
    }


    /**
     * drawUpAndDown adds a new track view on every call without removing the old one, and this is
     * the only method here that removes them.
     */
    public void clearUI() {
        busStop.removeAllViews();
    }


    /**
     * Linear search that returns the index of the first stop whose parsed number matches, or null
     * when none does; a non-numeric stop number makes Integer.valueOf throw.
     */
    private Integer getBusStopIndex(int busStopNo, List<StopEntity> listStop) {
        for (int i = 0; i < listStop.size(); i++) {
            StopEntity stop = listStop.get(i);
            int busstopNo = Integer.valueOf(stop.getBusstopNo());
            if (busstopNo == busStopNo) {
                return i;
            }
        }
        return null;
    }


    /**
     * Turns vehicles into a map from x pixel to the vehicles there. For example, boardWidth 1000,
     * busIconWidth 40, radiusA 5 and 11 stops give an interval of (1000-40-20)/10 = 94. A vehicle
     * at stop index 3 with a 40px icon gets 3*94+20+10 = 312, and one between stops 3 and 4 gets
     * 312+47 = 359.
     */
    private HashMap<Integer, List<VirtualRunEntity>> fiterBusData(List<VirtualRunEntity> listCar, List<StopEntity> listStop, int boardWidth) {
        HashMap<Integer, List<VirtualRunEntity>> map = new HashMap<Integer, List<VirtualRunEntity>>();
        int busNum = listCar.size();
        int stopNum = listStop.size();
        int busStopInterval = 0;
        // With one stop the interval stays 0, so every vehicle at that stop lands on the same x;
        // with no stops every lookup returns null.
        if (stopNum > 1) {
            busStopInterval = (boardWidth - busIconWidth - (int) (radiusA * 4)) / (stopNum - 1);
        }

        for (int i = 0; i < busNum; i++) {
            VirtualRunEntity bus = listCar.get(i);
            Integer index = getBusStopIndex(Integer.parseInt(bus.getBusStopNoCur()), listStop);
            // Vehicles whose current stop is not in the list are dropped.
            if (null == index) continue;
            int position = index;
            if (Integer.parseInt(bus.getInBusStop()) == 1) {//0:站间 1:站台
                // Uses oneBitmap and radiusA, so both must already be loaded by drawUpAndDown.
                position = position * busStopInterval + oneBitmap.getWidth() / 2 + (int) (radiusA * 2);
            } else {
                if (position >= 0 && position < stopNum - 1) {
                    // Between stops, the marker moves half an interval toward the next stop; at
                    // the last stop it moves half an interval back, e.g. index 10 gives
                    // 10*94+20-47-10 = 903.
                    position = position * busStopInterval + oneBitmap.getWidth() / 2 + busStopInterval / 2 + (int) (radiusA * 2);
                } else if (position == stopNum - 1) {
                    position = position * busStopInterval + oneBitmap.getWidth() / 2 - busStopInterval / 2 - (int) (radiusA * 2);
                }
            }
            // Vehicles with the same x share one list and are later drawn as a single marker
            // chosen by the list size.
            if (map.containsKey(position)) {
                List<VirtualRunEntity> temp = map.get(position);
                temp.add(bus);
                map.put(position, temp);
            } else {
                List<VirtualRunEntity> temp = new ArrayList<VirtualRunEntity>();
                temp.add(bus);
                map.put(position, temp);
            }
        }
        return map;
    }

    private Bitmap creatBitmap(int resdrawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resdrawable);
        return bitmap;
    }

    /**
     * Frees the bitmap's pixel memory and asks for a garbage collection; it does nothing for null
     * or already recycled bitmaps.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    private int dispalyWidth;
    private int viewWidth;


    public void drawUpAndDown() {
        allStopSizeUp = AppUtil.busStopDataUp.size();
        allStopSizeDown = AppUtil.busStopDataDown.size();

        // Bitmaps and radiusA are set before fiterBusData runs because the x positions depend on
        // oneBitmap's width and the radius.
        recycleBitmap(oneBitmap);
        recycleBitmap(twoBitmap);
        recycleBitmap(threeBitmap);
        recycleBitmap(fourBitmap);
        recycleBitmap(oneBitmap_down);
        recycleBitmap(twoBitmap_down);
        recycleBitmap(threeBitmap_down);
        recycleBitmap(fourBitmap_down);
        oneBitmap = creatBitmap(R.drawable.v1_lan);
        twoBitmap = creatBitmap(R.drawable.v2_huang);
        threeBitmap = creatBitmap(R.drawable.v3_ju);
        fourBitmap = creatBitmap(R.drawable.v4_hong);
        oneBitmap_down = creatBitmap(R.drawable.v1_lan_down);
        twoBitmap_down = creatBitmap(R.drawable.v2_huang_down);
        threeBitmap_down = creatBitmap(R.drawable.v3_ju_down);
        fourBitmap_down = creatBitmap(R.drawable.v4_hong_down);
        radiusA = mContext.getResources().getDimension(R.dimen.main_radiu);

        dispalyWidth = DisplayTool.getInstance().getDisplayWidthDPSize();
        // The width is worked out in dp and then turned back into px. For example, a 360dp display
        // with two 40px icons at density 2 gives 360-40 = 320dp, which is 640px.
        int allw = DisplayTool.getInstance().convertPX2DP(busIconWidth * 2);
        viewWidth = dispalyWidth - allw;
        viewWidth=DisplayTool.getInstance().convertDP2PX(viewWidth);
        HashMap<Integer, List<VirtualRunEntity>> bus_upMap = fiterBusData(AppUtil.busDataCarUp, AppUtil.busStopDataUp, viewWidth);
        HashMap<Integer, List<VirtualRunEntity>> bus_downMap = fiterBusData(AppUtil.busDataCarDown, AppUtil.busStopDataDown, viewWidth);
        // A new view is made on each call and holds the two maps built above.
        upAndDownView = new UpAndDownView(getContext());
        upAndDownView.setLayoutParams(busStopLP);
        upAndDownView.setBusMapUp(bus_upMap);
        upAndDownView.setBusMapDown(bus_downMap);


        // The view gets exactly viewWidth, the same width the map keys were computed against, so
        // every marker x falls inside it.
        boardViewLP = new LinearLayout.LayoutParams(viewWidth, LayoutParams.MATCH_PARENT);
        busStop.addView(upAndDownView, boardViewLP);
    }

    /**
     * 主线
     */
    class UpAndDownView extends AppCompatTextView {
        /**
         * Turns on anti-aliasing and bitmap filtering for every drawing call made on the canvas.
         */
        PaintFlagsDrawFilter pfd;
        /**
         * Vertical centre of the view, set in draw and used as the track baseline by the marker
         * code.
         */
        float Ystart;
        private Paint mBgPaint;
        Canvas mCanvas;

        public UpAndDownView(Context context) {
            super(context);
            mBgPaint = new Paint();
            mBgPaint.setColor(GRAY);
            mBgPaint.setAntiAlias(true);
            this.setOnClickListener(null);
            this.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }

        int height;
        int widthView;

        /**
         * Paints a circle at the left end, a 10px track across the vertical centre and a circle at
         * the right end, then the markers for both directions.
         */
        @Override
        public void draw(@NonNull Canvas canvas) {
            super.draw(canvas);
            height = getHeight();
            widthView = getWidth();
            canvas.setDrawFilter(pfd);
            mBgPaint.setStrokeWidth(1f);
            mBgPaint.setStyle(Paint.Style.FILL);
            mBgPaint.setColor(ContextCompat.getColor(mContext, R.color.mainline_color));
            float radius = radiusA;

            Ystart = height / 2;
            //圆一
            canvas.drawCircle(oneBitmap.getWidth() / 2 + radius, height / 2, radius, mBgPaint);
            //水平线
            mainlinePatin_Width = 10f;
            // The width is kept in a field so drawDependSize can start each connector at the
            // track's edge, not its centre.
            mBgPaint.setStrokeWidth(mainlinePatin_Width);
            canvas.drawLine(oneBitmap.getWidth() / 2 + radius, height / 2, widthView - (oneBitmap.getWidth() / 2 + 2 * radius), height / 2, mBgPaint);
            //圆二
            mBgPaint.setStrokeWidth(1f);
            mBgPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(widthView - (oneBitmap.getWidth() / 2 + radius), height / 2, radius, mBgPaint);

            // Markers are drawn only when the map has entries and stops have been loaded for that
            // direction.
            if (bus_upMap != null && bus_upMap.size() > 0 && allStopSizeUp > 0) {
                drawLine(bus_upMap, canvas, Ystart, BUSUP);
            }
            if (bus_downMap != null && bus_downMap.size() > 0 && allStopSizeDown > 0) {
                drawLine(bus_downMap, canvas, Ystart, BUSDOWN);
            }
            super.draw(canvas);
        }

        /**
         * Draws the same markers as draw, but onto the mCanvas field rather than a canvas passed
         * in.
         */
        public void carLayout() {
            if (bus_upMap != null && bus_upMap.size() > 0 && allStopSizeUp > 0) {
                drawLine(bus_upMap, mCanvas, Ystart, BUSUP);
            }
            if (bus_downMap != null && bus_downMap.size() > 0 && allStopSizeDown > 0) {
                drawLine(bus_downMap, mCanvas, Ystart, BUSDOWN);
            }
        }

        /**
         * Maps keyed by x pixel as built by fiterBusData; drawUpAndDown sets them.
         */
        HashMap<Integer, List<VirtualRunEntity>> bus_upMap;
        HashMap<Integer, List<VirtualRunEntity>> bus_downMap;

        public HashMap<Integer, List<VirtualRunEntity>> getBusMapUp() {
            return bus_upMap;
        }

        public void setBusMapUp(HashMap<Integer, List<VirtualRunEntity>> bus_upMap) {
            this.bus_upMap = bus_upMap;
        }

        public HashMap<Integer, List<VirtualRunEntity>> getBusMapDown() {
            return bus_downMap;
        }

        public void setBusMapDown(HashMap<Integer, List<VirtualRunEntity>> bus_downMap) {
            this.bus_downMap = bus_downMap;
        }

        /**
         * Up keys are measured from the left, and down keys are mirrored as widthView minus x so
         * the down direction runs right to left. For example, with widthView 640, key 120 is drawn
         * at 520.
         */
        private void drawLine(HashMap<Integer, List<VirtualRunEntity>> busMap, Canvas canvas, float startY, String upOrDown) {
            Set<Integer> set = busMap.keySet();
            for (Integer x : set) {
                List<VirtualRunEntity> entityList = busMap.get(x);
                if (null == entityList) continue;
                drawDependSize(entityList.size(), canvas, startY, Objects.equals(upOrDown, BUSUP) ? (float) x : widthView - x, upOrDown);
            }
        }

        private float mainlinePatin_Width;

        /**
         * Draws a 5px connector between the track and a marker, then the marker bitmap picked by
         * vehicle count; fiterBusData never stores an empty list.
         */
        private void drawDependSize(int size, Canvas canvas, float startY, float startX, String upOrDown) {
            mBgPaint.setStrokeWidth(5f);
            mBgPaint.setColor(ContextCompat.getColor(mContext, R.color.mainline_color));
            Bitmap BOF = null;
            float y = 0;
            float drawLineHeight = 0;
            if (Objects.equals(BUSUP, upOrDown)) {
                // Up case: with view height 200 and bitmap height 60, Ystart is 100 and the
                // connector runs from 95 up to 60. The marker is drawn at top 60-60 = 0, which
                // fills the top band of the view.
                drawLineHeight = -oneBitmap.getHeight();
                y = -drawLineHeight;
                canvas.drawLine(startX, startY - mainlinePatin_Width / 2, startX, y, mBgPaint);

                if (size == 1) {
                    BOF = oneBitmap;
                } else if (size == 2) {
                    BOF = twoBitmap;
                } else if (size == 3) {
                    BOF = threeBitmap;
                } else if (size >= 4) {
                    BOF = fourBitmap;
                }
            } else if (Objects.equals(BUSDOWN, upOrDown)) {
                // Down case: drawLineHeight stays 0, so with the same sizes the connector runs
                // from 105 down to 140 and the marker spans 140 to 200, at the bottom of the view.
                y = 2 * startY - oneBitmap.getHeight();
                canvas.drawLine(startX, startY + mainlinePatin_Width / 2, startX, y, mBgPaint);
                if (size == 1) {
                    BOF = oneBitmap_down;
                } else if (size == 2) {
                    BOF = twoBitmap_down;
                } else if (size == 3) {
                    BOF = threeBitmap_down;
                } else if (size >= 4) {
                    BOF = fourBitmap_down;
                }
            }

            // Shifting left by half the bitmap width centres the marker on its connector.
            if (Objects.equals(BUSUP, upOrDown)) {
                drawBitmapUp(BOF, canvas, startX - BOF.getWidth() / 2, y + drawLineHeight);
            } else {
                drawBitmapUp(BOF, canvas, startX - BOF.getWidth() / 2, y + drawLineHeight);
            }
        }


        /**
         * The width and height arguments are used as the bitmap's left and top coordinates.
         */
        private void drawBitmapUp(Bitmap bitmap, Canvas canvasH, float width, float height) {
            canvasH.drawBitmap(bitmap, width, height, mBgPaint);
        }

        /**
         * Rotating by 180 degrees about the given point turns the bitmap upside down and places it
         * in the box that ends at twice that point's coordinates.
         */
        private void drawBitmapDown(Bitmap bitmap, Canvas canvasH, float width, float height) {
            Matrix matrix = new Matrix();
            matrix.postRotate(180, width, height);
            canvasH.drawBitmap(bitmap, matrix, mBgPaint);
        }

    }
}
