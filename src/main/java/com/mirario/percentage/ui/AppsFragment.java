/*
 * Shows a fixed list of app entries and opens the tapped entry's web address with ACTION_VIEW.
 * getApps builds the list lazily. onActivityCreated finds views in the activity's hierarchy, which
 * by then holds the layout from onCreateView. It then binds an AppListAdapter over the same list
 * that the click handler indexes. setRetainInstance keeps this instance, and so its apps list,
 * across configuration changes.
 */
package com.mirario.percentage.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mirario.percentage.AppInfo;
import com.mirario.percentage.AppInfo.Category;
import com.mirario.percentage.AppListAdapter;
import com.mirario.percentage.R;

import java.util.ArrayList;

/**
 * Lists related apps. Clicking an entry views the string from getUrl as a URI.
 */
public class AppsFragment extends Fragment {

    private FrameLayout progressLayout;
    private FrameLayout listLayout;
    private ListView listView;
    private AppListAdapter appsAdapter;
    private ArrayList<AppInfo> apps = null;

    private ArrayList<AppInfo> getApps() {
        // The list is rebuilt when it is null or empty, otherwise the cached one is returned. It
        // holds nine entries.
        if (apps == null || apps.size() <= 0) {
            apps = new ArrayList<AppInfo>();
            apps.add(new AppInfo(R.string.app_shapequest, R.string.app_shapequest_description, Category.GAME, "http://play.google.com/store/apps/details?id=com.exampledev.shapequest", R.drawable.ic_launcher_shapequest));
            apps.add(new AppInfo(R.string.app_circles, R.string.app_circles_description, Category.GAME, "http://play.google.com/store/apps/details?id=com.exampledev.circles", R.drawable.ic_launcher_circles));
            apps.add(new AppInfo(R.string.app_percentage, R.string.app_percentage_description, Category.APP, "http://play.google.com/store/apps/details?id=com.exampledev.percentage", R.drawable.ic_launcher_percentage));
            apps.add(new AppInfo(R.string.app_percentage_full, R.string.app_percentage_full_description, Category.APP, "http://play.google.com/store/apps/details?id=com.exampledev.percentagefull", R.drawable.ic_launcher_percentage_full));
            apps.add(new AppInfo(R.string.app_calculator, R.string.app_calculator_description, Category.APP, "http://play.google.com/store/apps/details?id=com.exampledev.calculatorfree", R.drawable.ic_launcher_calculator));
            apps.add(new AppInfo(R.string.app_calculator_full, R.string.app_calculator_full_description, Category.APP, "http://play.google.com/store/apps/details?id=com.exampledev.calculatorfull", R.drawable.ic_launcher_calculator_full));
            apps.add(new AppInfo(R.string.app_when, R.string.app_when_description, Category.APP, "http://play.google.com/store/apps/details?id=com.exampledev.when", R.drawable.ic_launcher_when));
            apps.add(new AppInfo(R.string.app_when_pro, R.string.app_when_pro_description, Category.APP, "http://play.google.com/store/apps/details?id=com.exampledev.whenpro", R.drawable.ic_launcher_when_pro));
            // The last entry has 0 for both its title and its icon resource and Category.NONE. It
            // links to a store search rather than to one app.
            apps.add(new AppInfo(0, R.string.apps_seemore, Category.NONE, "http://play.google.com/store/search?q=pub:ExampleDev", 0));
        }
        return apps;
    }

    /**
     * Toggles between the progress frame and the list frame so that exactly one is visible.
     */
    private void setListShown(boolean shown) {
        if (shown) {
            progressLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }
        else {
            progressLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Views come from getActivity().findViewById. This works because onActivityCreated
            // runs after onCreateView has attached the fragment's layout.
            progressLayout = (FrameLayout)getActivity().findViewById(R.id.layoutProgressBar);
            listLayout = (FrameLayout)getActivity().findViewById(R.id.layoutList);
            appsAdapter = new AppListAdapter(getActivity(), getApps());
            listView = (ListView)getActivity().findViewById(android.R.id.list);
            listView.setEmptyView(getActivity().findViewById(android.R.id.empty));
            listView.setAdapter(appsAdapter);
            listView.setItemsCanFocus(false);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position indexes apps directly. This relies on the adapter
                    // showing the items in list order.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getUrl()));
                    startActivity(intent);
                }

            });
            // This is reached only if every step above succeeded. Otherwise the frames keep their
            // visibility from the layout.
            setListShown(true);
        }
        catch (Exception ex) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is not destroyed on rotation, so apps survives and the tag lookup in
        // Apps finds it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent. Layout params declared on its root element
        // are not applied.
        return inflater.inflate(R.layout.fragment_apps_list, null);
    }

}
