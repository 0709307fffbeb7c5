/*
 * Shows one of two chart fragments in R.id.content, chosen by two radio buttons below a toolbar
 * whose back icon finishes the screen. Switching hides every existing fragment and shows the
 * chosen one, adding it on first use. Each fragment is therefore added once per activity and keeps
 * its state while hidden. After recreation the fragments are found again by their tags "bar" and
 * "line", and the bar chart is always shown first.
 */
package cn.com.tordevia.nextbusee.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.common.BaseActivity;
import cn.com.tordevia.nextbusee.fragment.KilometerTopFragment;
import cn.com.tordevia.nextbusee.fragment.LineChartTopFragment;

public class BarLineActivityActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton mBtnKm;
    private RadioButton mBtnTip;
    private Context mContext;
    private KilometerTopFragment barFragment;
    private LineChartTopFragment lineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barline_chart);
        mContext = this;
        // Restoring by tag before initBarChart keeps it from adding a second bar fragment on top
        // of the one the FragmentManager restored.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            barFragment = (KilometerTopFragment) fm.findFragmentByTag("bar");
            lineFragment = (LineChartTopFragment) fm.findFragmentByTag("line");
        }
        initView();
        initBarChart();
    }

    private void initBarChart() {
        // Called at start-up as well as on taps, so the kilometer button is checked and
        // highlighted here; the tap handler then also greys the other button.
        mBtnKm.setChecked(true);
        mBtnKm.setTextColor(Color.WHITE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (barFragment == null) {
            barFragment = new KilometerTopFragment();
            // The tag is what onCreate uses to find this fragment after recreation.
            transaction.add(R.id.content, barFragment, "bar");
        }
        // Hides both fragments, including the one about to be shown, and then shows the chosen
        // one, so the order within the transaction matters.
        hideFragment(transaction);
        transaction.show(barFragment);
        transaction.commit();
    }

    private void initLineChart() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (lineFragment == null) {
            lineFragment = new LineChartTopFragment();
            transaction.add(R.id.content, lineFragment, "line");
        }
        hideFragment(transaction);
        transaction.show(lineFragment);
        transaction.commit();
    }
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnKm = findViewById(R.id.btn_km);
        mBtnTip = findViewById(R.id.btn_tip);
        mBtnKm.setOnClickListener(this);
        mBtnTip.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only the two chart buttons reach this handler; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_km:
                initBarChart();
                mBtnKm.setTextColor(Color.WHITE);
                mBtnTip.setTextColor(Color.GRAY);
                break;
            case R.id.btn_tip:
                initLineChart();
                mBtnKm.setTextColor(Color.GRAY);
                mBtnTip.setTextColor(Color.WHITE);

                break;
        }
    }

    /**
     * The null checks cover a fragment not created yet, such as the line chart before its first
     * tap.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (barFragment != null) {
            transaction.hide(barFragment);
        }
        if (lineFragment != null) {
            transaction.hide(lineFragment);
        }
    }
}
