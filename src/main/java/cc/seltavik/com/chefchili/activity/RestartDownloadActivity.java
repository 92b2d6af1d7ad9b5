/*
 * Shows a dialog-style screen after a package download fails, offering to retry or give up. Retry
 * rebuilds the download request from values kept in shared preferences, such as package number,
 * URL, file name and ebook settings, and hands it to TorleNiaDownloader when the network is
 * available. Cancel clears the stored download id, file name and URL. Both buttons close the
 * screen.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AlertDialogBindingBase;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import model.DownloadRequest;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.TorleNiaDownloader;

import com.seltavik.cc.northIndia.R;

public class RestartDownloadActivity extends BaseNavigationActivity {

	private AlertDialogBindingBase binding;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private void initBinding() {
		// requestWindowFeature has to come before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		binding = DataBindingUtil.setContentView(this, R.layout.restart_download_dialog);
	}

	private void onCancelClicked(View view) {
		editor.putLong("downLoadId", 0)
				.putString("fileName", "")
				.putString("url", "")
				.apply();
		// The cleared download id, file name and URL are the same keys onRetryClicked reads, so a
		// later retry would find no URL or file name.
		finish();
	}

	private void onRetryClicked(View view) {
		// Without network nothing is requested, but the screen still finishes.
		if (AppUtils.isNetworkAvailable(this, true)) {
			TorleNiaDownloader torleNiaDownloader = new TorleNiaDownloader(RestartDownloadActivity.this);
			// Missing preferences fall back to 0, empty strings and false.
			torleNiaDownloader.requestDownload(new DownloadRequest(prefs.getInt("packageNumber", 0),
					prefs.getString("url", ""),
					prefs.getString("fileName", ""),
					prefs.getString("notificationText", ""),
					prefs.getString("updateToVersion", ""),
					prefs.getInt("ebookId", 0),
					prefs.getBoolean("ebookMode", false)), false);
		}
		finish();
	}

	private void initViews() {
		prefs = getPrefs(this);
		editor = prefs.edit();
		binding.alertTitle.setText(getString(R.string.download_package_text));
		binding.alertMsg.setText(getResources().getString(R.string.download_error_msg));
		binding.alertGetButton.setText(getString(R.string.retry));
	}

	/**
	 * Returns true after restarting the app when AppSession.state is 0 following refresh, so
	 * onCreate skips building the views.
	 */
	private boolean handleGuestAccess() {
		AppSession.refresh();
		if (AppSession.state == 0) {
			AppSession.restartApp(this);
			finish();
			return true;
		}
		
		AnalyticsTracker.getInstance(this).logScreenView("Restart download page");
		return false;
	}

	private void setListeners() {
		binding.alertNotNowButton.setOnClickListener(this::onCancelClicked);
		binding.alertGetButton.setOnClickListener(this::onRetryClicked);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (handleGuestAccess()) return;

		initBinding();
		initViews();
		setListeners();
	}
}
