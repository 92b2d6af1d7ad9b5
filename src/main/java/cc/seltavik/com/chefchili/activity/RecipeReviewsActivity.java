/*
 * Shows the reviews for one recipe, picked by the term id and name from the launching intent, and
 * lets the current user write, edit or delete their own. onCreate checks the app session, then
 * binds the layout, reads the intent, wires listeners and builds the two observers before
 * loadReviews and loadUserReview attach them to view model data. The list is drawn newest first,
 * and the user's own review either shows in its own layout or leaves the rating and text inputs
 * open. Leaving returns flags for deleted, refreshed and reported reviews, possibly after an
 * interstitial for non-premium users.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RatingBar;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ReviewAdapter;
import app.binding.RecipeReviewsBinding;
import app.torlenia.BackgroundTask;
import app.viewmodel.RecipeReviewViewModel;

import model.MediaItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.seltavik.cc.northIndia.R;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;

public class RecipeReviewsActivity extends BaseNavigationActivity {

	RecipeReviewsBinding binding;

	private int termId;
	private String termName;
	private String imageName;
	private String userId;
	String userName;
	private float rating = 0;
	private String reviewText = "";
	private String userImageUrl;
	/**
	 * The user's saved review as last shown; null when none has a rating or text, and after
	 * deletion.
	 */
	private MediaItem userReview;
	private boolean isRecipeRefreshed;
	private RecipeReviewViewModel reviewViewModel;
	private Observer singleReviewObserver;
	private Observer reviewListObserver;
	/**
	 * Holds the last list from the view model so reported reviews can be removed in place and
	 * redrawn.
	 */
	private ArrayList reviews;
	private boolean fromUserReview;
	private boolean isReviewEdit;
	private boolean isReviewDeleted;
	private boolean isReviewReported;

	/**
	 * Saves a submitted review: onPreExecute shows the progress layout, doInBackground writes it
	 * remotely and to the local DAO, and onPostExecute logs analytics and finishes up 200 ms
	 * later.
	 */
	private class SubmitReviewTask extends BackgroundTask {
		private final MediaItem review;

		public SubmitReviewTask(MediaItem review) {
			this.review = review;
		}

		/**
		 * The flag comes from the loadEntityDocument callback; when false, published time is first
		 * copied from the review's timestamp and the review is saved as the user's review.
		 */
		private void saveReview(boolean z) {
			if (z) {
				UserSession.saveReviewData(review, false);
			} else {
				review.setPublishedTime(review.getTimestamp());
				UserSession.saveUserReview(review);
			}

		}

		/**
		 * Opened from the user's own review list the screen closes; otherwise the saved review is
		 * reloaded so its display layout replaces the inputs.
		 */
		private void onSubmitComplete() {
			if (fromUserReview) {
				onBackPressed();
			} else {
				loadUserReview();
				AppUtils.showToastRes(binding.progressLayout.getContext(), R.string.thanks_for_review);
			}
			binding.progressLayout.setVisibility(View.GONE);
		}

		@Override
		protected void doInBackground() {
			if (review != null) {
				UserSession.loadEntityDocument(
						review.getDocumentId(),
						this::saveReview);
			}

				// Set favorite recipe relative fields
			if (GlobalApplication.getKetoDao().isFavourite(review.getDocumentId())) {
				review.setFavourite(true);
			}

			// Inserted after the favourite flag is set so the local copy keeps it.
			GlobalApplication.getKetoDao().insertReview(review);
		}

		@Override
		protected void onPreExecute() {
			// Shown and made non-clickable while saving; onSubmitComplete hides it again.
			binding.progressLayout.setClickable(false);
			binding.progressLayout.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute() {
			AnalyticsTracker.getInstance(binding.progressLayout.getContext())
					.logEvent("user_contribution", "Review Contribution", "Recipe Review Added");
			// A second event splits the same contribution by guest and primary accounts.
			AnalyticsTracker.getInstance(binding.progressLayout.getContext())
					.logEvent("user_contribution", "Review Contribution", "Recipe Review Added" + (UserSession.isAnonymousUser() ? " by guest" : " by primary"));
			new Handler().postDelayed(this::onSubmitComplete, 200L);

		}
	}

	private SharedPreferences preferences;

	/**
	 * Calls super.onBackPressed so the interstitial logic in this class's override does not run
	 * again; the three extras tell the caller what changed.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("is_recipe_review_deleted", isReviewDeleted);
		intent.putExtra("is_recipe_refreshed", isRecipeRefreshed);
		intent.putExtra("is_review_reported", isReviewReported);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	void initViews() {
		preferences = getPrefs(this);

		Intent intent = getIntent();
		// A missing term id becomes 0; together with userId it selects both the review list and
		// the user's own review.
		termId = intent.getIntExtra("term_id", 0);
		termName = intent.getStringExtra("term_name");
		imageName = intent.getStringExtra("imageName");
		fromUserReview = intent.getBooleanExtra("intent_form_user_review", false);
		isReviewEdit = intent.getBooleanExtra("intent_for_review_edit", false);

		setActionBarTitle(termName);
		setupAdBanner();
		showInterstitialIfNeeded();

		userId = UserSession.getCurrentUserId();
		userName = UserSession.getUserDisplayName(this);
		userImageUrl = UserSession.getUserPhotoUrl();

		if (userImageUrl != null) {
			AppUtils.loadImageUrl(this, userImageUrl, binding.userImage, R.drawable.user_default, false);
		} else {
			binding.userImage.setImageResource(R.drawable.user_default);
		}

		reviewViewModel = new ViewModelProvider(this).get(RecipeReviewViewModel.class);
		binding.reviewsRecyclerView.setLayoutManager(new LinearLayoutManager(RecipeReviewsActivity.this, RecyclerView.VERTICAL, false));
		binding.reviewsRecyclerView.setHasFixedSize(false);

		// With no display name the sign-in button is offered and a generic name is shown instead.
		if (!TextUtils.isEmpty(userName)) {
			binding.userNameText.setText(userName);

		} else {
			binding.signInButton.setVisibility(View.VISIBLE);
			binding.userNameText.setText(getString(R.string.chefchili_user_text));

		}
		// Inputs start open and the own-review layout hidden until showSingleReview decides which
		// to show.
		binding.cancelButton.setVisibility(View.GONE);
		binding.ratingInputLayout.setVisibility(View.VISIBLE);
		binding.reviewInputLayout.setVisibility(View.VISIBLE);
		binding.userReviewLayout.setVisibility(View.GONE);
	}

	/**
	 * Returns true after restarting the app when AppSession.status is 0, so onCreate stops before
	 * any layout is bound.
	 */
	private boolean handleGuestAccess() {
		AppSession.checkState();
		if (AppSession.status == 0) {
			AppSession.restartApp(this);
			finish();
			return true;
		}

		AnalyticsTracker.getInstance(this).logScreenView("User feedback View");
		return false;
	}

	private void setListeners() {
		binding.ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
		binding.reviewEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// reviewText holds the trimmed text, so the count ignores leading and trailing
				// spaces and onSubmitClicked saves the trimmed value.
				reviewText = binding.reviewEditText.getText().toString().trim();
				String charCount = reviewText.length() + "/" + getResources().getInteger(R.integer.addExperienceLineMaxCount);
				binding.charCountText.setText(charCount);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		binding.editButton.setOnClickListener(this::onEditClicked);
		binding.cancelButton.setOnClickListener(this::onCancelClicked);
		binding.deleteButton.setOnClickListener(this::onDeleteClicked);
		binding.submitButton.setOnClickListener(this::onSubmitClicked);
		binding.signInButton.setOnClickListener(this::onSignInClicked);
	}

	private void createObservers() {
		// Built before loadReviews and loadUserReview run, because those pass these fields to
		// observe.
		singleReviewObserver = obj -> showSingleReview((MediaItem) obj);
		reviewListObserver = obj -> showReviews((ArrayList) obj);
	}

	// Asks for an in-app review on the first contribution and then on every third one
	private void incrementReviewCounter() {
		// Worked through: an absent key gives -1, which becomes 0 and then 1 and asks for a
		// review, storing 0; the next two submits store 1 and 2, and the third reaches 3, asks
		// again and stores 0.
		int inAppReviewCounter = preferences.getInt("sp_inapp_review_on_recipe_text_contribute_counter", -1);
		boolean addedFirstTIme = false;
		if (inAppReviewCounter == -1) {
			inAppReviewCounter = 0;
			addedFirstTIme = true;
		}
		inAppReviewCounter++;
		if (addedFirstTIme || inAppReviewCounter == 3) {
			inAppReviewCounter = 0;
			requestInAppReview(this, "Recipe text contribute");
		}
		preferences.edit().putInt("sp_inapp_review_on_recipe_text_contribute_counter", inAppReviewCounter).apply();
	}

	private void showInterstitialIfNeeded() {
		// Preloads the ad only when onBackPressed is going to show it, that is when the stored
		// count is already at least 1.
		if (preferences.getInt("sp_recipe_review_interstitial_count", 0) >= 1) {
			loadInterstitialAd();
		}
	}

	private void bindLayout() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_reviews);
	}

	private static int compareReviews(MediaItem a, MediaItem b) {
		// Arguments are reversed so newer timestamps sort first; Long.compare avoids the overflow
		// a subtraction cast to int could cause.
		return Long.compare(b.getTimestamp(), a.getTimestamp());
	}

	/**
	 * The count is reset only when the ad reports it was closed; otherwise it stays at 1 and the
	 * next exit tries again. The screen finishes either way.
	 */
	private void onInterstitialClosed(boolean closed) {
		if (closed) {
			preferences.edit().putInt("sp_recipe_review_interstitial_count", 0).apply();
		}
		finishWithResult();
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Reads the value back from the bar and tints the bar to match it.
		this.rating = ratingBar.getRating();
		AppUtils.tintRatingBar(this, binding.ratingBar, this.rating);
	}

	private void onEditClicked(View view) {
		// Blocked users get no edit form; otherwise inputs replace the display layout and, when a
		// saved review exists, are filled with its rating and text and the cancel button appears.
		if (AppUtils.checkUserNotBlocked(this, null)) {
			binding.ratingInputLayout.setVisibility(View.VISIBLE);
			binding.reviewInputLayout.setVisibility(View.VISIBLE);
			binding.userReviewLayout.setVisibility(View.GONE);

			if (userReview != null) {
				binding.cancelButton.setVisibility(View.VISIBLE);
				AppUtils.tintRatingBar(this, binding.ratingBar, userReview.getRating());
				binding.ratingBar.setRating(userReview.getRating());
				binding.reviewEditText.setText(userReview.getReviewText());

				// A null review text counts as 0 characters.
				String charCount = (userReview.getReviewText() == null ? 0 : userReview.getReviewText().length()) + "/" + getResources().getInteger(R.integer.addExperienceLineMaxCount);
				binding.charCountText.setText(charCount);
			}
		}
	}

	private void onCancelClicked(View view) {
		// Returns to the saved-review layout without discarding what was typed.
		binding.ratingInputLayout.setVisibility(View.GONE);
		binding.reviewInputLayout.setVisibility(View.GONE);
		binding.userReviewLayout.setVisibility(View.VISIBLE);
		AppUtils.hideKeyboard(this);
	}

	private void onDeleteClicked(View view) {
		// Does nothing when no review is loaded; otherwise the review is blanked to rating 0, no
		// text, zero like and dislike counts, current timestamp and published time 0, saved with
		// the true flag and removed locally by DeleteReviewTask.
		MediaItem userReview = this.userReview;
		if (userReview != null) {
			userReview.setRating(0);
			userReview.setReviewText(null);
			userReview.setLikeCount(0);
			userReview.setDislikeCount(0);
			userReview.setTimestamp(System.currentTimeMillis());
			userReview.setPublishedTime(0L);
			UserSession.saveReviewData(userReview, true);
			this.userReview = null;
			binding.cancelButton.setVisibility(View.GONE);
			binding.ratingInputLayout.setVisibility(View.VISIBLE);
			binding.reviewInputLayout.setVisibility(View.VISIBLE);
			binding.userReviewLayout.setVisibility(View.GONE);
			// Marks the result as deleted and not refreshed, clearing a refresh flag set by an
			// earlier submit.
			isReviewDeleted = true;
			isRecipeRefreshed = false;
			new DeleteReviewTask(this, userReview).execute();
		}
	}

	private void onSubmitClicked(View view) {
		if (AppUtils.checkUserNotBlocked(this, null)) {
			// A rating above 0 is required; 0 means the bar was never set.
			if (rating > 0) {
				AppUtils.hideKeyboard(this);

				MediaItem userReview = this.userReview;
				// A loaded review with the same text and rating is not saved again; the screen
				// just returns to showing it.
				if (userReview != null && (userReview.getReviewText() != null || reviewText == null) && this.userReview.getReviewText().equals(reviewText) && this.userReview.getRating() == rating) {
					binding.ratingInputLayout.setVisibility(View.GONE);
					binding.reviewInputLayout.setVisibility(View.GONE);
					binding.userReviewLayout.setVisibility(View.VISIBLE);
				} else {
					try {
						MediaItem newReview = new MediaItem();
						newReview.setTermId(termId);
						newReview.setTermName(termName);
						newReview.setReviewText(reviewText);
						newReview.setImageName(imageName);
						newReview.setRating(rating);
						newReview.setUserId(userId);
						newReview.setCreatorId(userId);
						// Timestamp and published time start equal; an edit that changes the text
						// or rating of a loaded review resets published time to 0.
						long currentTime = System.currentTimeMillis();
						newReview.setTimestamp(currentTime);
						newReview.setPublishedTime(currentTime);

						MediaItem existingReview = this.userReview;
						if (existingReview != null && (!TextUtils.equals(existingReview.getReviewText(), reviewText) || this.userReview.getRating() != rating)) {
							newReview.setPublishedTime(0);
						}

						newReview.setUserName(userName);
						newReview.setUserImageUrl(userImageUrl);
						newReview.setMediaType("recipe");
						newReview.setProductId("927");
						newReview.setAppName(getString(R.string.app_name));
						// Anonymous users are saved with guest flag 1, everyone else with 0.
						newReview.setGuestFlag(UserSession.isAnonymousUser() ? 1 : 0);
						isRecipeRefreshed = true;
						new SubmitReviewTask(newReview).execute();
						incrementReviewCounter();
						preferences.edit().putBoolean("sp_guest_login_show", true).apply();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Focus is cleared even when building or starting the task threw.
					binding.reviewEditText.clearFocus();
				}
				// Any accepted submit clears the deleted flag, including one that changed nothing.
				isReviewDeleted = false;
			} else {
				AppUtils.showToastRes(this, R.string.rate_this_recipe);
			}
		} else {
			// performClick still runs onCancelClicked on the hidden button, so blocked users are
			// returned to the saved-review layout.
			binding.cancelButton.setVisibility(View.GONE);
			binding.cancelButton.performClick();
		}
	}

	private void onSignInClicked(View view) {
		showAddDetailDialog(new ReviewLoginCallback(this));
	}

	private void showSingleReview(MediaItem userReview) {
		// A review counts as existing only with a rating above 0 or non-empty text, so a blanked,
		// deleted review leaves the inputs open.
		if (userReview != null && (userReview.getRating() > 0 || AppUtils.isNotEmptyOrNull(userReview.getReviewText()))) {
			this.userReview = userReview;
			binding.ratingInputLayout.setVisibility(View.GONE);
			binding.reviewInputLayout.setVisibility(View.GONE);
			binding.userReviewLayout.setVisibility(View.VISIBLE);
			AppUtils.tintRatingBar(RecipeReviewsActivity.this, binding.userRatingBar, this.userReview.getRating());
			binding.userRatingBar.setRating(this.userReview.getRating());

			Timestamp time = new Timestamp(this.userReview.getTimestamp());
			binding.reviewDateText.setText(AppUtils.getDateTimeFormatter(this).format(time));
			binding.userReviewText.setText(this.userReview.getReviewText());

			// When opened for editing the form opens once; clearing the flag stops later observer
			// updates from reopening it.
			if (isReviewEdit) {
				isReviewEdit = false;
				binding.editButton.performClick();
			}
		} else {
			binding.cancelButton.setVisibility(View.GONE);
			binding.ratingInputLayout.setVisibility(View.VISIBLE);
			binding.reviewInputLayout.setVisibility(View.VISIBLE);
			binding.userReviewLayout.setVisibility(View.GONE);
		}
	}

	private void showReviews(ArrayList reviewList) {
		reviews = reviewList;
		showReviewList(reviewList);
	}

	void loadUserReview() {
		reviewViewModel
				.getUserReview(termId, userId)
				.observe(this, singleReviewObserver);
	}

	private void showReviewList(ArrayList list) {
		// Sorts in place, so reviews keeps the newest-first order that removeReviewAt positions
		// refer to; null or empty shows the no-reviews text, and the progress layout is hidden in
		// both cases.
		if (list != null && list.size() > 0) {
			Collections.sort(list, RecipeReviewsActivity::compareReviews);
			ReviewAdapter reviewsAdapter = new ReviewAdapter(RecipeReviewsActivity.this, list);
			binding.reviewsRecyclerView.setAdapter(reviewsAdapter);
			binding.reviewsRecyclerView.setVisibility(View.VISIBLE);
			binding.noReviewsText.setVisibility(View.GONE);
		} else {
			binding.reviewsRecyclerView.setVisibility(View.GONE);
			binding.noReviewsText.setVisibility(View.VISIBLE);
		}
		binding.progressLayout.setVisibility(View.GONE);
	}

	void loadReviews() {
		reviewViewModel
				.getReviews(termId, userId)
				.observe(this, reviewListObserver);
	}

	public void removeReviewAt(int position) {
		// Only positions below the list size are removed; the reported flag is then set and the
		// list redrawn.
		if (reviews != null && reviews.size() > position) {
			reviews.remove(position);
			isReviewReported = true;
			showReviewList(reviews);
		}
	}

	public void removeReviewsByUser(String currentUserId, String reviewUserId) {
		if (reviews != null) {
			for (int i = 0; i < reviews.size(); i++) {
				try {
					// Removes each item whose user or creator id matches either id, ignoring case;
					// i-- rechecks the index that the next element shifted into.
					if (reviewUserId.equalsIgnoreCase(((MediaItem) reviews.get(i)).getUserId()) || reviewUserId.equalsIgnoreCase(((MediaItem) reviews.get(i)).getCreatorId()) || currentUserId.equalsIgnoreCase(((MediaItem) reviews.get(i)).getUserId()) || currentUserId.equalsIgnoreCase(((MediaItem) reviews.get(i)).getCreatorId())) {
						reviews.remove(i);
						i--;
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// The reported flag is set even when nothing matched.
			isReviewReported = true;
			showReviewList(reviews);
		}
	}

	@Override
	public void onBackPressed() {
		// Non-premium users with a count of at least 1 see the interstitial first; at 0 the count
		// goes to 1 and the screen closes, so the ad comes on the next exit. Premium users close
		// directly.
		if (!GlobalApplication.isPremiumUser(preferences)) {
			int recipeReviewInterstitialCount = preferences.getInt("sp_recipe_review_interstitial_count", 0);
			if (recipeReviewInterstitialCount >= 1) {
				showInterstitialAd(this::onInterstitialClosed);
			} else {
				preferences.edit().putInt("sp_recipe_review_interstitial_count", recipeReviewInterstitialCount + 1).apply();
				finishWithResult();
			}
		} else {
			finishWithResult();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Returns before setContentView when the app is being restarted.
		if (handleGuestAccess()) return;

		bindLayout();
		initViews();
		setListeners();
		createObservers();
		loadReviews();
		loadUserReview();
	}
}
