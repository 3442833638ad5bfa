/*
 * Hosts the client card screen. It sets the toolbar title from the launching intent, listens for
 * the finish broadcast while alive, and lets ClientCardPresenter pick the first fragment from the
 * same intent.
 */
package com.talrafen.restaurant.loyalty.screen_client_card.view;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.loyalty.screen_client_card.ClientCardContract;
import com.talrafen.restaurant.loyalty.screen_client_card.presenter.ClientCardPresenter;

public class ClientCardActivity extends BaseActivity implements ClientCardContract.ClientCardViewContract {

    private ClientCardContract.ClientCardPresenterContract presenter;
    private BaseActivity.FinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setContent, because the presenter places fragments into
        // R.id.client_card_layout_id inside it.
        setContentView(R.layout.activity_client_card);
        String activityName = getIntent().getStringExtra("activity_name");
        setToolbarTitle(activityName);
        finishReceiver = new BaseActivity.FinishReceiver(this);
        // The action string must match the one the broadcast is sent with. This registration is
        // paired with unregisterReceiver in onDestroy.
        registerReceiver(finishReceiver, new IntentFilter("com.talrafen.restaurant.navigation_menu.BaseActivity.ACTION_FINISH"));
        presenter = new ClientCardPresenter();
        presenter.setView(this);
        presenter.setContent(getIntent());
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
    public AppCompatActivity getActivityInstance() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the receiver registered in onCreate would leak past the activity.
        unregisterReceiver(finishReceiver);
    }
}
