/*
 * Hosts the bonus history screen: a header with the current and reserved bonus counts, two
 * buttons, and a ViewPager holding the acquired history (page 0) and the spent history (page 1).
 * onCreate binds the views and creates the presenter. presenter.init calls back initViews to build
 * the pages. onCreate then sets the title from an intent extra, registers a broadcast receiver and
 * asks for the bonus count, which comes back through setBonusCount and setLocalReservedBonuses.
 * Buttons and swipes stay in step: a button switches the page, and a page change recolours the
 * buttons.
 */
package com.talrafen.restaurant.loyalty.screen_bonus_history.view;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.loyalty.screen_bonus_history.BonusHistoryContract;
import com.talrafen.restaurant.loyalty.screen_bonus_history.presenter.BonusHistoryPresenter;
import com.talrafen.restaurant.loyalty.screen_bonus_history.view.adapters.ViewPagerAdapter;

public class BonusHistoryActivity extends BaseActivity implements BonusHistoryContract.BonusHistoryViewContract {

    @BindView(R.id.btn_acquired_bonuses)
    protected Button btnAcquiredBonuses;
    @BindView(R.id.btn_spent_bonuses)
    protected Button btnSpentBonuses;
    @BindView(R.id.viewpager)
    protected ViewPager pager;
    @BindView(R.id.bonus_count_value)
    protected TextView bonusCountValueTv;
    @BindView(R.id.reserved_bonus_count_value)
    TextView reservedBonusCountTv;
    @BindView(R.id.main_bonus_id)
    View mainBonusLayout;
    @BindView(R.id.reserved_bonus_id)
    View reservedBonusLayout;

    private ViewPagerAdapter pagerAdapter;
    private AcquireBonusHistoryFragment acquireBonusHistoryFragment;
    private SpentBonusHistoryFragment spentBonusHistoryFragment;

    private FinishReceiver mFinishReceiver;
    private BonusHistoryContract.BonusHistoryPresenterContract presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_history);
        // Must come before presenter.init, because initViews uses the bound pager.
        ButterKnife.bind(this);

        presenter = new BonusHistoryPresenter();
        presenter.setView(this);
        presenter.init();

        // Title comes from the "activity_name" extra and is null when the extra is missing.
        String activityName = getIntent().getStringExtra("activity_name");
        setToolbarTitle(activityName);

        // The receiver registered here is unregistered in onDestroy, so each registration has one
        // matching unregistration.
        mFinishReceiver = new FinishReceiver(this);
        registerReceiver(mFinishReceiver,
                new IntentFilter("com.talrafen.restaurant.navigation_menu.BaseActivity.ACTION_FINISH"));
        // Shows progress until the count answer or an error arrives.
        presenter.loadBonusCount();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mFinishReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.btn_acquired_bonuses})
    protected void BtnAcquiredBonusesClick() {
        // Position 0 is the acquired fragment, given the order of addPage in initViews.
        pager.setCurrentItem(0);
    }

    @OnClick({R.id.btn_spent_bonuses})
    protected void BtnSpentBonusesClick() {
        pager.setCurrentItem(1);
    }

    @Override
    public void initViews() {
        acquireBonusHistoryFragment = new AcquireBonusHistoryFragment();
        spentBonusHistoryFragment = new SpentBonusHistoryFragment();

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of addPage fixes positions 0 and 1, which the button handlers and
        // makeButtonActive depend on.
        pagerAdapter.addPage(acquireBonusHistoryFragment, "AcquireBonusHistory");
        pagerAdapter.addPage(spentBonusHistoryFragment, "UsedBonusHistory");

        pager.setAdapter(pagerAdapter);
        // Only a page selection recolours the buttons.
        pager.addOnPageChangeListener(pageChangeListener);

    }

    @Override
    public void setLocalReservedBonuses(int reservedBonuses) {
        // The first time reserved bonuses appear, the main block loses its CENTER_VERTICAL rule (a
        // subject of 0 removes it) and the reserved block is revealed. Later calls only update the
        // text.
        if (reservedBonusLayout.getVisibility() == View.GONE) {
            ((RelativeLayout.LayoutParams) mainBonusLayout.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
            reservedBonusLayout.setVisibility(View.VISIBLE);
        }
        reservedBonusCountTv.setText(String.valueOf(reservedBonuses));
    }

    @Override
    public AppCompatActivity getActivityInstance() {
        return null;
    }

    @Override
    public void showProgress() {
        showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        showProgressBar(false);
    }

    @Override
    public void setBonusCount(String bonusCount) {
        bonusCountValueTv.setText(bonusCount);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            makeButtonActive(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Position 0 marks the acquired button active, and any other position marks the spent button
     * active.
     */
    public void makeButtonActive(int position) {
        if (position == 0) {
            btnAcquiredBonuses.setBackgroundResource(R.color.switched_button_active);
            btnSpentBonuses.setBackgroundResource(R.color.switched_button_disabled);
        } else {
            btnAcquiredBonuses.setBackgroundResource(R.color.switched_button_disabled);
            btnSpentBonuses.setBackgroundResource(R.color.switched_button_active);
        }
    }

}
