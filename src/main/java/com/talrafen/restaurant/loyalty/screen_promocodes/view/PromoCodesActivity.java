/*
 * Hosts the promo-code screen: sets the layout and the toolbar title from the launching intent,
 * then connects a fragment view to a new presenter.
 */
package com.talrafen.restaurant.loyalty.screen_promocodes.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.ActivityUtil;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.loyalty.screen_promocodes.PromoCodesContract;
import com.talrafen.restaurant.loyalty.screen_promocodes.presenter.PromoCodesPresenter;

public class PromoCodesActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promocodes);
        // getStringExtra returns null when the extra is absent, and that null goes straight to the
        // toolbar.
        String activityName = getIntent().getStringExtra("activity_name");
        setToolbarTitle(activityName);
        setContent();
    }

    private void setContent() {
        PromoCodesContract.View view =
                (PromoCodesFragment) getFragmentManager().findFragmentByTag(PromoCodesFragment.TAG);

        // A fragment already registered under the tag is reused, otherwise a new one is created;
        // either way it gets a new presenter before being attached.
        if (view == null) {
            view = new PromoCodesFragment();
        }
        PromoCodesContract.Presenter presenter = new PromoCodesPresenter(view);
        view.setPresenter(presenter);
        ActivityUtil.addFragmentToActivity(getFragmentManager(), (PromoCodesFragment) view,
                R.id.activity_promocodes_container, PromoCodesFragment.TAG);
    }
}
