/*
 * Drives the Apps and About screens the way a user reaches them. Each test opens the main screen,
 * taps a menu item, checks that the started intent names the expected screen, then builds that
 * screen from the intent. Apps is checked for its list rows, the store intent a row tap sends, the
 * share chooser its button sends and how a recycled row switches layout. About is checked for its
 * version and links, and both screens must finish on Up.
 */
package com.mirario.percentage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirario.percentage.R;
import com.mirario.percentage.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsAndAboutTest {

    /**
     * Shared prefix of every store address the Apps rows open or share; tests append the app's
     * identifier to it.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.exampledev.";

    /**
     * The screen is built from the very intent the main screen started, so any extras it carries
     * reach the new activity as in real navigation.
     */
    private static <T extends AppCompatActivity> T openFromMenu(int item, Class<T> screen) throws Exception {
        Percentage main = (Percentage) Start.launch().get();
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertBarWithUp(AppCompatActivity activity, String title) {
        ActionBar bar = activity.getSupportActionBar();
        assertEquals(title, bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String linkOf(Activity activity, int id) {
        // Asks for URL spans within the first 100 characters and requires exactly one, so each
        // label must carry a single link.
        URLSpan[] links = ((Spanned) ((TextView) activity.findViewById(id)).getText()).getSpans(0, 100, URLSpan.class);
        assertEquals(1, links.length);
        return links[0].getURL();
    }

    @Test
    public void appsListsTheAppsAndSeeMoreAndUpCloses() throws Exception {
        Apps apps = openFromMenu(R.id.bar_apps, Apps.class);
        assertBarWithUp(apps, "Apps");
        assertEquals(View.GONE, apps.findViewById(R.id.layoutProgressBar).getVisibility());
        ListView list = (ListView) apps.findViewById(android.R.id.list);
        // Nine rows, the last of which, at position 8, is the See more entry rather than an app.
        assertEquals(9, list.getAdapter().getCount());

        // Passing null as the recycled view forces a fresh row, so each call checks binding from
        // scratch.
        View game = list.getAdapter().getView(0, null, list);
        assertEquals("Shape Quest", text(game, R.id.lblAppName));
        assertEquals("Game", text(game, R.id.lblAppType));
        assertNotNull(((ImageView) game.findViewById(R.id.imgAppLogo)).getDrawable());
        assertEquals(View.VISIBLE, game.findViewById(R.id.btnAppShare).getVisibility());
        assertEquals("App", text(list.getAdapter().getView(2, null, list), R.id.lblAppType));
        View seeMore = list.getAdapter().getView(8, null, list);
        // The See more row hides the name block and shows only the description text.
        assertEquals(View.GONE, seeMore.findViewById(R.id.layoutItemAppName).getVisibility());
        assertEquals("See more apps", text(seeMore, R.id.lblAppDescription));

        shadowOf(apps).clickMenuItem(android.R.id.home);
        // Up on Apps finishes with RESULT_CANCELED, while the preferences screen returns
        // RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(apps).getResultCode());
        assertTrue(apps.isFinishing());
    }

    @Test
    public void tappingAnAppRowViewsItsStoreAddress() throws Exception {
        Apps apps = openFromMenu(R.id.bar_apps, Apps.class);
        ListView list = (ListView) apps.findViewById(android.R.id.list);
        // performItemClick takes a row view, a position and an id; the id here simply repeats the
        // position.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        Intent view = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Row 2 opens the store page whose identifier suffix is percentage, as a VIEW intent.
        assertEquals(STORE + "percentage", view.getDataString());
    }

    @Test
    public void recycledRowSwitchesBetweenHeaderAndAppAndSharesTheAppItNowShows() throws Exception {
        Apps apps = openFromMenu(R.id.bar_apps, Apps.class);
        ListView list = (ListView) apps.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        // Reusing row 0's view for position 8 checks that getView resets visibility when a
        // recycled app row becomes the See more row; the next call checks the reverse.
        row = list.getAdapter().getView(8, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.layoutItemAppName).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.lblAppDescription).getVisibility());

        row = list.getAdapter().getView(3, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layoutItemAppName).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.lblAppDescription).getVisibility());
        // The share button must act on the app the recycled row now shows, at position 3, not on
        // the app it was first bound to.
        row.findViewById(R.id.btnAppShare).performClick();

        Intent chooser = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser wraps the real SEND intent in EXTRA_INTENT, so the shared text is read from
        // that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Shared text is the app's name, a newline, then its store address.
        assertEquals("Percentage Full\n" + STORE + "percentagefull", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsVersionAndLinksAndUpCloses() throws Exception {
        About about = openFromMenu(R.id.bar_about, About.class);
        assertBarWithUp(about, "About");
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.lblVersion)).getText().toString());
        // Each contact or licence label must carry exactly one link, and that link's URL is
        // checked.
        assertEquals("mailto:contact@exampledev.example", linkOf(about, R.id.lblEmail));
        assertEquals("http://www.apache.org/licenses/LICENSE-2.0", linkOf(about, R.id.lblLinkLibrariesLicense));
        assertEquals("http://creativecommons.org/licenses/by/4.0/", linkOf(about, R.id.lblLinkIconsLicense));

        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
