package cc.seltavik.com.chefchili.activity;

import callbacks.CompletionCallback;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import model.UserReview;

/** The user gave their name (from the header of their review): the review shows it. */
class UserNameCallback implements CompletionCallback {
    final RecipeDetailActivity activity;
    final UserReview media;

    UserNameCallback(RecipeDetailActivity activity, UserReview media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public void onSuccess() {
        media.setUserName(FirestoreHelper.getUserDisplayName(activity));
        activity.binding.tvUserName.setText(media.getUserName());
        activity.binding.btnSetUserName.setVisibility(android.view.View.GONE);
    }
}
