/*
 * Shows the history held by the host activity's ResultListAdapter in a list, with an empty view
 * and a button that opens the Apps screen. onActivityCreated wires the views and the adapter.
 * onResume passes the activity's colour and font settings to the adapter each time the screen
 * returns.
 */
package com.mirario.percentage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.mirario.percentage.R;
import com.mirario.percentage.ResultListAdapter;

public class TempPercentageListFragment extends Fragment {

    private FrameLayout progressLayout;
    private FrameLayout listLayout;
    private ImageButton appsButton;

    /**
     * Taken from the activity's getHistoryAdapter in onActivityCreated and restyled by
     * refreshList.
     */
    private ResultListAdapter historyAdapter;

    // true shows the list and hides the progress bar, false the other way round
    private void setListShown(boolean shown) {

        if (!shown) {
            progressLayout.setVisibility(FrameLayout.VISIBLE);
            listLayout.setVisibility(FrameLayout.GONE);
        } else {
            progressLayout.setVisibility(FrameLayout.GONE);
            listLayout.setVisibility(FrameLayout.VISIBLE);
        }
    }

    /**
     * The null check skips the update when the fragment has no activity, for example after it is
     * detached.
     */
    public void refreshList() {

        if (getActivity() != null) {
            historyAdapter.setStyle(((Percentage) getActivity()).isShowResultColor(), ((Percentage) getActivity()).isBigFont());
        }
    }

    /**
     * Goes through the activity's adapter rather than the field, so it does not depend on
     * onActivityCreated having run.
     */
    public void clearHistory() {

        ((Percentage) getActivity()).getHistoryAdapter().clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        try {
            progressLayout = (FrameLayout) getActivity().findViewById(R.id.layoutProgressBar);
            listLayout = (FrameLayout) getActivity().findViewById(R.id.layoutList);

            historyAdapter = ((Percentage) getActivity()).getHistoryAdapter();
            ListView listView = (ListView) getActivity().findViewById(android.R.id.list);
            listView.setEmptyView(getActivity().findViewById(android.R.id.empty));
            listView.setAdapter(historyAdapter);
            // Child views inside rows may not take focus, so focus stays on each row as a whole.
            listView.setItemsCanFocus(false);

            appsButton = (ImageButton) getActivity().findViewById(R.id.btnApps);
            appsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    startActivity(new Intent(getActivity(), Apps.class));
                }
            });

            // Reached only if every step above succeeds; otherwise the two layouts keep the
            // visibility they were inflated with.
            setListShown(true);
        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_temppercentage_list, null);
    }

    @Override
    public void onResume() {

        super.onResume();

        // Reapplies colour and font settings that may have changed while the screen was away.
        refreshList();
    }
}
