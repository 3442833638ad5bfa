/*
 * Displays the QR code screen. It receives the payload string through its arguments, binds its
 * views, and hands the string to a QrCodeFragmentPresenter once the view exists. The presenter
 * then calls back into setQrCode, setOrderSum or setGiftBonusSumAndName and the toast methods, and
 * the ready button is forwarded to readyButtonClicked. The host activity must be a BaseActivity
 * for the progress methods and an AppCompatActivity for getActivityInstance.
 */
package com.talrafen.restaurant.loyalty.screen_client_card.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.base.BaseActivity;
import com.talrafen.restaurant.loyalty.screen_client_card.ClientCardContract;
import com.talrafen.restaurant.loyalty.screen_client_card.presenter.QrCodeFragmentPresenter;

public class QrCodeFragment extends Fragment implements ClientCardContract.QrCodeViewContract {

    public static final String TAG = QrCodeFragment.class.getSimpleName();

    /**
     * Arguments key under which newInstance stores the payload and onCreate reads it back.
     */
    private static final String ARG_PARAM_QR_CODE_STRING  = "param1";
    private ClientCardContract.QrCodePresenterContract presenter;

    @BindView(R.id.qr_code_imv_id) protected ImageView qrCodeImgView;
    @BindView(R.id.qr_code_order_sum_tv_id) protected TextView qrCodeOrderSumTv;
    @BindView(R.id.qr_code_gift_tv) protected TextView qrCodeGiftTv;
    @BindView(R.id.qr_code_sum_layout) protected View qrCodeOrderSumLayout;
    @BindView(R.id.qr_code_gift_bonus_count) protected TextView qrCodeGiftBonusCount;
    @BindView(R.id.qr_code_gift_layout) protected View qrCodeGiftLayout;

    private String stringForQrCodeGenerating;
    private String asGiftStr;


    public QrCodeFragment() {}

    public static QrCodeFragment newInstance(String stringForQrCodeGenerating) {
        QrCodeFragment fragment = new QrCodeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_QR_CODE_STRING, stringForQrCodeGenerating);
        // Keeping the payload in the arguments bundle lets it survive the system recreating the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field stays null, and the presenter then shows the
        // invalid-parameters toast.
        if (getArguments() != null) {
            stringForQrCodeGenerating = getArguments().getString(ARG_PARAM_QR_CODE_STRING);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_qr_code, container, false);
        // Binding here fills the @BindView fields, which must be set before onViewCreated lets the
        // presenter write to them.
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // asGiftStr is loaded before setContent, because a gift payload calls
        // setGiftBonusSumAndName straight away and that method uses it.
        asGiftStr = getString(R.string.in_present);
        presenter = new QrCodeFragmentPresenter();
        presenter.setView(this);
        presenter.setContent(stringForQrCodeGenerating);
    }

    @OnClick(R.id.qr_code_confirm_btn_id)
    protected void readyButtonClick() {
        presenter.readyButtonClicked();
    }

    @Override
    public AppCompatActivity getActivityInstance() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void showToastMessage(String msg) {
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastMessage(int msgResId) {
        Toast.makeText(getContext(),getString(msgResId),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setQrCode(Bitmap bitmap) {
        qrCodeImgView.setImageBitmap(bitmap);
    }

    @Override
    public void setOrderSum(String summ) {
        // append keeps whatever text the view already holds and adds the sum after it.
        qrCodeOrderSumTv.append(summ);
    }

    @Override
    public void setGiftBonusSumAndName(String sum, String giftName) {
        // Switches the screen from the order sum block to the gift block. The label reads the
        // present name, a space, then the in_present string.
        qrCodeOrderSumLayout.setVisibility(View.GONE);
        qrCodeGiftLayout.setVisibility(View.VISIBLE);
        qrCodeGiftTv.setText(giftName + " " + asGiftStr);
        qrCodeGiftBonusCount.setText(sum);
    }

    @Override
    public void showProgress() {
        ((BaseActivity)getActivity()).showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        ((BaseActivity)getActivity()).showProgressBar(false);
    }
}
