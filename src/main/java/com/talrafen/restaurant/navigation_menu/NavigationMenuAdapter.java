/*
 * Shows the app's modules as rows of a navigation menu, each with a vector icon, a label and a
 * separator. setItems takes the module list, moves the user profile entry to the end and refreshes
 * the view. onBindViewHolder then fills each recycled holder from that list and forwards row
 * clicks to the listener, if one is set.
 */
package com.talrafen.restaurant.navigation_menu;

import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.UserProfileActivity;
import com.talrafen.restaurant.main.ModuleResources;

import java.util.ArrayList;
import java.util.List;

public class NavigationMenuAdapter extends RecyclerView.Adapter<NavigationMenuAdapter.ItemViewHolder> {

    private NavigationMenuListener listener;
    /**
     * Holds the very list passed to setItems, which is reordered in place, so that list must allow
     * remove and add.
     */
    private List<ModuleResources> items;

    public NavigationMenuAdapter() {
        this.items = new ArrayList<>();
    }

    public void setItems(List<ModuleResources> modules)
    {
        this.items = modules;
        moveUserProfileToTheEnd();
        notifyDataSetChanged();
    }

    /**
     * The loop keeps the last index whose activity class is UserProfileActivity; for [A, Profile,
     * B] it finds 1, removes that entry and appends it, giving [A, B, Profile].
     */
    private void moveUserProfileToTheEnd() {
        int userProfileIndex = -1;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getActivityClass() != null && items.get(i).getActivityClass().equals(UserProfileActivity.class))
                userProfileIndex = i;
        }

        if (userProfileIndex == -1 || userProfileIndex == items.size() - 1) { //if user profile is not found or is already the last menu item
            return;
        }

        ModuleResources itemToMove = items.get(userProfileIndex);
        // Removes by index through the int overload, so the following add appends the same object
        // exactly once.
        items.remove(userProfileIndex);
        items.add(itemToMove);
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navigation_item_menu, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ModuleResources itemMenu = items.get(position);
        holder.menuItemIcon.setImageDrawable(VectorDrawableCompat.create(holder.menuItemIcon.getResources(), itemMenu.getButtonIconNavMenuId(), null));
        holder.menuItemTitle.setText(itemMenu.getButtonLabel());
        // Only the user profile row shows its separator; every other row hides it with GONE, so it
        // takes no space.
        int separatorShowConst = itemMenu.getActivityClass() == UserProfileActivity.class? FrameLayout.VISIBLE : FrameLayout.GONE;
        holder.separator.setVisibility(separatorShowConst);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks, and while it is null clicks are ignored.
                if (listener != null)
                    listener.onNavMenuItemClick(v, itemMenu);
            }
        });
    }

    public void setListener(NavigationMenuListener listener) {
        this.listener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        @BindView(R.id.nav_menu_item_icon)
        ImageView menuItemIcon;

        @BindView(R.id.nav_menu_item_title)
        TextView menuItemTitle;

        @BindView(R.id.nav_menu_separator)
        FrameLayout separator;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the BindView fields from itemView; onBindViewHolder relies on them being set
            // here.
            ButterKnife.bind(this, itemView);
        }
    }
}
