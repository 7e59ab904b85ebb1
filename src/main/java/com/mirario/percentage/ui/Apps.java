/*
 * Hosts AppsFragment as the whole content of the activity and gives it an action bar titled with
 * the apps string. Up closes the screen with RESULT_CANCELED.
 */
package com.mirario.percentage.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.mirario.percentage.R;

public class Apps extends ThemedActivity {

    private AppsFragment appsFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        try {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setElevation(0.0F);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(getString(R.string.apps));
            // The fragment is looked up by tag first. After a configuration change the retained
            // instance is reused instead of a second copy being added on top.
            appsFragment = (AppsFragment)getSupportFragmentManager().findFragmentByTag("appsFragmentTag");
            if (appsFragment == null) {
                appsFragment = new AppsFragment();
                getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, appsFragment, "appsFragmentTag")
                .commit();
            }
        }
        catch (Exception ex) {
            
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: setResult(RESULT_CANCELED); finish(); break;
        }
        return true;
    }

}
