/*
 * Shows the gifts awaiting confirmation as a list and lets the user drop a gift not received or
 * confirm all of them. onCreate binds views, attaches the presenter (whose setView calls back into
 * init to build the toolbar and adapter) and only then asks it to load, so the adapter exists
 * before content arrives. Dropping a gift goes row tap, confirmation dialog, presenter delete,
 * then removeDeletedCandidate on success.
 */
package com.talrafen.restaurant.loyalty.screen_confirm_gift_order.view;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.DialogUtils;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.ConfirmGiftOrderContract;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.model.UnConfirmedGift;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.presenter.ConfirmGiftOrderPresenter;
import com.talrafen.restaurant.loyalty.screen_confirm_gift_order.view.adapters.ConfirmGiftOrderRVAdapter;

import java.util.List;

public class ConfirmGiftOrderActivity extends AppCompatActivity implements ConfirmGiftOrderContract.ConfirmGiftOrderViewContract {

    @BindView(R.id.confirm_gift_order_list)
    protected  RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ConfirmGiftOrderRVAdapter mAdapter;

    private String dialogMessageStr;
    private ConfirmGiftOrderContract.ConfirmGiftOrderPresenterContract presenter;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_gift_order);
        // Binding must precede setView, because init reads the toolbar and list fields.
        ButterKnife.bind(this);
        presenter = new ConfirmGiftOrderPresenter();
        presenter.setView(this);
        presenter.loadContent();

    }

    @Override
    public void init() {

        // Read once here and used by every later not-received dialog.
        dialogMessageStr = getString(R.string.gift_cancell_dialog);
        setSupportActionBar(toolbar);

        // Status bar colour needs API 21; the flag changes let the window draw its own bar
        // background instead of a translucent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // The listener field is set at construction, before onCreate, so the adapter receives it
        // already assigned.
        mAdapter = new ConfirmGiftOrderRVAdapter(giftNotReceivedListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public AppCompatActivity getActivityInstance() {
        return this;
    }

    @Override
    public void removeDeletedCandidate() {
        // Removes the row the adapter recorded at the tap, not one chosen here.
        mAdapter.removeDeleteCandidate();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showMessage(int msgRes) {

    }

    @Override
    public void showDialog(String msg) {

    }

    @OnClick(R.id.confirm_gift_order_btn)
    protected void gotGiftsClick(){
        // Sends the adapter's current list, including any removals made so far, as the gifts the
        // user received.
        presenter.giftsGotClick(mAdapter.getData());
    }

    @Override
    public void showProgress() {
        mDialog = DialogUtils.getProgress(this);
        mDialog.show();
    }

    @Override
    public void hideProgress() {
        // Guarded so calling it without a shown dialog, or twice, does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void setContent(List<UnConfirmedGift> gifts) {
        mAdapter.setData(gifts);
    }


    private ConfirmGiftOrderContract.GiftNotReceivedListener giftNotReceivedListener = new ConfirmGiftOrderContract.GiftNotReceivedListener() {
        @Override
        public void giftNotReceived(final UnConfirmedGift gift) {
            // Deletion is requested from the OK callback; the adapter keeps the tapped position
            // until a successful delete clears it or another tap replaces it.
            DialogUtils.getMessage(ConfirmGiftOrderActivity.this, dialogMessageStr, new DialogUtils.OkButtonClickListener() {
                @Override
                public void OkButtonClicked() {
                    presenter.deleteGiftClick(gift);
                }
            }).show();
        }
    };
}
