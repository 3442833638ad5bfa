/*
 * List adapter that shows each reservable restaurant's name and address in an item_location_picker
 * row. The constructor keeps its own filtered copy of the list it is given, so getCount and
 * getView never see later changes to the caller's list. Rows are bound with ButterKnife and cached
 * in a ViewHolder tag, so a recycled row skips the lookup.
 */
package com.talrafen.restaurant.reservation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.locations.rest.entities.Restaurant;

import java.util.LinkedList;
import java.util.List;

public class LocationsAdapter extends BaseAdapter {

    private List<Restaurant> locations;
    private Context context;

    /**
     * Filled by ButterKnife.bind for the row inflated last; getView copies them into that row's
     * holder before the next bind overwrites them.
     */
    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.tv_location)
    TextView address;

    public LocationsAdapter(Context context, List<Restaurant> locations) {
        this.context = context;

        // Only entries whose reservation flag is set are kept, in the order given.
        this.locations = new LinkedList<>();
        for (Restaurant location : locations) {
            if (location.getReservationAvailable()) {
                this.locations.add(location);
            }
        }
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Restaurant getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered; it is bound and its holder is
        // stored as the tag, which the else branch reads back for recycled rows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_location_picker, parent, false);
            ButterKnife.bind(this, convertView);

            holder = new ViewHolder();
            holder.address = this.address;
            holder.name = this.name;

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Restaurant restaurant = locations.get(position);
        holder.name.setText(restaurant.getName());
        holder.address.setText(restaurant.getAddress());

        return convertView;
    }

    private static class ViewHolder {
        TextView address;
        TextView name;
    }
}
