/*
 * Base for the themed activities. On each creation it initialises Preferences, reads the stored
 * theme into the protected theme field and applies it before the superclass creates any views.
 * Subclasses compare this field with the current preference to notice a theme change.
 */
package com.mirario.percentage.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mirario.percentage.Preferences;
import com.mirario.percentage.Preferences.Theme;
import com.mirario.percentage.R;

/**
 * Child activities that want to be themed must subclass this class rather than the default Activity class.
 */
public class ThemedActivity extends AppCompatActivity {

    // ATTRIBUTES

    protected Theme theme = Theme.DEFAULT;


    // METHODS

    private void applyTheme() {
        // DEFAULT keeps the manifest theme. Only other values call setTheme.
        if (theme.equals(Theme.DEFAULT)) {
            return;
        }
        switch (theme) {
            case DEFAULT: this.setTheme(R.style.AppTheme_Default); break;
            case DARK: this.setTheme(R.style.AppTheme_Dark); break;
            default: this.setTheme(R.style.AppTheme_Default); break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences is initialised before getTheme is read. Both steps and setTheme must come
        // before super.onCreate, or the theme would not apply to the views created there.
        Preferences.init(this);
        theme = Preferences.getTheme();
        applyTheme();
        super.onCreate(savedInstanceState);
    }

}
