/*
 * Shows the counts and percentages of vehicles with and without a plan. It fills them in when a
 * "ready" MessageEvent arrives, reading the static AppUtil.planNum and AppUtil.noPlanNum that
 * FitCarTopFragment sets from its network reply. The fragment registers with the default EventBus
 * when its view is created and unregisters when the view is destroyed, so updates reach it only
 * while its views exist. Tapping either row opens PieFitCarActivity with a flag of "1" or "2" for
 * the tapped row.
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
import cn.com.tordevia.nextbusee.application.NextBusApplication;
import cn.com.tordevia.nextbusee.common.MessageEvent;
import cn.com.tordevia.nextbusee.utils.AppUtil;
import cn.com.tordevia.nextbusee.utils.DoubleClickUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FitCarDownFragment extends Fragment {
    TextView planCar;
    TextView planRate;
    LinearLayout havePlanCarLy;
    TextView noPlanCar;
    TextView noPlanRate;
    LinearLayout noPlanCarLy;
    private NextBusApplication application;
    private String carflag;
    Unbinder unbinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fitout_vehicle, container, false);
        unbinder = ButterKnife.bind(this, v);
        application = (NextBusApplication) getActivity().getApplication();
        // Adds the host activity to the application's shared activity list each time the view is
        // created.
        application.activities_List.add(getActivity());

        return v;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event) {
        // Any other message text is ignored.
        if ("ready".equals(event.getMessage())) {
            String unit_car = getActivity().getString(R.string.unit_car);
            int totalCarNum = AppUtil.planNum+AppUtil.noPlanNum;
            BigDecimal total = new BigDecimal(totalCarNum);
            BigDecimal plan = new BigDecimal(AppUtil.planNum);
            if(total.intValue()!=0){
                // The rate is planned over total, kept to 3 decimals with rounding mode 4 (half
                // up); 2 planned and 1 unplanned give 2/3 = 0.667.
                BigDecimal planRateNum = plan.divide(total, 3, 4);
                DecimalFormat df = null;
                // An exact zero rate prints as "0%" rather than "0.0%".
                if (planRateNum.compareTo(BigDecimal.ZERO) == 0) {
                    df = new DecimalFormat("0");
                } else {
                    df = new DecimalFormat("0.0");
                }
                planCar.setText(AppUtil.planNum + unit_car);
                planRate.setText(df.format(planRateNum.multiply(new BigDecimal(100))) + "%");
                noPlanCar.setText(AppUtil.noPlanNum + unit_car);
                 // The unplanned rate is 100 minus the formatted planned rate, so both shown
                 // values add up to 100; for 0.667 that is 100 - 66.7 = 33.3%.
                 noPlanRate.setText( (new BigDecimal(100).subtract(new BigDecimal(df.format(planRateNum.multiply(new BigDecimal(100)))))) + "%");
            }else {
                planCar.setText(R.string.no_data);
                planRate.setText(R.string.no_data);
                noPlanCar.setText(R.string.no_data);
                noPlanRate.setText(R.string.no_data);
            }


        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before the bindings are cleared stops a later event from writing to views
        // that are gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Bound to both rows by the view binding; DoubleClickUtil drops a fast repeat tap before the
     * id is checked.
     */
    public void onViewClicked(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.have_plan_carLy:
                Intent havePlanCarIntent = new Intent(getActivity(), PieFitCarActivity.class);
                Bundle bundleCompanyNo1 = new Bundle();
                // "1" marks the row with planned vehicles and "2" the row without; carflag keeps
                // the last choice.
                carflag = "1";
                bundleCompanyNo1.putString("flag", carflag);
                havePlanCarIntent.putExtras(bundleCompanyNo1);
                getActivity().startActivity(havePlanCarIntent);
                break;
            case R.id.no_plan_carLy:
                Intent noPlanCarIntent = new Intent(getActivity(), PieFitCarActivity.class);
                Bundle bundleCompanyNo2 = new Bundle();
                carflag = "2";
                bundleCompanyNo2.putString("flag", carflag);
                noPlanCarIntent.putExtras(bundleCompanyNo2);
                getActivity().startActivity(noPlanCarIntent);
                break;
        }
    }
}
