/*
 * Renders InfoBlock items in a RecyclerView, one item_info_block row per block showing its title
 * and text. The list is held by reference, so changes made by the owner appear once it notifies
 * the adapter.
 */
package com.talrafen.restaurant.info;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.info.rest.entities.InfoBlock;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.DataHolder> {

    private List<InfoBlock> mBlocks;

    /**
     * Keeps the caller's list itself; it must not be null, because getItemCount reads its size.
     */
    public InfoAdapter(List<InfoBlock> mBlocks) {
        this.mBlocks = mBlocks;
    }


    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_info_block, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        holder.title.setText(mBlocks.get(position).getTitle());
        holder.text.setText(mBlocks.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return mBlocks.size();
    }

    /**
     * Row holder whose title and text views are looked up once, when it is created, and reused on
     * every bind.
     */
    static class DataHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.info_title)
        TextView title;
        @BindView(R.id.info_text)
        TextView text;


        public DataHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
