/*
 * Shows planned, signed and running driver counts and each one's share of the total, read from
 * static AppUtil counters. It registers on the default EventBus when its view is created and
 * unregisters when the view is destroyed. It refreshes only when a MessageEvent carrying "driver"
 * arrives. Each percentage comes from getRate, which divides a count by AppUtil.allDriver.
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

public class DriverStateDownFragment extends Fragment {

    private TextView plan_driver;
    private TextView sign_driver;
    private TextView run_driver;
    private TextView plan_driver_rate;
    private TextView run_driver_Rate;
    private TextView sign_driver_Rate;
    private TextView other_driver_Rate;
    private TextView all_driverTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        View mDownView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_driver_num, container,false);

        plan_driver_rate = (TextView) mDownView.findViewById(R.id.plan_driver_rate);
        sign_driver_Rate = (TextView) mDownView.findViewById(R.id.sign_driver_rate);
        run_driver_Rate = (TextView) mDownView.findViewById(R.id.run_driver_rate);
        other_driver_Rate = (TextView) mDownView.findViewById(R.id.other_driver_rate);
        // The other-rate label is hidden as soon as the view is built. The value computed for it
        // later is still set, but it is not shown unless something makes the label visible.
        other_driver_Rate.setVisibility(View.GONE);

        plan_driver = (TextView) mDownView.findViewById(R.id.plan_driver);
        sign_driver = (TextView) mDownView.findViewById(R.id.sign_driver);
        run_driver = (TextView)mDownView.findViewById(R.id.run_driver);
        all_driverTv =(TextView) mDownView.findViewById(R.id.all_driver);

        return mDownView;
    }

    /**
     * This runs on the main thread because it writes TextViews. Events carrying any other message
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowUIEvent(MessageEvent event){
        if ("driver".equals(event.getMessage())){
            String unit = getActivity().getString(R.string.unit_people);
            plan_driver_rate.setText(getRate(AppUtil.planDriver) + "%");
            plan_driver.setText(String.valueOf(AppUtil.planDriver) + unit);

            sign_driver_Rate.setText(getRate(AppUtil.signDriver) + "%");
            sign_driver.setText(String.valueOf(AppUtil.signDriver) + unit);

            run_driver_Rate.setText(getRate(AppUtil.runDriver) + "%");
            run_driver.setText(String.valueOf(AppUtil.runDriver) + unit);

            // The other rate is 100 minus the three rounded percentages, each parsed back from its
            // getRate string. For example, rates 23.3, 50.0 and 20.0 give 6.7.
            BigDecimal planRate = new BigDecimal(getRate(AppUtil.planDriver));
            BigDecimal signRate = new BigDecimal(getRate(AppUtil.signDriver));
            BigDecimal runRate = new BigDecimal(getRate(AppUtil.runDriver));
            BigDecimal allPercent = new BigDecimal(100);
            BigDecimal nums = planRate.add(signRate).add(runRate);
            BigDecimal otherRate = allPercent.subtract(nums);
            other_driver_Rate.setText(otherRate + "%");

            all_driverTv.setText(String.valueOf(AppUtil.allDriver) + unit);

        }
    }

    /**
     * Returns num as a percentage of AppUtil.allDriver, rounded to one decimal. For example, 7 of
     * 30 divides to 0.233 (three places, half-up), and times 100 that gives "23.3". A zero ratio
     * is formatted as "0" rather than "0.0".
     */
    private String getRate(int num){

        // no drivers known yet: avoid dividing by zero
        if (AppUtil.allDriver == 0){
            return "0";
        }

        BigDecimal allnum = new BigDecimal(AppUtil.allDriver);
        BigDecimal divisor = new BigDecimal(num);

        // Rounding to three places before multiplying by 100 leaves the percentage with at most
        // one decimal, so the format never has more digits to show.
        BigDecimal scale = divisor.divide(allnum, 3, BigDecimal.ROUND_HALF_UP);

        DecimalFormat decimalFormat = null;
        if (scale.compareTo(BigDecimal.ZERO) == 0){
            decimalFormat = new DecimalFormat("0");
        }else {
            decimalFormat = new DecimalFormat("0.0");
        }

        BigDecimal rate = scale.multiply(new BigDecimal(100));
        String num_string = decimalFormat.format(rate);

        return num_string;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This pairs with the register call in onCreateView. Without it, a recreated view would
        // register the same fragment again, which EventBus rejects.
        EventBus.getDefault().unregister(this);
    }
}
