/*
 * Hosts the promotions screen. On create it checks connectivity and, when offline, shows an error
 * layout and stops. Otherwise it binds views, sets the toolbar title from the intent and, on a
 * fresh start only, places a PromoListFragment in the container. The activity serves the fragments
 * as item listener and progress controller. A requested PromoItem is parcelled into an
 * ItemFragment that is added over the list with a back-stack entry, so Back returns to the list.
 */
package com.talrafen.restaurant.promo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.ItemRequestListener;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.catalog.BaseProgressBarController;
import com.talrafen.restaurant.promo.rest.entities.PromoItem;

public class PromosActivity extends BaseActivity implements ItemRequestListener<PromoItem>, BaseProgressBarController {
    @BindView(R.id.promos_container)
    FrameLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promos);
        // The offline path returns before ButterKnife.bind, so rootView stays unbound and no menu
        // or fragment is set up.
        if (!isOnline()) {
            setContentView(R.layout.net_error_layout);
            return;
        }

        String activityName = getIntent().getStringExtra("activity_name");
        setToolbarTitle(activityName);
        ButterKnife.bind(this);
        populateNavigationMenu();
        // After a restore the fragment manager re-creates the fragments it held, so a new list
        // fragment is made only on a first start.
        if (savedInstanceState != null) {
            return;
        }

        PromoListFragment listFragment = new PromoListFragment();
        // Set here on a freshly created fragment; one re-created after a restore takes this
        // activity as its controller when it attaches.
        listFragment.setBaseProgressBarController(this);
        getFragmentManager()
                .beginTransaction()
                .replace(rootView.getId(), listFragment, "list")
                .commit();
    }

    public boolean isOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A network that is still connecting counts as online; no active network counts as
        // offline.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    public void onItemShowRequest(PromoItem item) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);

        ItemFragment itemFragment = new ItemFragment();
        itemFragment.setArguments(bundle);
        // add rather than replace keeps the list fragment under the item fragment, and the same
        // enter/exit animators run again when the entry is popped.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.animation_enter, R.animator.animation_exit,
                        R.animator.animation_enter, R.animator.animation_exit)
                .add(rootView.getId(), itemFragment, "item_frag")
                .addToBackStack("show_item")
                .commit();
    }

    @Override
    public void showProgress(boolean val) {
        showProgressBar(val);
    }
}
