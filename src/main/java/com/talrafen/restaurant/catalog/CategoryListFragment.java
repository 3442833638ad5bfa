/*
 * Shows one level of catalog categories in a grid, fetched from the catalog REST API for the path
 * given in the arguments, or for the top level when there are no arguments. The host activity is
 * expected to implement CatalogRequestListener and BaseProgressBarController. Tapping a category
 * asks the host to open the next level, or the product list when the category has no
 * subcategories. The progress indicator stays on from onCreateView until the request succeeds or
 * fails. The list and adapter are created in onCreateView, before onActivityCreated sends the
 * request, and replies are appended to that list on the main thread.
 */
package com.talrafen.restaurant.catalog;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.BuildConfig;
import com.talrafen.restaurant.ErrorNotificationDialogFragment;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.SubscriptionUtil;
import com.talrafen.restaurant.catalog.listeners.CatalogRequestListener;
import com.talrafen.restaurant.catalog.rest.CatalogApi;
import com.talrafen.restaurant.catalog.rest.entities.CataloguePostJson;
import com.talrafen.restaurant.catalog.rest.entities.CategoryData;
import com.talrafen.restaurant.catalog.rest.entities.CategoryDetails;

import java.util.LinkedList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CategoryListFragment extends Fragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private static final String TAG = "categ_list";
    /**
     * How close to the end of the grid, in rows, the last visible row must come before onScroll
     * sets isLoading.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    @BindView(R.id.category_list)
    GridView categoryList;

    private CategoryListGridViewAdapter mAdapter;
    private CatalogRequestListener mListener;
    private List<CategoryDetails> mItems;
    private RestAdapter mRestAdapter;
    private CatalogApi mCatalogApi;
    private Subscription mCategoriesSubscription;
    private String mCurrentPath;
    private int mPreviousTotal = 0;
    /**
     * Scroll state for onScroll. It starts true and is cleared once the grid's item count grows
     * past mPreviousTotal.
     */
    private boolean isLoading = true;
    /**
     * Set by setProgressBarController or taken from the host in onAttach; onAttach keeps one that
     * is already set.
     */
    private BaseProgressBarController progressBarController;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host lacks either interface, the cast failure is only logged, and any field not
        // yet assigned stays null.
        try {
            mListener = (CatalogRequestListener) activity;
            if (progressBarController == null) progressBarController = (BaseProgressBarController) activity;
        } catch (ClassCastException ex) {
            Log.e("Catalog", "Activity must implement listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The controller is set by the activity before the commit, or taken from the host in onAttach
        // when the system recreates this fragment.
        progressBarController.showProgress(true);
        View root = inflater.inflate(R.layout.fragment_category_list, container, false);
        ButterKnife.bind(this, root);

        mItems = new LinkedList<>();
        mAdapter = new CategoryListGridViewAdapter(getActivity(), mItems);
        categoryList.setAdapter(mAdapter);
        categoryList.setOnItemClickListener(this);
        categoryList.setOnScrollListener(this);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        // Debug builds log full request and response details, and release builds log nothing; the
        // endpoint comes from the mobile_url string resource.
        mRestAdapter = new RestAdapter.Builder()
                .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setEndpoint(getString(R.string.mobile_url))
                .build();

        mCatalogApi = mRestAdapter.create(CatalogApi.class);

        // Without arguments the path is null, which selects the top level.
        if (getArguments() == null) {
            mCurrentPath = null;
        } else {
            mCurrentPath = getArguments().getString(CatalogueActivity.KEY_PATH);
        }

        getCategories(Integer.MAX_VALUE, 0, mCurrentPath);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the detached activity.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending reply from reaching views that are gone; onActivityCreated asks again
        // when the view is made anew.
        SubscriptionUtil.unsubscribe(mCategoriesSubscription);
    }

    /**
     * Sends the app id and a request body whose categories type is the path. The call runs on the
     * io scheduler and both callbacks run on the main thread, and the subscription is kept so
     * onDestroyView can cancel it.
     */
    private void getCategories(int qty, int offset, String path) {
        mCategoriesSubscription = mCatalogApi.getCategories(getString(R.string.app_id),
                new CataloguePostJson(null).setCategoriesType(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CategoryData>() {
                    @Override
                    public void call(CategoryData categoryData) {
                        // Replies are appended, never replacing earlier rows.
                        mItems.addAll(categoryData.getData());

                        for (int i = 0; i < categoryData.getData().size(); i++) {
                            Log.e("CATEGORY_" + i, categoryData.getData().get(i).getName());
                        }
                        mAdapter.notifyDataSetChanged();
                        progressBarController.showProgress(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The indicator is hidden on any error. A dialog appears only for HTTP or
                        // network RetrofitErrors, and other failures are only logged.
                        progressBarController.showProgress(false);
                        Log.e(TAG, "Could not load data", throwable);
                        if (throwable instanceof RetrofitError) {
                            RetrofitError reqErr = (RetrofitError) throwable;
                            RetrofitError.Kind kind = reqErr.getKind();
                            if (kind == RetrofitError.Kind.HTTP) {
                                ErrorNotificationDialogFragment.createApiErrorDialog()
                                        .show(getFragmentManager(), "api_err");
                            } else if (kind == RetrofitError.Kind.NETWORK) {
                                ErrorNotificationDialogFragment.createNetworkUnavailable()
                                        .show(getFragmentManager(), "no_net");
                            }
                        }


                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The child path is the item's path with its name appended: path "Drinks" and name "Tea"
        // give "Drinks|Tea". A subcategory count above zero opens another category level, and any
        // other count opens the product list.
        CategoryDetails item = mAdapter.getItem(position);
        String path = item.getPath();
        Integer nSubCateg = item.getnSubCategories();
        if (nSubCateg > 0) {
            mListener.onCategoryRequest(PathUtils.appendToPath(path, item.getName()));
        } else {
            mListener.onProductListRequest(PathUtils.appendToPath(path, item.getName()));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // isLoading is cleared once the count exceeds the last recorded total. It is set again
        // when the visible window nears the end: with 40 items and 12 visible, firstVisibleItem 23
        // gives 40 - 12 = 28, which is at most 23 + 5 = 28.
        if (isLoading) {
            if (totalItemCount > mPreviousTotal) {
                isLoading = false;
                mPreviousTotal = totalItemCount;
            }
        }
        if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
            isLoading = true;
        }
    }

    /**
     * A host that is not itself a BaseProgressBarController must call this before the view is
     * created, because onCreateView uses the controller directly.
     */
    public void setProgressBarController(BaseProgressBarController controller) {
        this.progressBarController = controller;
    }
}
