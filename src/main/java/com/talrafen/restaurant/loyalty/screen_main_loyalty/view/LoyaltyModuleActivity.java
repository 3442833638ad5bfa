/*
 * Hosts the main loyalty screen. It inflates the container layout, creates or reuses the
 * LoyaltyModuleFragment, builds a fresh LoyaltyModulePresenter bound to it and injects that
 * presenter before the fragment is attached. While alive it listens for a finish broadcast. On
 * destroy it unregisters that receiver and drops the repository singleton.
 */
package com.talrafen.restaurant.loyalty.screen_main_loyalty.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.ActivityUtil;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.catalog.CartActivity;
import com.talrafen.restaurant.loyalty.repository.LoyaltyRepository;
import com.talrafen.restaurant.loyalty.screen_main_loyalty.LoyaltyModuleContract;
import com.talrafen.restaurant.loyalty.screen_main_loyalty.presenter.LoyaltyModulePresenter;

public class LoyaltyModuleActivity extends BaseActivity {
    private FinishReceiver finishReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);
        String activityName = getString(R.string.client_cart);
        setToolbarTitle(activityName);
        finishReceiver = new FinishReceiver(this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(finishReceiver,
                new IntentFilter("com.talrafen.restaurant.navigation_menu.BaseActivity.ACTION_FINISH"));
        setContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_loyalty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cart:
                Intent intent = new Intent(this, CartActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        // Called after the receiver is removed, so the repository singleton is released together
        // with the screen that used it.
        LoyaltyRepository.destroyInstance();
    }

    private void setContent() {
        LoyaltyModuleContract.LoyaltyModuleViewContract loyaltyModuleView =
                (LoyaltyModuleFragment) getFragmentManager().findFragmentByTag(LoyaltyModuleFragment.TAG);
        if (loyaltyModuleView == null) {
            loyaltyModuleView = new LoyaltyModuleFragment();
        }

        // A new presenter is created on every onCreate. It must be set before the fragment's
        // onViewCreated, which immediately calls presenter.loadMainData.
        LoyaltyModuleContract.LoyaltyModulePresenterContract presenter = new LoyaltyModulePresenter(loyaltyModuleView);
        loyaltyModuleView.setPresenter(presenter);
        ActivityUtil.addFragmentToActivity(getFragmentManager(),
                (LoyaltyModuleFragment) loyaltyModuleView, R.id.loyalty_module_container, LoyaltyModuleFragment.TAG);
    }
}
