/*
 * Lets the user pick images and videos through the system document picker, keeps them in two
 * parallel lists and returns them to the caller as result extras. mediaUris and mediaNames hold
 * the same entries at the same index: onActivityResult appends to both, onDelete removes the same
 * position from both, and showMedia rebuilds the pager from copies of them. videoInputPath and
 * videoOutputPath are set together when a video is accepted and cleared together when it is
 * deleted, which is how the one-video rule is kept. submitPost is the only place that sets
 * RESULT_OK.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.AbstractCreatePostBinding;
import app.bridator.PostMediaPagerAdapter;
import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The add-a-post screen of my channel (UserChannel, request 721): up to five pictures and one video, and a caption.
 * "Post" hands the picked media and the caption back (post_time, caption, mArrayUri: the picked media,
 * imagesEncodedList and imagesPathList: the same as files, videoInputPath, videoOutputPath); UserChannel uploads them. The first post of a new channel
 * (is_first_post) asks before leaving without it.
 */
public class AddChannelPost extends BaseNavigationActivity implements PostMediaPagerAdapter.DeleteListener {
    /**
     * Request code for the picker; onActivityResult ignores any other code.
     */
    static final int REQUEST_PICK_MEDIA = 722;

    AbstractCreatePostBinding binding;
    final ArrayList<Uri> mediaUris = new ArrayList<>();
    final ArrayList<String> mediaNames = new ArrayList<>();
    String videoInputPath;
    String videoOutputPath;
    boolean isFirstPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSession.refresh();
        // Without a valid session the screen relaunches the app and returns before the layout is
        // set, so binding stays null on a screen that is already finishing.
        if (AppSession.sessionState == 0) {
            AppSession.relaunch(this);
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_channel_post);
        setupToolbar(getString(R.string.text_add_post), true, null, binding.toolbar);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            binding.tvChannelName.setText(extras.getString("channel_name", ""));
            isFirstPost = extras.getBoolean("is_first_post", false);
        }
        binding.tvUserName.setText(FirestoreHelper.getUserDisplayName(this));
        binding.ivSelectPhotos.setOnClickListener(this::pickMedia);
        binding.btnPost.setOnClickListener(this::submitPost);
    }

    private void pickMedia(View view) {
        // Every picked item counts against the five-item cap, videos included, and the cap is
        // checked before the picker opens.
        if (mediaUris.size() >= 5) {
            AppUtils.showToastResWithLength(this, R.string.msg_cannot_select_more_than_five_media, 0);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK_MEDIA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_MEDIA || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> picked = new ArrayList<>();
        // Several items arrive in ClipData and a single item in getData(). With neither, the list
        // stays empty and only the pager is rebuilt.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                picked.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        for (Uri uri : picked) {
            // Once the cap is reached, the remaining picks are dropped with one toast. For
            // example, with four items already held and three more picked, the first is added and
            // the next two are dropped.
            if (mediaUris.size() >= 5) {
                AppUtils.showToastResWithLength(this, R.string.msg_cannot_select_more_than_five_media, 0);
                break;
            }
            if (AppUtils.isUnsupportedMediaFormat(this, uri)) {
                AppUtils.showToastMessage(this, getString(R.string.msg_unsupported_media_format));
                continue;
            }
            // A second video is skipped with a toast, while later images in the same pick still go
            // through.
            if (isVideo(uri)) {
                if (videoInputPath != null) {
                    AppUtils.showToastRes(this, R.string.video_select_limit_exceed_msg);
                    continue;
                }
                videoInputPath = uri.toString();
                // This is only a file name in the app cache folder, stamped with the current time
                // in milliseconds. No file is written here.
                videoOutputPath = new File(AppUtils.getCacheDirectory(this),
                        "channel_video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
            }
            mediaUris.add(uri);
            mediaNames.add(uri.toString());
        }
        showMedia();
    }

    private boolean isVideo(Uri uri) {
        String type = getContentResolver().getType(uri);
        // Uses the MIME type from the ContentResolver, and falls back to AppUtils.isVideoUri only
        // when the resolver reports no type.
        return type != null ? type.startsWith("video/") : AppUtils.isVideoUri(uri);
    }

    private void showMedia() {
        binding.viewPager.setAdapter(new PostMediaPagerAdapter(new ArrayList(mediaNames), null,
                new ArrayList(mediaUris), null, this, true, this, false));
    }

    @Override
    public void onDelete(View view, int position, Uri uri) {
        // Ignores positions outside the list, so a stale callback does not throw.
        if (position < 0 || position >= mediaUris.size()) {
            return;
        }
        // The type is checked before removal, because after removal the same index points at a
        // different item.
        if (isVideo(mediaUris.get(position))) {
            videoInputPath = null;
            videoOutputPath = null;
        }
        mediaUris.remove(position);
        mediaNames.remove(position);
        showMedia();
    }

    private void submitPost(View view) {
        if (mediaUris.isEmpty()) {
            AppUtils.showToastMessage(this, getString(R.string.add_media_first));
            return;
        }
        Intent result = new Intent();
        result.putExtra("post_time", String.valueOf(System.currentTimeMillis()));
        result.putExtra("caption", binding.etPostCaption.getText().toString().trim());
        result.putExtra("videoInputPath", videoInputPath);
        result.putExtra("videoOutputPath", videoOutputPath);
        ArrayList<Uri> files = new ArrayList<>();
        for (Uri uri : mediaUris) {
            files.add(toFileUri(uri));
        }
        result.putParcelableArrayListExtra("imagesEncodedList", files);
        result.putParcelableArrayListExtra("mArrayUri", new ArrayList<>(mediaUris));
        result.putParcelableArrayListExtra("imagesPathList", new ArrayList<>(files));
        setResult(RESULT_OK, result);
        finish();
    }

    // The picked media as a file (a content document is copied to the cache when it has no file)
    private Uri toFileUri(Uri uri) {
        try {
            // On any failure or a null path this falls back to the original content URI, so the
            // file lists may mix file and content URIs.
            String path = FilePathResolver.getPath(this, uri);
            if (path != null) {
                return Uri.fromFile(new File(path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public void onBackPressed() {
        // Only the first post of a new channel asks first. OK then finishes without setting a
        // result, so the caller sees the default cancelled result.
        if (!isFirstPost) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.first_post_back_press_msg))
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> finish())
                .setNegativeButton(R.string.cancel_title_case, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
