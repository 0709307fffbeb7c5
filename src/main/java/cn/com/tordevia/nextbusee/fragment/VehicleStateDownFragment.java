/*
 * Shows six vehicle states (run, repair, oil, rent, stop and wait) as a percentage of their total
 * and as a count of cars. The fragment stores no counts of its own. When a "state" MessageEvent
 * arrives on the main thread, onShowUIEvent reads the static counts in AppUtil and getRate turns
 * each one into a percentage. The EventBus subscription lasts from onCreateView to onDestroyView,
 * so the text views looked up in onCreateView exist whenever the handler runs.
 */
package cn.com.tordevia.nextbusee.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.utils.AppUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleStateDownFragment extends Fragment {


    /**
     * The _rate views show percentages and the _car views show counts. They are paired by state,
     * for example run_rate with run_car.
     */
    private TextView run_rate;
    private TextView maintain_rate;
    private TextView refuel_rate;
    private TextView charter_rate;
    private TextView stop_rate;
    private TextView commit_rate;
    private TextView run_car;
    private TextView maintain_car;
    private TextView refuel_car;
    private TextView charter_car;
    private TextView stop_car;
    private TextView commit_car;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_vehicle_state, container, false);
        run_rate = view.findViewById(R.id.run_rate);
        maintain_rate = view.findViewById(R.id.maintain_rate);
        refuel_rate = view.findViewById(R.id.refuel_rate);
        charter_rate = view.findViewById(R.id.charter_rate);
        stop_rate = view.findViewById(R.id.stop_rate);
        commit_rate = view.findViewById(R.id.commit_rate);
        run_car = view.findViewById(R.id.run_car);
        maintain_car = view.findViewById(R.id.maintain_car);
        refuel_car = view.findViewById(R.id.refuel_car);
        charter_car = view.findViewById(R.id.charter_car);
        stop_car = view.findViewById(R.id.stop_car);
        commit_car = view.findViewById(R.id.commit_car);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUIEvent(MessageEvent messageEvent) {
        // Only the "state" message fills the views. Other messages posted on the same bus are
        // ignored here.
        if ("state".equals(messageEvent.getMessage())){
            // The car unit string is appended to each of the six counts.
            String unit = getActivity().getString(R.string.unit_car);
            run_rate.setText(getRate(AppUtil.run)+"%");//运营率
            run_car.setText(AppUtil.run + unit);//运营率（车数）
            maintain_rate.setText(getRate(AppUtil.repair)+"%");//维修率
            maintain_car.setText(AppUtil.repair + unit); //维修率（车数）
            refuel_rate.setText(getRate(AppUtil.oil)+"%");//加油率
            refuel_car.setText(AppUtil.oil + unit);
            charter_rate.setText(getRate(AppUtil.rent)+"%");//外租率
            charter_car.setText(AppUtil.rent + unit);
            stop_rate.setText(getRate(AppUtil.stop)+"%");//停运率
            stop_car.setText(AppUtil.stop + unit);
            commit_rate.setText(getRate(AppUtil.wait)+"%");//待命率
            commit_car.setText(AppUtil.wait + unit);
        }
    }



    /**
     * Recomputes the total of all six AppUtil counts on every call and returns the given count as
     * a percentage string without the sign. Example: with 1 of 3 cars, 1/3 rounds to 0.333, which
     * ×100 becomes "33.3". With 2 of 3, it rounds to 0.667 and gives "66.7". Because each value is
     * rounded on its own, the six results may not add up to exactly 100.
     */
    private String getRate(int fenzi) {//分子
        int allCar = AppUtil.run + AppUtil.repair + AppUtil.oil + AppUtil.rent + AppUtil.stop + AppUtil.wait; //计算所有车辆数
        BigDecimal fenmu = new BigDecimal(allCar); //分母
        BigDecimal fz = new BigDecimal(fenzi);
        if (fenmu.intValue() != 0) {
            // A scale of 3 with HALF_UP keeps three decimals. After ×100 that is exactly one
            // decimal place, so the "0.0" pattern adds no further rounding.
            BigDecimal rate = fz.divide(fenmu, 3, BigDecimal.ROUND_HALF_UP);
            DecimalFormat decimalFormat = null;
            // An exact zero uses the "0" pattern, so it is shown as "0" rather than "0.0".
            if (rate.compareTo(BigDecimal.ZERO) == 0) {
                decimalFormat = new DecimalFormat("0");
            } else {
                decimalFormat = new DecimalFormat("0.0");
            }
            return decimalFormat.format(rate.multiply(new BigDecimal(100)));
        } else {
            // With no cars in any state, every rate is shown as "0" and no division takes place.
            return "0";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
