/*
 * Shows an order-sum input and a confirm button, and hands the typed text to an
 * OrderEnterFragmentPresenter. The presenter calls back through the view contract to enable the
 * button, hide the keyboard, show toasts or reach the host activity. ButterKnife binds the two
 * views in onCreateView. The presenter is created and given this view in onViewCreated, so clicks
 * and callbacks need both steps to have run.
 */
package com.talrafen.restaurant.loyalty.screen_client_card.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.loyalty.screen_client_card.ClientCardContract;
import com.talrafen.restaurant.loyalty.screen_client_card.presenter.OrderEnterFragmentPresenter;

/**
 * Takes the order sum from the user and passes it to the presenter to become a QR code.
 */
public class OrderEnterFragment extends Fragment implements ClientCardContract.OrderEnterViewContract {

    public static final String TAG = OrderEnterFragment.class.getSimpleName();

    @BindView(R.id.order_fragment_confirm_btn_id) Button confirmButton;
    @BindView(R.id.order_fragment_edtv_id) EditText orderEnterEdTv;

    private ClientCardContract.OrderEnterPresenterContract presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_enter, container, false);
        // Binding the freshly inflated view sets confirmButton and orderEnterEdTv before any click
        // or presenter callback uses them.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each time the view is created, a new presenter is made and told which view to drive.
        presenter = new OrderEnterFragmentPresenter();
        presenter.setView(this);
    }

    @OnClick(R.id.order_fragment_confirm_btn_id)
    void confirmButtonClick() {
        // The text is passed exactly as typed; nothing here parses or trims it.
        presenter.performQrGenerating(orderEnterEdTv.getText().toString());
    }

    @Override
    public void setConfirmButtonEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    @Override
    public void hideKeyBoard() {
        // The EditText's window token is used to dismiss the soft keyboard. getActivity() must be
        // non-null, meaning the fragment is attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(orderEnterEdTv.getWindowToken(), 0);
    }

    @Override
    public void showToastMessage(int messageRes) {
        // The string resource id is turned into text with getString before the toast is built.
        Toast.makeText(getContext(), getString(messageRes), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastMessage(String messageString) {
        Toast.makeText(getContext(), messageString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public AppCompatActivity getActivityInstance() {
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException.
        return (AppCompatActivity) getActivity();
    }
}
