/*
 * Shows the list of promo codes and an add button, and acts as the view the presenter talks to.
 * When the view is created it attaches the adapter and asks the presenter to load. Presenter
 * callbacks then fill the adapter or show a toast. The add button opens a dialog, and the text
 * entered there goes back to the presenter. setPresenter must run before the view is created,
 * since loading starts there.
 */
package com.talrafen.restaurant.loyalty.screen_promocodes.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.loyalty.screen_promocodes.PromoCodesContract;
import com.talrafen.restaurant.loyalty.screen_promocodes.model.PromoCodeInfo;
import com.talrafen.restaurant.loyalty.screen_promocodes.view.apdaters.PromoCodesAdapter;
import com.talrafen.restaurant.loyalty.screen_promocodes.view.dialogs.AddPromoCodeDialog;
import com.talrafen.restaurant.loyalty.screen_promocodes.view.dialogs.AddPromoCodeDialogListener;

import java.util.List;

public class PromoCodesFragment extends Fragment implements PromoCodesContract.View {
    /**
     * The activity uses this both to look up the fragment and to add it, so the two uses must
     * match.
     */
    public static String TAG = PromoCodesFragment.class.getSimpleName();

    PromoCodesContract.Presenter presenter;
    PromoCodesAdapter adapter;

    @BindView(R.id.button_add_promo_code) Button buttonAddCode;
    @BindView(R.id.promocodes_recycler_view) RecyclerView promoCodesRV;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promocodes, container, false);
        // Fills the @BindView fields from the inflated layout; they are used from onViewCreated
        // onward.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new adapter is created each time the view is created, so setContent only works after
        // this point.
        adapter = new PromoCodesAdapter();

        buttonAddCode.setOnClickListener(onButtonAddPromoCodeListener);

        promoCodesRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        promoCodesRV.setAdapter(adapter);

        // Runs after the adapter is set, since the presenter's answer calls setContent on it.
        presenter.loadData();
    }

    @Override
    public void setContent(List<PromoCodeInfo> content) {
        adapter.setItems(content);
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(PromoCodesContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void showAddPromoCodeDialog() {
        AddPromoCodeDialog dlgAdd = new AddPromoCodeDialog();
        dlgAdd.setCallback(addPromoCodeDialogCallback);
        dlgAdd.showDialog(getActivity());
    }

    View.OnClickListener onButtonAddPromoCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showAddPromoCodeDialog();
        }
    };

    AddPromoCodeDialogListener addPromoCodeDialogCallback = new AddPromoCodeDialogListener() {
        @Override
        public void onAddPromoCode(String promoCode) {
            // Hands the entered text to the presenter as typed, including empty text, without
            // checks.
            presenter.addPromoCode(promoCode);
        }
    };
}
