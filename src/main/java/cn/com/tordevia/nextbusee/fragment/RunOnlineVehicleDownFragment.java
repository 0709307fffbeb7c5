/*
 * Shows online and offline vehicle counts with their percentages, plus the maximum online count,
 * and opens a detail screen when one of the three rows is tapped. Values come from static counters
 * in AppUtil and are applied when an "online" EventBus message arrives. Views are found both with
 * findViewById and through the ButterKnife binder, which also routes row clicks to onViewClicked.
 * Both the bus registration and the binder last from onCreateView to onDestroyView.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.activity.PieFitCarActivity;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunOnlineVehicleDownFragment extends Fragment {
    /**
     * Filled by the binder through ButterKnife.bind; these fields must stay non-private for that
     * assignment.
     */
    TextView onLineCar;
    TextView onLineRate;
    LinearLayout onlineCarLy;
    TextView offLineCar;
    TextView offLineRate;
    LinearLayout offlineCarLy;
    TextView maxnumberCar;
    TextView maxRate;
    LinearLayout maxonlineCarLy;
    Unbinder unbinder;
    /**
     * Found by id directly; they point to the same on/off line text views the binder assigns to
     * onLineCar, onLineRate and the rest.
     */
    private TextView onLine_rate;
    private TextView onLine_car;
    private TextView offLine_Rate;
    private TextView offLine_car;
    /**
     * Tells the detail screen which list to show: "1" online, "0" offline, "2" maximum online.
     */
    private String carflag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before the view exists, so an event is only handled while the view is alive.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_online_vehicle, container, false);
        onLine_rate = (TextView) view.findViewById(R.id.on_line_rate);
        offLine_Rate = (TextView) view.findViewById(R.id.off_line_rate);
        onLine_car = (TextView) view.findViewById(R.id.on_line_car);
        offLine_car = (TextView) view.findViewById(R.id.off_line_car);
        // Binding must happen before any event, because onShowUIEvent writes to maxnumberCar.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUIEvent(MessageEvent event) {
        if ("online".equals(event.getMessage())) {
            String unitCar = getActivity().getString(R.string.unit_car);
            // The total is online plus offline; the maximum online count is shown on its own and
            // not included.
            int totalNum = AppUtil.onLineBus + AppUtil.offLineBus;
            BigDecimal bd1 = new BigDecimal(totalNum);
            BigDecimal bd2 = new BigDecimal(AppUtil.onLineBus);
            // 没有车辆时在线率按0处理，避免除以0
            BigDecimal bd3 = totalNum == 0 ? BigDecimal.ZERO : bd2.divide(bd1, 3, BigDecimal.ROUND_HALF_UP);
            DecimalFormat df;
            //onLineBus 为0
            if (bd3.compareTo(BigDecimal.ZERO) == 0) {
                df = new DecimalFormat("0");
            }else{
                df = new DecimalFormat("0.0");
            }
            // Continuing the example, 0.667 × 100 = 66.7, shown as "66.7%".
            onLine_rate.setText(df.format(bd3.multiply(new BigDecimal(100))) + "%");
            onLine_car.setText(String.valueOf(AppUtil.onLineBus) + unitCar);
            // The offline rate is 100 minus the already-formatted online rate, so the two always
            // sum to 100: 100 - 66.7 = 33.3%. With no vehicles it gives 0% and 100%.
            offLine_Rate.setText(new BigDecimal(100).subtract(new BigDecimal(df.format(bd3.multiply(new BigDecimal(100))))) + "%");
            offLine_car.setText(String.valueOf(AppUtil.offLineBus) + unitCar);
            maxnumberCar.setText(String.valueOf(AppUtil.maxOnlineBus) + unitCar);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds before unregistering, clearing the bound fields and row click listeners.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by the binder's click listeners for the three row layouts; clicks that come too fast
     * after the last one are dropped.
     */
    public void onViewClicked(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Each branch opens the same activity with flag and the int 4 under "fragment"; only
            // the flag value differs.
            case R.id.online_carLy://在线车辆
                Intent intent = new Intent(getActivity(), PieFitCarActivity.class);
                Bundle bundle = new Bundle();
                carflag = "1";
                bundle.putString("flag", carflag);
                bundle.putInt("fragment", 4);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            case R.id.offline_carLy://脱线车辆
                Intent offlineIntent = new Intent(getActivity(), PieFitCarActivity.class);
                Bundle offlineBundle = new Bundle();
                carflag = "0";
                offlineBundle.putString("flag", carflag);
                offlineBundle.putInt("fragment", 4);
                offlineIntent.putExtras(offlineBundle);
                getActivity().startActivity(offlineIntent);
                break;
            case R.id.maxonline_carLy: //最大在线车辆
                Intent maxonlineIntent = new Intent(getActivity(), PieFitCarActivity.class);
                Bundle maxonlineBundle = new Bundle();
                carflag = "2";
                maxonlineBundle.putString("flag", carflag);
                maxonlineBundle.putInt("fragment", 4);
                maxonlineIntent.putExtras(maxonlineBundle);
                getActivity().startActivity(maxonlineIntent);
                break;
            default:
                break;
        }

    }
}
