/*
 * Shows the list of promotions fetched from the server and reports a tapped promotion to the host
 * activity. The host is expected to implement ItemRequestListener and BaseProgressBarController.
 * onCreateView shows the progress indicator, builds the adapter over a shared item list and
 * installs a scroll listener that can call onLoad, and onActivityCreated creates the API client
 * and starts the first load. The isLoading flag gates onLoad: it starts true so that the first
 * load runs, onResume then sets it false, and a later load needs reset(true) first.
 */
package com.talrafen.restaurant.promo;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.ErrorNotificationDialogFragment;
import com.talrafen.restaurant.ItemRequestListener;
import com.talrafen.restaurant.LoadRequestListener;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.ScrollListener;
import com.talrafen.restaurant.SubscriptionUtil;
import com.talrafen.restaurant.catalog.BaseProgressBarController;
import com.talrafen.restaurant.promo.rest.PromoApi;
import com.talrafen.restaurant.promo.rest.entities.PromoItem;
import com.talrafen.restaurant.promo.rest.entities.PromoItemResponse;
import com.talrafen.restaurant.promo.rest.entities.PromoPostJson;

import java.util.LinkedList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PromoListFragment extends Fragment implements View.OnClickListener, LoadRequestListener {

    private static final String TAG = "promo_list";
    /**
     * Set from the host activity in onAttach and cleared in onDetach.
     */
    private ItemRequestListener<PromoItem> mListener;
    private PromoListAdapter mAdapter;
    @BindView(R.id.promo_list)
    RecyclerView promosList;
    /**
     * Shared with the adapter: responses are appended here, and row clicks index into it.
     */
    private List<PromoItem> mItems;
    private BaseProgressBarController baseProgressBarController;

    RestAdapter mDataRestAdapter;
    private PromoApi mPromoApi;
    private Subscription mDataSubscription;

    private boolean isLoading = true;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the first cast fails, the second is skipped and both fields stay as they were; the
        // failure is only logged.
        try {
            mListener = (ItemRequestListener<PromoItem>) activity;
            baseProgressBarController = (BaseProgressBarController) activity;
        } catch (ClassCastException e) {
            Log.e(TAG, "activity must implement listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo_list, container, false);
        ButterKnife.bind(this, view);
        // The controller is the host activity, taken in onAttach, or the one set through
        // setBaseProgressBarController.
        baseProgressBarController.showProgress(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(container.getContext());
        promosList.setLayoutManager(mLayoutManager);
        mItems = new LinkedList<>();
        mAdapter = new PromoListAdapter(mItems, PromoListFragment.this);
        promosList.setAdapter(mAdapter);
        // The fragment itself is the LoadRequestListener, so scroll-driven loads go through onLoad
        // and its isLoading check.
        promosList.addOnScrollListener(new ScrollListener(this, (LinearLayoutManager) mLayoutManager, mAdapter));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The endpoint comes from the mobile_url string resource, and a new client is built each
        // time the activity is created.
        mDataRestAdapter = new RestAdapter.Builder().setEndpoint(getString(R.string.mobile_url)).build();
        mPromoApi = mDataRestAdapter.create(PromoApi.class);
        // A new view starts with an empty list, also after a restore, so it loads; the qty and
        // offs arguments are not used by the request.
        if (mItems.isEmpty()) {onLoad(10, 0);}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the loading gate, so onLoad does nothing until reset(true) is called.
        reset(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Unsubscribing stops pending callbacks from reaching a fragment that is no longer
        // attached.
        SubscriptionUtil.unsubscribe(mDataSubscription);
    }

    @Override
    public void onClick(View v) {
        // The adapter shows mItems in order, so the row's adapter position is also its index in
        // mItems.
        int pos = promosList.getChildAdapterPosition(v);

        PromoItem promoItem = mItems.get(pos);
        mListener.onItemShowRequest(promoItem);
    }

    public void reset(final boolean loading) {
        this.isLoading = loading;
    }

    @Override
    public void onLoad(int qty, int offs) {
        if (this.isLoading) {
            this.isLoading = true;

            // Requests the full promotion list for the app_id resource, with a body naming the
            // android platform. The network call runs on an io thread and the callbacks run on the
            // main thread, where they touch views.
            mDataSubscription = mPromoApi.getItems(getString(R.string.app_id), new PromoPostJson("android"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<PromoItemResponse>() {
                                @Override
                                public void call(PromoItemResponse promoItemResponse) {
                                    // Appends all returned items, so each successful load adds to
                                    // what is already shown.
                                    mItems.addAll(promoItemResponse.getData());
                                    mAdapter.notifyDataSetChanged();
                                    baseProgressBarController.showProgress(false);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    baseProgressBarController.showProgress(false);
                                    Log.e(TAG, "Could not load items", throwable);
                                    // Only HTTP and NETWORK failures show a dialog; other
                                    // RetrofitError kinds and non-Retrofit errors are just logged.
                                    if (throwable instanceof RetrofitError) {
                                        RetrofitError.Kind kind = ((RetrofitError) throwable).getKind();
                                        if( kind == RetrofitError.Kind.HTTP)
                                        {
                                            ErrorNotificationDialogFragment.createApiErrorDialog().show(getFragmentManager(), "api_err");
                                        }
                                        else if(kind == RetrofitError.Kind.NETWORK)
                                        {
                                            ErrorNotificationDialogFragment.createNetworkUnavailable().show(getFragmentManager(), "no_net");
                                        }
                                    }
                                }
                            },
                            new Action0() {
                                @Override
                                public void call() {
                                    // Runs only after a successful response, not after an error,
                                    // closing the gate again.
                                    isLoading = false;
                                }
                            });
        }
    }

    private void showErrorLoadingDataError() {
        Toast.makeText(getActivity(), R.string.loading_data_error, Toast.LENGTH_SHORT);
    }

    /**
     * If the activity does not implement BaseProgressBarController, this must be called before
     * onCreateView, which uses the controller.
     */
    public void setBaseProgressBarController(BaseProgressBarController baseProgressBarController) {
        this.baseProgressBarController = baseProgressBarController;
    }
}
