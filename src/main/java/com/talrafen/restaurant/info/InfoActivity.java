/*
 * Shows the "info" module as a vertical list. On creation it checks connectivity, binds views and
 * sets up an empty list-backed adapter. It then requests the module through Retrofit and RxJava,
 * fetching on an IO thread and appending the returned blocks on the main thread. The activity and
 * the adapter share one mBlocks list, so adding to it and notifying the adapter is how results
 * appear. A token rejection sends the user to AuthActivity, whose result either reloads the data
 * or closes the screen, and onDestroy releases the request.
 */
package com.talrafen.restaurant.info;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.ErrorNotificationDialogFragment;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.SubscriptionUtil;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.rest.AuthModuleData;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.info.rest.InfoApi;
import com.talrafen.restaurant.info.rest.entities.InfoBlock;
import com.talrafen.restaurant.info.rest.entities.InfoModuleResponse;
import com.talrafen.restaurant.main.ModuleName;

import java.util.LinkedList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InfoActivity extends BaseActivity {

    private static final String TAG = "info";
    /**
     * Kept so onDestroy can cancel an in-flight request; each getModuleData call overwrites it.
     */
    private Subscription mSubscription;
    @BindView(R.id.info_content_root)
    RecyclerView mContentRoot;
    /**
     * The same list instance the adapter reads, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<InfoBlock> mBlocks;
    private RecyclerView.Adapter mAdapter;
    private InfoApi infoApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // When offline, the error layout replaces the content before binding, so no views are
        // bound and no request is made.
        if (!isOnline()) {
            setContentView(R.layout.net_error_layout);
        } else {
            // Binding must happen before init, which uses mContentRoot.
            ButterKnife.bind(this);
            showProgressBar(true);
            final String title = getIntent().getStringExtra("activity_name");
            setToolbarTitle(title);
            populateNavigationMenu();
            init();
            getModuleData();
        }
    }

    /**
     * Returns true while a network is connected or connecting, and false when there is no active
     * network at all.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SubscriptionUtil.unsubscribe(mSubscription);
    }

    public void init() {
        //prepare recyclerView
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mContentRoot.setLayoutManager(mLayoutManager);
        //prepare data
        mBlocks = new LinkedList<InfoBlock>();
        //set adapter
        mAdapter = new InfoAdapter(mBlocks);
        mContentRoot.setAdapter(mAdapter);
    }

    /**
     * The request runs on Schedulers.io(), while both callbacks run on the main thread, so they
     * may touch views directly.
     */
    public void getModuleData() {
        mSubscription =
                getInfoApi()
                        .getInfoModule(getString(R.string.app_id),
                                new ModuleName("info", "android", getToken()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<InfoModuleResponse>() {
                            @Override
                            public void call(InfoModuleResponse infoModuleResponse) {
                                // The server reports a rejected token in the message text rather
                                // than as an error; in that case no data is read and the user is
                                // sent to authenticate.
                                if ("INVALID_TOKEN".equals(infoModuleResponse.getMessage())) {
                                    showProgressBar(false);
                                    forwardToRegistrationActivity(null);
                                } else {
                                    // Blocks accumulate: a repeat load after re-authentication
                                    // appends to whatever the list already holds.
                                    mBlocks.addAll(infoModuleResponse.getData().getBlocks());
                                    mAdapter.notifyDataSetChanged();
                                    showProgressBar(false);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                showProgressBar(false);
                                Log.e(TAG, "Could not load data", throwable);
                                // Only Retrofit network failures show a dialog; every other
                                // failure is only logged.
                                if (throwable instanceof RetrofitError) {
                                    RetrofitError error = (RetrofitError) throwable;
                                    RetrofitError.Kind kind = error.getKind();
                                    if (kind == RetrofitError.Kind.HTTP) {

                                    } else if (kind == RetrofitError.Kind.NETWORK) {
                                        ErrorNotificationDialogFragment
                                                .createNetworkUnavailable()
                                                .show(getFragmentManager(), "no_net");
                                    }
                                }
                            }
                        });
    }

    /**
     * Builds the Retrofit client on first use, aimed at the mobile_url string resource, and reuses
     * it for the rest of the activity's life.
     */
    private InfoApi getInfoApi() {
        if (infoApi == null) {
            infoApi = new RestAdapter.Builder()
                    .setEndpoint(getString(R.string.mobile_url))
                    .setLogLevel(RestAdapter.LogLevel.BASIC)
                    .build()
                    .create(InfoApi.class);
        }
        return infoApi;
    }

    /**
     * With null, asks AuthActivity to "confirm"; otherwise passes the registration fields and asks
     * it to "authorize". Request code 101 links the reply to onActivityResult.
     */
    private void forwardToRegistrationActivity(AuthModuleData result) {
        final Intent intent = new Intent(this, AuthActivity.class);
        if (result == null) {
            intent.putExtra("what_for", "confirm");
        } else {
            intent.putExtra("reg_fields", result.getFields());
            intent.putExtra("what_for", "authorize");
        }
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies to request 101 are handled: 202 repeats the load, 300 closes this screen,
        // and any other code leaves it unchanged.
        if (requestCode == 101) {
            if (resultCode == 202) {
                getModuleData();
            } else if (resultCode == 300) {
                finish();
            }
        }
    }

}
