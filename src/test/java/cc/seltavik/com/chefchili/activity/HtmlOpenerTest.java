/*
 * A Robolectric test that builds the HtmlOpener intent the way the disclaimer entry does, with the
 * page as an HTML string, and checks from the shadowed WebView that the screen loaded that string
 * as text/html and stayed open.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlOpenerTest {

    // Settings' "Disclaimer" opens HtmlOpener with the page as an HTML string; the screen loads it into its WebView.
    @Test
    public void disclaimerHtmlIsLoadedIntoTheWebView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        String html = "<html><body><h2>Disclaimer</h2><p>The recipes are for information only.</p></body></html>";
        Intent intent = new Intent(app, HtmlOpener.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", app.getString(R.string.app_name));
        bundle.putString("bk_event_key", "Disclaimer Page");
        // With bk_has_file false the url extra carries the markup itself; the assertions check it
        // reaches the WebView unchanged.
        bundle.putBoolean("bk_has_file", false);
        bundle.putString("url", html);
        intent.putExtras(bundle);
        HtmlOpener screen = Robolectric.buildActivity(HtmlOpener.class, intent).setup().get();
        AppHost.settle();
        assertFalse(screen.isFinishing());
        WebView webView = screen.findViewById(R.id.web_view);
        // The WebView shadow records the last loadDataWithBaseURL call, whose data and mime type
        // are compared.
        assertEquals(html, shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(webView).getLastLoadDataWithBaseURL().mimeType);
    }
}
