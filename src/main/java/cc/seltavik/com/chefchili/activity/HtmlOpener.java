/*
 * Shows a titled page whose content comes from the launching intent, either as an HTML string or
 * as a URL or file path, in a web view. onCreate first checks the session and reads the extras,
 * then binds the layout and sets up the view. setupWebView depends on the intentExtras stored by
 * that first step.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.CopyrightBindingBase;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.lang.reflect.Method;

public class HtmlOpener extends BaseNavigationActivity {
    private CopyrightBindingBase binding;
    private Bundle intentExtras;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.html_opener_layout);
    }

    private void setupWebView() {
        AppUtils.prepareContext(getBaseContext());

        // The extras must hold title, url and bk_event_key. bk_has_file chooses how url is read.
        setActionBarTitle(intentExtras.getString("title"));

        // setup Custom Action Bar
        setupActionBar();

        // make links in the html clickable
        binding.textCopyright.setMovementMethod(LinkMovementMethod.getInstance());

        // setLayerType is looked up by reflection and set to software rendering. If the method
        // does not exist the call is skipped silently; other failures only print a trace.
        try {
            Method method = binding.webView.getClass().getMethod("setLayerType", int.class, Paint.class);
            method.invoke(binding.webView, View.LAYER_TYPE_SOFTWARE, null);
        } catch (NoSuchMethodException ignored) {

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fully transparent background lets the activity background show behind the page.
        binding.webView.setBackgroundColor(0x00000000);

        binding.webView.getSettings().setAllowContentAccess(true);
        binding.webView.getSettings().setAllowFileAccess(true);

        String text = intentExtras.getString("url");             // url contains html as string or file path

        boolean hasFile = intentExtras.getBoolean("bk_has_file", false);       // if true, the url will contain file path

        // With bk_has_file true, the string is loaded as a URL or path. Otherwise it is loaded as
        // HTML markup with no base URL, so relative links have no origin to resolve against.
        if (hasFile)
            binding.webView.loadUrl(text);
        else
            binding.webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
    }

    // returns true if the activity was closed; otherwise reads the intent extras
    private boolean checkLaunchAndReadExtras() {
        // A session state of 0 relaunches the app and finishes this screen before the extras are
        // read.
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.relaunch(this);
            finish();
            return true;
        }

        // read the intent extras
        intentExtras = getIntent().getExtras();
        // The screen name for analytics comes from the caller through bk_event_key.
        AnalyticsTracker.getInstance(this).logScreen(intentExtras.getString("bk_event_key"));

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkLaunchAndReadExtras())
            return;

        initBinding();
        setupWebView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
