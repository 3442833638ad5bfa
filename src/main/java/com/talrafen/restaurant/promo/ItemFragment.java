/*
 * Displays one promotion in detail: title, effective time, description and a picture. The
 * PromoItem comes from the fragment arguments under the key item and is applied in
 * onActivityCreated, after onCreateView has bound the views.
 */
package com.talrafen.restaurant.promo;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.promo.rest.entities.PromoItem;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ItemFragment extends Fragment {

    @BindView(R.id.promo_pic)
    ImageView pic;
    @BindView(R.id.promo_title)
    TextView title;
    @BindView(R.id.promo_duration)
    TextView duration;
    @BindView(R.id.promo_desc)
    TextView desc;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo_item, container, false);
        ButterKnife.bind(this, view);
        // Keeps this fragment instance across configuration changes of the host activity.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any failure here, such as missing arguments or a null item, is caught and ignored,
        // leaving the views as inflated.
        try {
            PromoItem item = getArguments().getParcelable("item");
            init(item);
        } catch (Exception e) {
        }
    }

    private void init(final PromoItem item) {
        title.setText(item.getTitle());
        String pattern = "dd.MM.yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        // The effective time is shown as day.month.year with two-digit day and month, using the
        // device's default locale.
        duration.setText(sdf.format(item.getEffectiveTime()));
        desc.setText(item.getDesc());
        // If the picture cannot be loaded, Picasso shows the default product image instead.
        Picasso.with(pic.getContext()).load(Uri.parse(item.getPicUrl())).error(VectorDrawableCompat.create(pic.getResources(), R.drawable.img_product_default, null)).into(pic);
    }
}
