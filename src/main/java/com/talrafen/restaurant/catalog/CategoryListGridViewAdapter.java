/*
 * Backs a grid of categories: each cell shows a category's name and its picture, which Picasso
 * loads from the category's URL. The list is held by reference, not copied, so the caller's later
 * changes to it show once the grid is told to refresh. Cells are recycled through a ViewHolder
 * kept in each view's tag.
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
import com.talrafen.restaurant.catalog.rest.entities.CategoryDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Category grid cells: the category's picture and name, read from the list the fragment fills.
 */
public class CategoryListGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<CategoryDetails> mItems;

    public CategoryListGridViewAdapter(Context context, List<CategoryDetails> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CategoryDetails getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh cell is inflated and its child views are looked up once. Recycled cells reuse
        // the holder stored in their tag, which holds as long as every cell comes from this
        // method.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.category_img);
            holder.name = convertView.findViewById(R.id.category_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CategoryDetails item = mItems.get(position);
        holder.name.setText(item.getName());
        // No picture shows the default image, as in the product grid.
        if (item.getPicUrl() != null && !item.getPicUrl().isEmpty()) {
            // The image is fitted into the view and centred. A failed load falls back to the same
            // default vector drawable as the branch with no URL.
            Picasso.with(holder.icon.getContext()).load(Uri.parse(item.getPicUrl()))
                    .error(VectorDrawableCompat.create(holder.icon.getResources(), R.drawable.img_product_default, null))
                    .fit().centerInside()
                    .into(holder.icon);
        } else {
            // Setting the default explicitly matters for recycled cells, which would otherwise
            // keep the previous category's picture.
            holder.icon.setImageDrawable(VectorDrawableCompat.create(holder.icon.getResources(), R.drawable.img_product_default, null));
        }
        return convertView;
    }

    /**
     * Holds a cell's two child views so getView need not look them up again on reuse.
     */
    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
