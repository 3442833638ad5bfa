/*
 * Hosts the gifts fragment: on creation it reuses or creates the fragment, builds a presenter for
 * it, passes any gift id from the launching intent, and adds the fragment to the container. It
 * closes on a finish broadcast, saves cart changes when stopped, and routes the cart menu item
 * either to the cart or, for anonymous users, to a share dialog.
 */
package com.talrafen.restaurant.loyalty.screen_gifts.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.ActivityUtil;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.CartActivity;
import com.talrafen.restaurant.catalog.cart.model.OrderManager;
import com.talrafen.restaurant.loyalty.screen_gifts.LoyaltyGiftsContract;
import com.talrafen.restaurant.loyalty.screen_gifts.presenter.LoyaltyGiftsPresenter;
import com.talrafen.restaurant.loyalty.screen_main_loyalty.view.LoyaltyModuleFragment;
import com.talrafen.restaurant.navigation_menu.ShareAppDialog;

public class LoyaltyGiftsActivity extends BaseActivity
{
    /**
     * Intent extra holding a Bundle; inside it, GIFT_ID_KEY names the gift whose card should open
     * on arrival.
     */
    public static final String BUNDLE_KEY = "LoyaltyGiftsActivity_bundle";
    public static final String GIFT_ID_KEY = "gift_id_key";
    private FinishReceiver finishReceiver;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_gifts);
        String activityName = getIntent().getStringExtra("activity_name");
        setToolbarTitle(activityName);
        finishReceiver = new FinishReceiver(this);
        // Registration here pairs with unregistering in onDestroy; dropping either end leaks the
        // receiver or makes the unregister call fail.
        registerReceiver(finishReceiver,
                new IntentFilter("com.talrafen.restaurant.navigation_menu.BaseActivity.ACTION_FINISH"));
        setContent();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }



    private void setContent()
    {
        String giftIdToShow = null;
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_KEY);
        if(bundle != null){
            giftIdToShow = bundle.getString(GIFT_ID_KEY);
        }

        // A fresh presenter is built each time, even when an existing fragment is found, and is
        // given the gift id before the fragment's view is created and starts loading.
        LoyaltyGiftsContract.LoyaltyGiftsContractView fragmentView =
                (LoyaltyGiftsFragment) getFragmentManager().findFragmentByTag(LoyaltyModuleFragment.TAG);

        if(fragmentView == null){
            fragmentView = new LoyaltyGiftsFragment();
        }

        LoyaltyGiftsContract.LoyaltyGiftsContractPresenter fragmentPresenter =
                new LoyaltyGiftsPresenter(fragmentView);

        fragmentPresenter.setGiftToShowDescriptionId(giftIdToShow);

        fragmentView.setPresenter(fragmentPresenter);
        ActivityUtil.addFragmentToActivity(getFragmentManager(),
                (LoyaltyGiftsFragment) fragmentView, R.id.loyalty_gifts_container, LoyaltyGiftsFragment.TAG);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Persists cart changes whenever the screen leaves view, including gifts added from this
        // list.
        OrderManager.getInstance().saveChanges();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_loyalty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        boolean result;
        switch (id)
        {
            case R.id.action_cart:
                // The cart opens for optional registration or for any token other than the
                // anonymous one; anonymous users get the share dialog instead.
                if (UserManager.getInstance().getUser().getAuthData().isOptionalRegistration()
                        ||!  UserManager.getInstance().getUser().getAuthData().getUserToken().equals(getString(R.string.anonymous_token))) {
                    Intent intent = new Intent(this, CartActivity.class);
                    startActivity(intent);
                } else {
                    ShareAppDialog dlg = new ShareAppDialog();
                    dlg.createDialog(this);
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
