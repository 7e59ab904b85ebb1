/*
 * Fragment-based preferences screen for Honeycomb and later. It puts a SettingsFragment over the
 * content area under a themed action bar.
 */
package com.mirario.percentage.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.mirario.percentage.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PercentagePreferences extends ThemedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        try {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setElevation(0.0F);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(getString(R.string.preferences));
            // Framework fragment manager, not the support one. So SettingsFragment has to be an
            // android.app.Fragment.
            getFragmentManager()
            .beginTransaction()
            .replace(android.R.id.content, new SettingsFragment())
            .commit();
        }
        catch (Exception ex) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up finishes with RESULT_OK. Percentage reapplies preferences on return with request
            // code 20 whatever the result.
            case android.R.id.home: setResult(RESULT_OK); finish(); break;
        }
        return true;
    }

}
