/*
 * Runs the catalogue screen: it checks connectivity, asks the server whether the cart module is
 * enabled, and stacks category, product-list, search-result and product-detail fragments in one
 * root container. Fragments report user choices back through CatalogRequestListener, and the
 * activity builds and commits the next fragment, first handing it itself as the progress-bar
 * controller. The cart flag lives both in a field, which drives the cart menu item, and in private
 * shared preferences, which ProductItemFragment reads to decide whether to show its quantity and
 * add-to-cart controls. An INVALID_TOKEN reply sends the user to AuthActivity, and its result code
 * either reruns the cart check or closes the screen.
 */
package com.talrafen.restaurant.catalog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.moanalitics.MoAnalytics;
import com.talrafen.restaurant.BuildConfig;
import com.talrafen.restaurant.ErrorNotificationDialogFragment;
import com.talrafen.restaurant.R;
import com.talrafen.restaurant.RestaurantApplication;
import com.talrafen.restaurant.SubscriptionUtil;
import com.talrafen.restaurant.auth.AuthActivity;
import com.talrafen.restaurant.auth.rest.AuthModuleData;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.base.UserManager;
import com.talrafen.restaurant.catalog.cart.model.OrderManager;
import com.talrafen.restaurant.catalog.cart.model.ProductOrder;
import com.talrafen.restaurant.catalog.checkout.CheckoutInfo;
import com.talrafen.restaurant.catalog.listeners.CatalogRequestListener;
import com.talrafen.restaurant.catalog.rest.CatalogApi;
import com.talrafen.restaurant.catalog.rest.entities.CartResponse;
import com.talrafen.restaurant.catalog.rest.entities.CataloguePostJson;
import com.talrafen.restaurant.catalog.rest.entities.CatalogueProduct;
import com.talrafen.restaurant.catalog.rest.entities.ProductResponse;
import com.talrafen.restaurant.catalog.rest.search.SearchRequest;
import com.talrafen.restaurant.catalog.rest.search.SearchResponse;
import com.talrafen.restaurant.common.PriceFormatter;
import com.talrafen.restaurant.common.utils.StringUtils;
import com.talrafen.restaurant.custom_flipper.CustomViewFlipper;
import com.talrafen.restaurant.custom_flipper.FlipperMotionDetector;
import com.talrafen.restaurant.main.ModuleName;
import com.talrafen.restaurant.navigation_menu.ShareAppDialog;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CatalogueActivity extends BaseActivity implements CatalogRequestListener
        , SearchView.OnQueryTextListener, BaseProgressBarController {
    private static final String TAG = "catalog";
    /**
     * Preference file and key written by checkCart and read by ProductItemFragment, so both sides
     * must use these same constants.
     */
    private static final String CATALOGUE_DATA_STORAGE = "catalogue_shared_prefs";
    private static final String CART_ENABLING_KEY = "isCartEnable";
    /**
     * Bundle keys shared by the activity and its nested fragments; a list fragment treats the
     * presence of KEY_QUERY as search mode.
     */
    public static final String KEY_PATH = "path";
    public static final String KEY_PRODUCT = "product";
    public static final String KEY_QUERY = "query";

    /**
     * Container that every catalogue fragment is placed into; it is bound only on the online path,
     * so it stays null when the network-error layout is shown.
     */
    @BindView(R.id.catalog_root)
    FrameLayout catalogRoot;

    /**
     * Registered only when the device is online, which is why onDestroy checks it for null before
     * unregistering.
     */
    private BaseActivity.FinishReceiver finishReceiver;
    private SearchView searchView;
    private Subscription mCartSubscription;
    private RestAdapter mRestAdapter;
    private CatalogApi catalogApi;
    /**
     * Starts false so the cart menu item is hidden until checkCart gets a reply that carries data.
     */
    private boolean isCartEnabled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MoAnalytics.viewPage("catalogue");
        setContentView(R.layout.activity_catalogue);
        // When offline the whole setup below is skipped: no views are bound, no receiver is
        // registered and no cart check is sent, so only the error layout shows.
        if (!isOnline()) setContentView(R.layout.net_error_layout);
        else {
            finishReceiver = new BaseActivity.FinishReceiver(this);
            // Lets a broadcast with this exact action string close the screen; the action must
            // match what the sender broadcasts.
            registerReceiver(finishReceiver,
                    new IntentFilter("com.talrafen.restaurant.navigation_menu.BaseActivity.ACTION_FINISH"));
            String name = getIntent().getStringExtra("activity_name");
            setToolbarTitle(name);
            ButterKnife.bind(this);

            // Shown before the first fragment starts loading; fragments switch it off again
            // through showProgress, since this activity is their controller.
            showProgressBar(true);
            populateNavigationMenu();
            CategoryListFragment fragment = new CategoryListFragment();
            fragment.setProgressBarController(this);
            // The root fragment is put in with replace and without a back-stack entry, so pressing
            // back from it leaves the activity rather than showing an empty container. A screen
            // made anew from saved state (e.g. on rotation) gets its fragments back from the system.
            if (savedInstanceState == null) getFragmentManager().beginTransaction()
                    .replace(catalogRoot.getId(), fragment).commit();
            // The cart check runs alongside the first category load; the menu is refreshed
            // whenever its reply arrives.
            checkCart();
        }
    }

    /**
     * Sends the app id and a "basket" module request with the current token, then takes one of
     * three paths on the reply: an invalid token opens authorization, present data enables the
     * cart and fills CheckoutInfo, and anything else disables it.
     */
    private void checkCart() {
        getCatalogApi().checkCart(getString(R.string.app_id), new ModuleName("basket", null, getToken()), new retrofit.Callback<CartResponse>() {
            @Override
            public void success(CartResponse cartResponse, Response response) {
                SharedPreferences.Editor editor = getSharedPreferences(CATALOGUE_DATA_STORAGE, MODE_PRIVATE).edit();

                // Checked before the data so that a rejected token leaves the stored flag and the
                // menu unchanged; the check runs again if authorization returns 202.
                if ("INVALID_TOKEN".equals(cartResponse.getMessage())) {
                    forwardToRegistrationActivity(null);
                } else if (cartResponse.getData() != null) {
                    // The field drives the menu here, while the stored flag is what
                    // ProductItemFragment sees later.
                    isCartEnabled = true;
                    editor.putBoolean(CART_ENABLING_KEY, true);
                    // Delivery, payment and extra checkout field lists from the reply are kept in
                    // CheckoutInfo's static setters.
                    CheckoutInfo.setDeliveryMethodList(cartResponse.getData().getDeliveryMethods());
                    CheckoutInfo.setPaymentMethodList(cartResponse.getData().getPaymentMethods());
                    CheckoutInfo.setCheckoutAdditionalFields(cartResponse.getData().getCheckoutAdditionalFields());
                    editor.commit();
                    // Forces the options menu to be rebuilt so onCreateOptionsMenu applies the new
                    // value of isCartEnabled.
                    invalidateOptionsMenu();
                } else {
                    // Only the stored flag is cleared here; the field keeps its earlier value.
                    editor.putBoolean(CART_ENABLING_KEY, false);
                    editor.commit();
                    invalidateOptionsMenu();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("CatalogeAPI", "FAILURE");
                // A failed request only clears the stored flag, so the detail screen hides its
                // cart controls, while the field and the menu are left as they were.
                getSharedPreferences(CATALOGUE_DATA_STORAGE, MODE_PRIVATE).edit().putBoolean(CART_ENABLING_KEY, false)
                        .commit();
            }
        });
    }

    /**
     * Builds the REST client on first use against the mobile_url endpoint with full logging in debug
     * builds only, then returns the same instance for every later cart check.
     */
    private CatalogApi getCatalogApi() {
        if (catalogApi == null) {
            catalogApi = new RestAdapter.Builder()
                    .setEndpoint(getString(R.string.mobile_url))
                    .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .build().create(CatalogApi.class);
        }
        return catalogApi;
    }

    /**
     * A null argument opens authorization in "confirm" mode; otherwise the module's registration
     * fields are passed and the mode is "authorize". Request code 101 is what onActivityResult
     * matches on.
     */
    private void forwardToRegistrationActivity(AuthModuleData moduleData) {
        Intent intent = new Intent(this, AuthActivity.class);
        if (moduleData == null) {
            intent.putExtra("what_for", "confirm");
        } else {
            intent.putExtra("reg_fields", moduleData.getFields());
            intent.putExtra("what_for", "authorize");
        }
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results of the authorization request are handled: 202 reruns the cart check with
        // the token as it now stands, 300 closes the catalogue, and any other code is ignored.
        if (requestCode == 101) {
            if (resultCode == 202) {
                checkCart();
            } else if (resultCode == 300) {
                finish();
            }
        }
    }

    /**
     * Returns true only when there is an active network that is connected or still connecting;
     * with no active network at all the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_catalogue, menu);
        // The cart item's visibility is taken from the field each time the menu is inflated, which
        // invalidateOptionsMenu triggers after the cart check.
        if (isCartEnabled)
            menu.findItem(R.id.action_cart).setVisible(true);
        else
            menu.findItem(R.id.action_cart).setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs every time the menu is prepared, so the search field reference, its icon and its
        // query listener are reapplied to the current action view each time.
        MenuItem searchItem = menu.findItem(R.id.menu_item_search);
        searchView = (SearchView) searchItem.getActionView();
        ((ImageView) searchView
                .findViewById(R.id.search_button))
                .setImageResource(R.drawable.ic_search);
        searchView.setOnQueryTextListener(this);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        int id = item.getItemId();
        switch (id) {

            case R.id.action_cart:
                // When the cart is disabled the tap is swallowed: nothing opens and res stays
                // true.
                if (isCartEnabled) {
                    // A user who holds the anonymous token and has no optional registration is
                    // shown ShareAppDialog instead of the cart.
                    if (!(UserManager.getInstance().getUser().getAuthData().isOptionalRegistration())
                            && UserManager.getInstance().getUser().getAuthData().getUserToken().equals(getString(R.string.anonymous_token))) {
                        ShareAppDialog dlg = new ShareAppDialog();
                        dlg.createDialog(CatalogueActivity.this);
                        return true;
                    } else {
                        Intent intent = new Intent(this, CartActivity.class);
                        startActivity(intent);
                        break;
                    }
                }
                break;
            default:
                // Items other than the cart are left to BaseActivity.
                res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks OrderManager to save its changes each time the screen leaves the foreground,
        // including the orders added from the product detail view.
        OrderManager.getInstance().saveChanges();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mCartSubscription != null)
            SubscriptionUtil.unsubscribe(mCartSubscription);
        // The receiver exists only if onCreate took the online path.
        if (finishReceiver != null) unregisterReceiver(finishReceiver);
    }

    @Override
    public void onCategoryRequest(String path) {
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setProgressBarController(this);
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.animation_enter, R.animator.animation_exit,
                        R.animator.animation_enter, R.animator.animation_exit)
                .replace(catalogRoot.getId(), fragment).addToBackStack("fragment").commit();

    }

    @Override
    public void onProductListRequest(String path) {
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setProgressBarController(this);
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.animation_enter, R.animator.animation_exit,
                        R.animator.animation_enter, R.animator.animation_exit)
                .add(catalogRoot.getId(), fragment).addToBackStack("fragment").commit();
    }

    @Override
    public void onProductRequest(CatalogueProduct product) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_PRODUCT, product);
        ProductItemFragment fragment = new ProductItemFragment();
        fragment.setProgressBarController(this);
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.animation_enter, R.animator.animation_exit,
                        R.animator.animation_enter, R.animator.animation_exit)
                .add(catalogRoot.getId(), fragment).addToBackStack("fragment").commit();
        Log.d(TAG, "on product request");
    }

    @Override
    public void onSearchRequest(String query) {
        Log.d(TAG, "on search requset");
        Bundle args = new Bundle();
        args.putString(KEY_QUERY, query);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setProgressBarController(this);
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .replace(catalogRoot.getId(), fragment)
                .addToBackStack("add category")
                .commit();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Bundle args = new Bundle();
        args.putString(KEY_QUERY, s);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setProgressBarController(this);
        fragment.setArguments(args);
        getFragmentManager().beginTransaction()
                .replace(catalogRoot.getId(), fragment)
                .addToBackStack("add category")
                .commit();
        hideSearchView();
        return false;
    }


    @Override
    public boolean onQueryTextChange(String s) {
        // Typing alone triggers nothing; a search starts only on submit.
        return false;
    }

    /**
     * Needs searchView to have been set by onPrepareOptionsMenu. The query is cleared with submit
     * set to false, so clearing it does not start a second search.
     */
    private void hideSearchView() {
        searchView.setQuery("", false);
        searchView.setIconified(true);
    }

    @Override
    public void showProgress(boolean val) {
        showProgressBar(val);
    }

    /**
     * Grid of products for either a category path or a search query; it picks the mode from its
     * arguments once its activity is created, and results are appended to mItems, the list the
     * adapter reads from.
     */
    public static class ProductListFragment extends Fragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {


        @BindView(R.id.product_root)
        GridView productRoot;

        private ProductListAdapter mAdapter;
        /**
         * Shared with mAdapter, so every change has to be followed by notifyDataSetChanged for the
         * grid to redraw.
         */
        private List<CatalogueProduct> mItems;
        private CatalogRequestListener mListener;
        private Subscription mGetSubscription, mSearchSubscription;
        private CatalogApi mCatalogApi;
        private RestAdapter mRestAdapter;
        private boolean loading;
        private String mCurrentPath, mQuery;
        private int previousTotal, visibleThreshold = 6;
        private String appId;
        private boolean useQuery;
        /**
         * Set before the fragment is committed, or taken from the host in onAttach when the system
         * recreates the fragment, because onActivityCreated calls showProgress on it straight away.
         */
        private BaseProgressBarController progressBarController;

        public ProductListFragment() {
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                // If the activity does not implement the listener, the cast failure is only logged
                // and mListener stays null.
                mListener = (CatalogRequestListener) activity;
                if (progressBarController == null) progressBarController = (BaseProgressBarController) activity;
            } catch (ClassCastException e) {
                Log.e("Catalog", "Activity must implement listener");
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            appId = getString(R.string.app_id);
            View root = inflater.inflate(R.layout.fragment_product_list, container, false);
            ButterKnife.bind(this, root);
            // A new empty list is made each time the view is created, so a recreated view starts
            // with no items and fills again from the next request.
            mItems = new LinkedList<>();
            mAdapter = new ProductListAdapter(getActivity(), mItems);
            productRoot.setAdapter(mAdapter);
            productRoot.setOnItemClickListener(this);
            return root;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Creates this fragment's own client; getCatalogueApi then finds it set and reuses it.
            mRestAdapter = new RestAdapter.Builder().setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.mobile_url))
                    .build();
            mCatalogApi = mRestAdapter.create(CatalogApi.class);
            // With no arguments the path is null and useQuery stays false, so products are
            // requested with a null path.
            if (getArguments() == null) {
                mCurrentPath = null;
            } else {
                mQuery = getArguments().getString(KEY_QUERY);
                // A query argument wins over a path argument: if the query is present the fragment
                // searches, whatever the path holds.
                useQuery = (mQuery != null);
                mCurrentPath = getArguments().getString(KEY_PATH);
            }

            if (!useQuery) {
                getProducts(5, 0, mCurrentPath);
            } else {
                searchProducts(mQuery);
            }
            productRoot.setOnScrollListener(this);
        }

        private void searchProducts(int qty, int offset, String query) {
            progressBarController.showProgress(true);
            mSearchSubscription = mCatalogApi.searchProducts(getString(R.string.app_id),
                    new CataloguePostJson(null)
                            .setProductsType(query.substring(1, query.length() - 1))).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ProductResponse>() {
                        @Override
                        public void call(ProductResponse productResponse) {
                            addItems(productResponse);
                            progressBarController.showProgress(false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            panic(throwable);
                            progressBarController.showProgress(false);
                        }
                    });
        }

        private void searchProducts(String query) {
            progressBarController.showProgress(true);
            // The token is read by casting the host to CatalogueActivity, so this search only
            // works while that activity hosts the fragment.
            getCatalogueApi().searchProducts(appId,
                    new SearchRequest(query, ((CatalogueActivity) getActivity()).getToken()), new retrofit.Callback<SearchResponse>() {
                        @Override
                        public void success(SearchResponse searchResponse, Response response) {
                            // The user may have left the results before the reply came; a detached
                            // fragment has nothing to show it in.
                            if (!isAdded()) return;

                            // A null or empty result shows a toast and leaves the grid as it was;
                            // otherwise the hits are appended.
                            if (searchResponse.getData() == null || searchResponse.getData().isEmpty()) {
                                Toast.makeText(getActivity(), getString(R.string.search_empty_message), Toast.LENGTH_LONG).show();
                            } else {
                                mItems.addAll(searchResponse.getData());
                                mAdapter.notifyDataSetChanged();
                            }
                            // The progress bar is switched off on both success and failure, and a
                            // failure is only logged, with no dialog shown.
                            progressBarController.showProgress(false);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Log.e("SEARCH", String.valueOf(error.getMessage()));
                            progressBarController.showProgress(false);
                        }
                    });
        }

        /**
         * Returns the client made in onActivityCreated, or builds one with the same endpoint and
         * logging if none exists yet.
         */
        private CatalogApi getCatalogueApi() {
            if (mCatalogApi == null) {
                mCatalogApi = new RestAdapter.Builder()
                        .setEndpoint(getString(R.string.mobile_url))
                        .setLogLevel(BuildConfig.DEBUG ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                        .build().create(CatalogApi.class);
            }
            return mCatalogApi;
        }

        /**
         * Appends rather than replaces, so repeated loads add to what is already shown.
         */
        private void addItems(ProductResponse productResponse) {
            mItems.addAll(productResponse.getData());
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Only Retrofit errors show a dialog: HTTP errors get the API-error dialog and network
         * errors the no-network dialog, while every other kind, and any non-Retrofit throwable, is
         * only logged.
         */
        private void panic(Throwable throwable) {
            Log.e(TAG, "Could not load data", throwable);
            if (throwable instanceof RetrofitError) {
                RetrofitError.Kind kind = ((RetrofitError) throwable).getKind();
                if (kind == RetrofitError.Kind.HTTP) {
                    ErrorNotificationDialogFragment.createApiErrorDialog()
                            .show(getFragmentManager(), "api_err");
                } else if (kind == RetrofitError.Kind.NETWORK) {
                    ErrorNotificationDialogFragment.createNetworkUnavailable()
                            .show(getFragmentManager(), "no_net");
                }
            }

        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            mListener = null;
            // Unsubscribing on detach stops pending RX replies from reaching a fragment that no
            // longer has an activity.
            SubscriptionUtil.unsubscribe(mGetSubscription, mSearchSubscription);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d("prod_list", "on item click");
            // The position indexes mItems directly, which works because the adapter shows exactly
            // that list in the same order.
            mListener.onProductRequest(mItems.get(position));
        }

        /**
         * Posts the path as the products type, runs the request on the IO scheduler and delivers
         * the reply on the main thread, where items are appended and the progress bar is switched
         * off; errors go to panic.
         */
        private void getProducts(int qty, int offset, String path) {
            Log.d("dbg", String.format("qty:%s, offset%s, path:%s", qty, offset, path));
            progressBarController.showProgress(true);
            mGetSubscription = mCatalogApi.getProducts(getString(R.string.app_id),
                    new CataloguePostJson(null)
                            .setProductsType(path)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ProductResponse>() {
                        @Override
                        public void call(ProductResponse productResponse) {
                            addItems(productResponse);
                            progressBarController.showProgress(false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            panic(throwable);
                            progressBarController.showProgress(false);
                        }
                    });
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            if (!loading && (totalItemCount - visibleItemCount) <= (visibleThreshold + firstVisibleItem)) {
                loading = true;
            }
        }

        /**
         * Called by the activity before each commit.
         */
        public void setProgressBarController(BaseProgressBarController progressBarController) {
            this.progressBarController = progressBarController;
        }
    }


    /**
     * Detail view of one product, with an image flipper, stock label, quantity stepper and
     * add-to-cart button; the cart controls appear only when the flag stored by the activity's
     * cart check is true.
     */
    public static class ProductItemFragment extends Fragment implements View.OnClickListener {
        /**
         * Starting quantity shown each time the view is filled in; decreaseQty also never goes
         * below it.
         */
        public static final int DEFAULT_ITEM_QTY = 1;

        private CatalogueProduct mProduct;
        private BaseProgressBarController progressBarController;

        @BindView(R.id.product_container)
        ViewGroup container;
        @BindView(R.id.product_img)
        CustomViewFlipper pic;
        @BindView(R.id.product_name)
        TextView name;
        @BindView(R.id.product_price)
        TextView price;
        @BindView(R.id.product_in_stock)
        TextView inStock;
        @BindView(R.id.product_desc)
        TextView desc;

        @BindView(R.id.btn_qty_dec)
        ImageButton qtyDec;
        @BindView(R.id.btn_qty_inc)
        ImageButton qtyInc;
        @BindView(R.id.product_qty)
        TextView qty;

        @BindView(R.id.btn_add_to_cart)
        Button toCart;
        @BindView(R.id.gty_container)
        LinearLayout gtyContainer;

        private int mCurrentQty;
        private boolean isCartEnabled = false;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View root = inflater.inflate(R.layout.fragment_product_item, container, false);
            ButterKnife.bind(this, root);

            // Defaults to false when the flag was never stored; the buttons still get click
            // listeners even when hidden.
            isCartEnabled = getActivity().getSharedPreferences(CATALOGUE_DATA_STORAGE, MODE_PRIVATE)
                    .getBoolean(CART_ENABLING_KEY, false);
            if (!isCartEnabled) {
                toCart.setVisibility(View.GONE);
                gtyContainer.setVisibility(View.GONE);
            }
            toCart.setOnClickListener(this);
            qtyDec.setOnClickListener(this);
            qtyInc.setOnClickListener(this);
            // Needed so onPrepareOptionsMenu below runs and can swap the search item for share
            // while the detail is shown.
            setHasOptionsMenu(true);
            return root;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Requires arguments holding KEY_PRODUCT, which onProductRequest always sets.
            mProduct = getArguments().getParcelable(KEY_PRODUCT);
            name.setText(mProduct.getName());
            price.setText(PriceFormatter.getTrueFormat(mProduct.getPrice()) + " " + mProduct.getCurrency());
            // A null stock value leaves the label as the layout defines it; true and false choose
            // matching text and a left-side icon.
            if (mProduct.getInStock() != null) {
                String inStockString;
                int inStockDrawableId;
                if (mProduct.getInStock()) {
                    inStockString = getString(R.string.label_in_stock);
                    inStockDrawableId = R.drawable.ic_in_stock;
                } else {
                    inStockString = getString(R.string.label_out_of_stock);
                    inStockDrawableId = R.drawable.ic_out_of_stock;
                }
                inStock.setText(inStockString);
                inStock.setCompoundDrawablesWithIntrinsicBounds(inStockDrawableId, 0, 0, 0);
            }
            desc.setText(mProduct.getDesc());
            initFlipper(mProduct.getPicUrls());
            // The counter and its label both restart at DEFAULT_ITEM_QTY, so addToCart, which
            // parses the label, and mCurrentQty agree.
            mCurrentQty = DEFAULT_ITEM_QTY;
            qty.setText(String.valueOf(DEFAULT_ITEM_QTY));
        }

        /**
         * Wires swipe detection to the flipper, fills it with one image per URL and then redraws
         * it.
         */
        private void initFlipper(String... urls) {
            FlipperMotionDetector motionDetector = new FlipperMotionDetector(pic);
            final GestureDetector gestureDetector = new GestureDetector(getActivity(), motionDetector);
            pic.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Holding the parent off from the first touch until the finger lifts keeps a
                    // horizontal swipe on the flipper instead of letting the container take over
                    // the gesture.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Disallow the parent to intercept touch events.
                            container.requestDisallowInterceptTouchEvent(true);
                            break;

                        case MotionEvent.ACTION_UP:
                            // Allow the parent to intercept touch events.
                            container.requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                    // Every event is passed on to the gesture detector and reported as consumed,
                    // so the detector always receives the full sequence it needs to recognize a
                    // fling.
                    gestureDetector.onTouchEvent(event);
                    return true;

                }
            });
            setFlipperContent(urls);
            pic.redraw();
        }

        private void setFlipperContent(String... urls) {
            // A null or empty URL list still yields one image view, loaded from a null URL, so the
            // flipper is never empty.
            if (urls == null || urls.length == 0) {
                pic.addView(createImageView(null));
            } else {
                for (String s : urls) {
                    pic.addView(createImageView(s));
                }
            }
        }

        private ImageView createImageView(String picUrl) {
            ImageView item = new ImageView(getActivity());
            // The URL is passed through StringUtils.getNotNullPicUrl before loading, and if
            // loading fails Picasso shows the default product drawable.
            Picasso.with(item.getContext())
                    .load(StringUtils.getNotNullPicUrl(picUrl))
                    .error(VectorDrawableCompat.create(getResources(), R.drawable.img_product_default, null))
                    .into(item);
            return item;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            // Runs while this fragment is shown, hiding search and showing share on the host
            // activity's menu.
            menu.findItem(R.id.menu_item_search).setVisible(false);
            menu.findItem(R.id.menu_item_share).setVisible(true);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_item_share:
                    // Sharing needs a non-empty product URL; otherwise a toast explains the
                    // failure. Either way the method returns false.
                    if (mProduct == null || mProduct.getUrl() == null || mProduct.getUrl().isEmpty()) {
                        Toast.makeText(getActivity(), R.string.share_url_error_msg, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        item.setEnabled(true);
                        Intent sendIntent = new Intent();
                        // Sends the URL as plain text through the ACTION_SEND intent.
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, mProduct.getUrl());
                        sendIntent.setType("text/plain");
                        getActivity().startActivity(sendIntent);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onDetach() {
            super.onDetach();
        }

        @Override
        public void onClick(View v) {
            // One listener serves all three buttons, telling them apart by view id.
            switch (v.getId()) {
                case R.id.btn_qty_inc:
                    increaseQty();
                    break;
                case R.id.btn_qty_dec:
                    decreaseQty();
                    break;
                case R.id.btn_add_to_cart:
                    addToCart();
                    break;
            }

        }

        private void increaseQty() {
            // There is no upper limit here; each tap raises the count by one.
            mCurrentQty++;
            qty.setText(String.valueOf(mCurrentQty));
        }

        private void decreaseQty() {
            // Keeps the quantity at least 1: at 1 a tap on minus changes nothing, at 3 it gives 2.
            if (mCurrentQty > 1) {
                mCurrentQty--;
                qty.setText(String.valueOf(mCurrentQty));
            }

        }

        private void addToCart() {
            // Same anonymous-user rule as the activity's cart item; if the fragment has lost its
            // activity, a toast through the application context is shown instead of the dialog.
            if (!(UserManager.getInstance().getUser().getAuthData().isOptionalRegistration())
                    && UserManager.getInstance().getUser().getAuthData().getUserToken().equals(getString(R.string.anonymous_token))) {

                if (getActivity() != null) {
                    ShareAppDialog dlg = new ShareAppDialog();
                    dlg.createDialog(getActivity());
                } else {
                    Toast.makeText(RestaurantApplication.getInstance().getApplicationContext(), R.string.auth_request_message, Toast.LENGTH_SHORT).show();
                }
            } else if (Boolean.FALSE.equals(mProduct.getInStock())) {
                Toast.makeText(getActivity(), R.string.product_is_not_in_stoke, Toast.LENGTH_SHORT).show();
            } else {
                // The quantity is parsed from the displayed label, which the stepper keeps in step
                // with mCurrentQty.
                ProductOrder order = new ProductOrder(mProduct, Integer.parseInt(qty.getText().toString()));
                OrderManager.getInstance().addProductOrder(order);
                Toast.makeText(getActivity(), getActivity().getString(R.string.toast_added_to_cart), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Stored so this fragment matches the other catalogue fragments; the activity sets it
         * before committing.
         */
        public void setProgressBarController(BaseProgressBarController progressBarController) {
            this.progressBarController = progressBarController;
        }
    }
}
