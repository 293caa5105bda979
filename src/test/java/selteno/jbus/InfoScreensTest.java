package selteno.jbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selteno.jbus.stops.navigationDrawer.DrawerItemsFactory;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Rule
    public final Host.Setup host = new Host.Setup();
    private final Application app = host.app;

    @Test
    public void theNotificationLevelChosenInThePreferencesIsStoredWhereThePushCodeReadsIt() {
        PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class,
                drawerIntent(DrawerItemsFactory.CreationType.NewGroupItemPreferences)).setup().get();
        ListPreference level = (ListPreference) preferences.findPreference("pref_notificationLevel_key");
        assertEquals("ALL", level.getValue());
        level.setValue("NONE");
        assertEquals("NONE", app.getSharedPreferences("CittaBusPrefs", Context.MODE_PRIVATE)
                .getString("pref_notificationLevel_key", null));
    }

    @Test
    public void helpOpensTheSitesHelpPageFromTheBackendInTheWebView() throws Exception {
        WebViewActivity_ help = Robolectric.buildActivity(WebViewActivity_.class,
                drawerIntent(DrawerItemsFactory.CreationType.NewGroupItemHelp)).setup().get();
        assertEquals(app.getString(R.string.webview_title_help), help.getTitle().toString());
        String url = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(app.getString(R.string.site_url) + app.getString(R.string.help_url), url);
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>Ajuda</title>"));
        }
    }

    @Test
    public void aboutShowsTheVersionAndTheSiteAndContactLinks() {
        AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class,
                drawerIntent(DrawerItemsFactory.CreationType.NewGroupItemAbout)).setup().get();
        assertEquals("Versão 3.9.8", ((TextView) about.findViewById(R.id.acerca_version)).getText().toString());
        URLSpan[] links = ((Spanned) ((TextView) about.findViewById(R.id.acerca_links)).getText())
                .getSpans(0, Integer.MAX_VALUE, URLSpan.class);
        assertEquals(2, links.length);
        assertEquals("https://www.example.com", links[0].getURL());
        assertEquals("mailto:contato@example.com", links[1].getURL());
    }

    /** What the drawer item starts (the drawer lives in an activity). */
    private Intent drawerIntent(DrawerItemsFactory.CreationType item) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DrawerItemsFactory.create(home, item, item.name(), 0).execute();
        return shadowOf(home).getNextStartedActivity();
    }
}
