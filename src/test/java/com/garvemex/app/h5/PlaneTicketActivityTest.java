/*
 * Checks the app's web page screen. open builds it with a title and a page URL. The WebView must
 * then have loaded that URL with a ver query added, and the title must be shown. The JavaScript
 * interface registered as Android is taken from the WebView shadow and called directly.
 * shopBack(2) must start login and finish the page that owns the interface, even when a second
 * page was opened later. Links to another host go to a browser, while links on the app's own host
 * load in place.
 */
package com.garvemex.app.h5;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvemex.app.activity.UserLogin;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page of the app: it loads the page it is given and its JavaScript bridge opens app screens. */
@RunWith(RobolectricTestRunner.class)
public class PlaneTicketActivityTest {

    /** Opens the novice guide page, as the home page does. */
    private static PlaneTicketActivity open() {
        // No answers are registered here; these tests rely only on the page load, the bridge and
        // the link handling.
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PlaneTicketActivity.class);
        intent.putExtra("title", "活动");
        intent.putExtra("URL", "http://www.app.example/html5/app/noviceguide.html");
        return Robolectric.buildActivity(PlaneTicketActivity.class, intent).setup().get();
    }

    @Test
    public void loadsPageAndBridgeOpensLogin() {
        PlaneTicketActivity page = open();
        WebView web = (WebView) page.findViewById(R.id.my_webview);
        // The loaded URL keeps the given one and appends a ver parameter, so only its prefix is
        // compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.app.example/html5/app/noviceguide.html?ver="));
        assertEquals("活动", ((TextView) page.findViewById(R.id.mt_tab_text)).getText().toString());

        // The bridge is looked up under the name Android, the name it was registered with on the
        // WebView.
        AndroidJavaScript bridge = (AndroidJavaScript) shadowOf(web).getJavascriptInterface("Android");
        // Argument 2 is expected to send the user to login and close the page.
        bridge.shopBack(2);
        assertEquals(UserLogin.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeActsOnItsOwnPageWhileAnotherIsOpen() {
        PlaneTicketActivity first = open();
        AndroidJavaScript bridge = (AndroidJavaScript) shadowOf((WebView) first.findViewById(R.id.my_webview)).getJavascriptInterface("Android");
        // The second page is opened after the bridge was taken from the first.
        PlaneTicketActivity second = open();

        // The bridge must act on its own page: login starts from the first page and that page
        // finishes, while the second page stays open.
        bridge.shopBack(2);
        assertEquals(UserLogin.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void linkToAnotherSiteOpensInBrowser() {
        PlaneTicketActivity page = open();
        WebView web = (WebView) page.findViewById(R.id.my_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A true return means the WebView does not load the link itself. Instead a VIEW intent for
        // the link is started, and the page keeps its URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.other.example/page.html"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.other.example/page.html", browser.getDataString());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.app.example/html5/app/noviceguide.html?ver="));

        // A link on the app's own host loads inside the WebView, so it becomes the last loaded URL
        // unchanged.
        client.shouldOverrideUrlLoading(web, "http://www.app.example/html5/app/rule.html");
        assertEquals("http://www.app.example/html5/app/rule.html", shadowOf(web).getLastLoadedUrl());
    }
}
