/*
 * Registration screen that shows a vertical RecyclerView whose adapter renders the item list
 * supplied by the host activity through AuthFragmentCallback. Items are pulled from the host while
 * the fragment attaches, which happens before the view is created. So the lazily created list and
 * adapter are filled first, and the RecyclerView receives an adapter that already holds them. The
 * adapter also gets the host callback so its rows can report back to the activity.
 */
package com.talrafen.restaurant.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.restaurant.R;
import com.talrafen.restaurant.auth.adapter.RvRegAdapter;
import com.talrafen.restaurant.auth.model.BaseRvItem;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

public class RegistrationFragment extends Fragment {

    private List<BaseRvItem> items;
    private RvRegAdapter adapter;
    private AuthFragmentCallback callback;

    private RestAdapter restAdapter;

    private String appId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appId = getString(R.string.app_id);

        restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.mobile_url))
                .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);

        RecyclerView recycler = view.findViewById(R.id.registration_recycler);
        // getAdapter returns the same instance that setContent filled during attach.
        recycler.setAdapter(getAdapter());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement AuthFragmentCallback, or this cast throws ClassCastException.
        callback = (AuthFragmentCallback) context;

        setContent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Below M the platform calls only this overload. On M and later, onAttach(Context) also
        // reaches it, so this check keeps setContent from running twice there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback = (AuthFragmentCallback) activity;

            setContent();
        }
    }

    private void setContent() {
        // set root callback and get model items
        getAdapter().setCallback(callback);

        List<BaseRvItem> items = callback.getItemList();
        if (items != null) {
            // Items are appended to the list the adapter already wraps, so notifyDataSetChanged is
            // enough to show them; a null list from the host leaves it empty.
            getItems().addAll(items);
            getAdapter().notifyDataSetChanged();
        }
    }

    private RvRegAdapter getAdapter() {
        // The adapter is built around getItems(), so both getters share one list instance.
        if (adapter == null) adapter = new RvRegAdapter(getItems());
        return adapter;
    }

    private List<BaseRvItem> getItems() {
        if (items == null) items = new ArrayList<>();
        return items;
    }
}
