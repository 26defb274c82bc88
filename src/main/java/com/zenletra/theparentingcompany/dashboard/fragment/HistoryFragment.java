/*
 * Shows a kid's history as a vertical list, first from the last response cached in preferences and
 * then from a fresh CallHistory request for the kid id stored there. Each request's callback hides
 * the progress and refresh indicators. On status 200 it fills or refreshes the adapter and
 * rewrites the cache; on other statuses and on errors it swaps the list for a no-data view.
 * Pull-to-refresh repeats the request for the current kidId.
 */
package com.zenletra.theparentingcompany.dashboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.dashboard.fragment.adapter.HistoryAdapter;
import com.zenletra.theparentingcompany.fragments.SelectKidsFragment;
import com.zenletra.theparentingcompany.networkManager.calls.CallHistory;
import com.zenletra.theparentingcompany.networkManager.responses.HistoryResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.utils.Delegate;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import java.util.List;
import java.util.Objects;

public class HistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvHistory)
    RecyclerView rvHistory;
    @BindView(R.id.progressHistory)
    ProgressBar progressHistory;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.swipeHistory)
    SwipeRefreshLayout swipeHistory;
    private PreferenceManager preferenceManager;
    private String kidId;
    /**
     * Holds only the cached copy read by loadData; the callback's fresh response is a separate
     * local.
     */
    private HistoryResponse response;
    /**
     * Created from the cache or from the first successful response, then reused for later ones
     * while it holds more than one item.
     */
    private HistoryAdapter historyAdapter;
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getContext()));
        swipeHistory.setOnRefreshListener(this);

        new CallHistory(getActivity());

        // setHasFixedSize tells the RecyclerView that its size does not depend on the adapter's
        // content. Removing the item animator keeps data updates from animating.
        rvHistory.setHasFixedSize(true);
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvHistory.setItemAnimator(null);
        // The cached list is shown before the request starts, so entries appear while it runs.
        // kidId is read afterwards, just before the request needs it.
        loadData();
        kidId = preferenceManager.getKidId();
        callHistory(kidId);
    }

    private void selectKid() {
        SelectKidsFragment selectKidsFragment = new SelectKidsFragment(false);
        selectKidsFragment.show(getChildFragmentManager(), "Select Kid");
        selectKidsFragment.setCancelable(false);
        selectKidsFragment.setOnClickListener(new SelectKidsFragment.OnClickListener() {
            @Override
            public void onSingleSelect(KidsResponse.Kid kid) {
                progressHistory.setVisibility(View.VISIBLE);
                rvHistory.setVisibility(View.GONE);
                llNoData.setVisibility(View.GONE);

                kidId = kid.getKidId();
                callHistory(kidId);
                selectKidsFragment.dismiss();
            }

            @Override
            public void onMultiSelect(List<KidsResponse.Kid> kids) {

            }

            @Override
            public void onCancel(boolean isClicked) {
                selectKidsFragment.dismiss();
                if (isFirst)
                    Delegate.dashboardActivity.onBackPressed();
            }
        });
    }

    private void loadData() {
        // The key is the class's full name, the same key callHistory writes after each successful
        // load. With no cache, the progress bar stays until the request answers.
        response = preferenceManager.getObject(HistoryResponse.class.getName(), HistoryResponse.class);
        if (response != null) {
            progressHistory.setVisibility(View.GONE);
            historyAdapter = new HistoryAdapter(getContext(), response.getHistory());
            rvHistory.setAdapter(historyAdapter);
            // Scrolls to the last entry of the cached list.
            rvHistory.scrollToPosition(response.getHistory().size() - 1);
        }
    }

    @Override
    public void onRefresh() {
        swipeHistory.setRefreshing(true);
        callHistory(kidId);
    }

    private void callHistory(String kidId) {
        // Starts the request and then registers a callback; every call registers a new callback
        // object.
        CallHistory.callHistory(kidId);

        CallHistory.getHistoryData(new CallHistory.HistoryData() {
            @Override
            public <GenericClass> GenericClass data(Object response) {
                HistoryResponse historyResponse = (HistoryResponse) response;
                progressHistory.setVisibility(View.GONE);
                swipeHistory.setRefreshing(false);
                if (historyResponse.getStatus() == 200) {
                    rvHistory.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    // An adapter holding 0 or 1 items is replaced rather than updated. A cached
                    // list of one entry gets a new adapter, while one of five entries is updated
                    // in place.
                    if (historyAdapter != null && historyAdapter.getItemCount() > 1) {
                        historyAdapter.updateData(historyResponse.getHistory());
                    } else {
                        historyAdapter = new HistoryAdapter(getContext(), historyResponse.getHistory());
                        rvHistory.setAdapter(historyAdapter);
                    }
                    // Caches the fresh response so that the next loadData shows it.
                    preferenceManager.setObject(HistoryResponse.class.getName(), historyResponse);
                    rvHistory.scrollToPosition(historyResponse.getHistory().size() - 1);
                } else {
                    // On a non-200 status the cache is left as it was.
                    rvHistory.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }

                return null;
            }

            @Override
            public void onError(Throwable error) {
                // Errors hide the list even when the cached one was showing, and they leave the
                // cache untouched.
                progressHistory.setVisibility(View.GONE);
                swipeHistory.setRefreshing(false);
                rvHistory.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        });
    }
}
