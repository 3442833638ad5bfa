/*
 * Adapts a list of catalog products to an item_product row each, showing picture, name, price with
 * currency and stock state. Rows are recycled: on first inflation the holder with the four child
 * views is stored as the row's tag and read back when convertView is reused. Because of that,
 * every bind sets or resets each view, not only the views an item has data for. The list is stored
 * as passed, not copied, and getCount and getItem read it directly.
 */
package com.talrafen.restaurant.catalog;

import android.content.Context;
import android.net.Uri;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.catalog.rest.entities.CatalogueProduct;
import com.talrafen.restaurant.common.PriceFormatter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CatalogueProduct> mItems;

    public ProductListAdapter(Context context, List<CatalogueProduct> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CatalogueProduct getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row's place in the list, not the product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse; only then are the views looked up and
        // the holder attached.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_product, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.product_img);
            holder.name = convertView.findViewById(R.id.product_name);
            holder.price = convertView.findViewById(R.id.product_price);
            holder.inStock = convertView.findViewById(R.id.product_in_stock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CatalogueProduct item = mItems.get(position);

        // Only the first picture URL is used; Picasso shows the default drawable if the load
        // fails.
        if(item.getPicUrls() != null && item.getPicUrls().length >= 1) {
            Picasso.with(holder.icon.getContext()).load(Uri.parse(item.getPicUrls()[0]))
                    .error(VectorDrawableCompat.create(holder.icon.getResources(), R.drawable.img_product_default, null))
                    .fit().centerInside()
                    .into(holder.icon);
        } else {
            // A recycled row may still be loading another product's picture.
            Picasso.with(holder.icon.getContext()).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(VectorDrawableCompat.create(holder.icon.getResources(), R.drawable.img_product_default, null));
        }

        holder.name.setText(item.getName());
        // Formatted price, a space, then the item's currency string.
        holder.price.setText(PriceFormatter.getTrueFormat(item.getPrice())+ " " + item.getCurrency());

        Boolean inStock = item.getInStock();

        // When stock is null, the label is cleared to the layout's empty state, so a recycled row
        // does not keep the text and icon from the item it showed before.
        if(inStock != null) {
            if(inStock) {
                holder.inStock.setText(R.string.label_in_stock);
                holder.inStock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_in_stock,0,0,0);
            } else {
                holder.inStock.setText(R.string.label_out_of_stock);
                holder.inStock.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_out_of_stock,0,0,0);
            }
        } else {
            holder.inStock.setText(null);
            holder.inStock.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        return convertView;
    }

    /**
     * The child views of one row, kept as the row's tag so reuse skips findViewById.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView price;
        TextView inStock;
    }
}
