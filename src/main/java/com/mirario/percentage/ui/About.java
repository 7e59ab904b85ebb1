/*
 * Fills the about screen. It sets up an action bar with an Up button and shows the installed
 * version name read from the package manager. It also shows one email address and two license web
 * addresses as clickable links. Setup runs inside one try block. An exception at any step stops
 * the rest of the setup without notice, so later views can stay unset.
 */
package com.mirario.percentage.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.widget.TextView;

import com.mirario.percentage.R;

public class About extends ThemedActivity {

    private TextView versionText;
    private TextView emailText;
    private TextView librariesLicenseText;
    private TextView iconsLicenseText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        try {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setElevation(0.0F);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(getString(R.string.about));
            this.versionText = (TextView)findViewById(R.id.lblVersion);
            // getPackageInfo declares NameNotFoundException, which the surrounding catch absorbs.
            this.versionText.setText(getString(R.string.app_version, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
            this.emailText = (TextView)findViewById(R.id.lblEmail);
            // The link mask is set before setText because TextView applies auto-linking when text
            // is set. Reversing the order would leave the text plain.
            this.emailText.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
            this.emailText.setText("contact@exampledev.example");
            this.librariesLicenseText = (TextView)findViewById(R.id.lblLinkLibrariesLicense);
            this.librariesLicenseText.setAutoLinkMask(Linkify.WEB_URLS);
            this.librariesLicenseText.setText("http://www.apache.org/licenses/LICENSE-2.0");
            this.iconsLicenseText = (TextView)findViewById(R.id.lblLinkIconsLicense);
            this.iconsLicenseText.setAutoLinkMask(Linkify.WEB_URLS);
            this.iconsLicenseText.setText("http://creativecommons.org/licenses/by/4.0/");
        }
        catch (Exception ex) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up finishes with RESULT_CANCELED. The method returns true for every item, so no
            // other menu item reaches the superclass.
            case android.R.id.home: setResult(RESULT_CANCELED); finish(); break;
        }
        return true;
    }

}
