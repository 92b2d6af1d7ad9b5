/*
 * Lets the channel owner edit a channel's name, description, profile image and cover image,
 * starting from values passed in the launching intent. The current images are fetched from
 * Firebase Storage under user_contribution/channel_media/ and shown with Picasso. A picked or
 * captured image is decoded, shown in its slot and uploaded at once, while name and description
 * edits wait for the save button. Saved edits go straight to FirestoreHelper when the
 * "channel_repost_status" preference is set; otherwise a description edit is submitted through
 * UserSession for verification. The editingProfile flag is set before each pick and read when the
 * result arrives, and it decides which slot receives the image.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.UserSession;
import app.binding.EditChannelBindingBase;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.fragment.DialogChannelDescription;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapScaler;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import callbacks.CompletionCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import callbacks.ImageBytesCallback;

/**
 * Screen state lives in instance fields shared by click handlers, result callbacks and the upload
 * code. The request codes 224 (camera), 532 (gallery chooser), 726 (description editor), 3256
 * (camera permission) and 3257 (media permission) tie each launch to its branch in
 * onActivityResult or onRequestPermissionsResult.
 */
public class ActivityEditChannelProfile extends BaseNavigationActivity {

    /**
     * Becomes true after any successful save and whenever the description editor returns
     * RESULT_OK; onBackPressed then returns RESULT_OK instead of RESULT_CANCELED.
     */
    boolean changesMade = false;
    /**
     * otherUserId is compared with the signed-in user's id to decide whether the description edit
     * button is shown, and it is the id passed to the name-only update.
     */
    String otherUserId, channelName, otherUserName;
    /**
     * Both are set in readIntentExtras; the editor records the
     * "channel_repost_changes_made_without_submit" flag after a direct save succeeds.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;

    /**
     * Holds the description as currently edited. It is replaced by the text returned from the
     * description editor and is what gets saved or returned on exit.
     */
    private String description;
    private EditChannelBindingBase binding;
    /**
     * Baseline for deciding whether the description really changed. It moves up to the new text
     * only after a save succeeds.
     */
    private String originalDescription;
    private Bundle intentExtras;
    /**
     * List of validation messages from the intent, matched by exact text in showInvalidMessages;
     * it may be null, and then no message labels are updated.
     */
    private ArrayList repostMessages;
    /**
     * true sends the next picked or captured image to the profile slot and false sends it to the
     * cover slot. It must be set before the picker or camera opens, because the result handlers
     * read it later.
     */
    private boolean editingProfile = false;
    /**
     * These two flags track unsaved edits. They control the save button's visibility and whether
     * leaving the screen shows the exit dialog.
     */
    private boolean nameChanged = false;
    private boolean descriptionChanged = false;
    /**
     * These hold the image file to show and upload for each slot. The value is either a
     * file-system path or, when no path could be resolved, the text of a content URI.
     */
    private String localProfilePath = null;
    private String localCoverPath = null;
    /**
     * Absolute path of the temporary file the camera writes into. It stays null on the
     * lower-device camera branch until onActivityResult creates a file.
     */
    private String cameraImagePath;
    /**
     * When this is non-null, uploadChannelImage compresses bytes from this URI rather than
     * uploading the local file. Camera results clear it.
     */
    private Uri selectedMediaUri;
    /**
     * Bitmap taken from the camera result. Both save methods prefer it over decoding the file
     * again.
     */
    private Bitmap capturedBitmap = null;
    private StorageReference storageRef;
    /**
     * Trimmed text of the name field. It starts as channelName and is kept up to date by the text
     * watcher.
     */
    private String editedName;
    /**
     * These are storage object names read from the intent. The third underscore-separated part of
     * each is parsed as a numeric image index in uploadChannelImage.
     */
    private String profilePicturePath;
    private String coverPicturePath;
    ProgressDialog progressDialog;
    private FirebaseStorage storage;
    /**
     * Taken at each image-edit click and placed in the temporary camera file name.
     */
    private long captureTimestamp;

    /**
     * Registered while the field is initialised, because AndroidX requires result launchers to be
     * registered before the activity starts. The picker hands a null URI to handleSelectedUri when
     * the user backs out.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(), uri-> {
        handleSelectedUri(uri);
    });

    /**
     * Builds a three-item list dialog. onImageSourceSelected identifies the chosen item by
     * comparing its label text with the same string resources.
     */
    private void showImageSourceDialog(boolean hasStoragePermission) {
        CharSequence items[] = new CharSequence[]{getString(R.string.take_photo), getString(R.string.choose_from_library),
                getString(R.string.cancel_title_case)};

        AlertDialog.Builder builder = new AlertDialog.
                Builder(ActivityEditChannelProfile.this);
        builder.setTitle(R.string.add_image_msg);
        builder.setItems(items, (dialog, item) -> onImageSourceSelected(items, dialog, item));
        builder.show();
    }

    private void showScaledImage() {

        // Uses the size of the view being replaced. A view that has not been laid out yet reports
        // 0 here.
        int targetWidth = editingProfile ? binding.profileImage.getWidth() : binding.coverImage.getWidth();
        int targetHeight = editingProfile ? binding.profileImage.getHeight() : binding.coverImage.getHeight();
        Bitmap bm;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // pixels, so this first bm is not used.
        bmOptions.inJustDecodeBounds = true;
        if (editingProfile) {
            bm = BitmapFactory.decodeFile(localProfilePath, bmOptions);
        } else {
            bm = BitmapFactory.decodeFile(localCoverPath, bmOptions);
        }

        // Determine how much to scale down the image
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        int scaleFactor = 1;
        if (targetWidth > 0 || targetHeight > 0) {
            // Takes the smaller of the two ratios so the decoded image still covers the view. For
            // example, a 2000x1500 photo for a 400x300 view gives min(5, 5) = 5, and the decoder
            // treats the sample size as a power of two rounded down.
            scaleFactor = Math.min(photoW / targetWidth, photoH / targetHeight);
        }

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        if (editingProfile) {
            // Second decode, this time of actual pixels, downsampled by scaleFactor.
            bm = BitmapFactory.decodeFile(localProfilePath, bmOptions);
        } else {
            bm = BitmapFactory.decodeFile(localCoverPath, bmOptions);
        }

        // Nothing is displayed or uploaded when the path does not name an existing file. This
        // includes a path that holds URI text rather than a file-system path.
        if (editingProfile) {
            File file = new File(localProfilePath);
            if (!file.exists()) return;
            try {
                // Clears the cached drawing and the old image before the new bitmap is set.
                binding.profileImage.destroyDrawingCache();
                binding.profileImage.setImageResource(0);
                binding.profileImage.setImageBitmap(AppUtils.scaleBitmap(bm, photoH, photoW));
                // The upload starts as soon as the image is shown, so image changes need no tap on
                // the save button.
                uploadChannelImage(true);
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            File file = new File(localCoverPath);
            if (!file.exists()) return;
            try {
                binding.coverImage.destroyDrawingCache();
                binding.coverImage.setImageResource(0);
                // Same display step for the cover slot. Its upload is routed to the cover
                // listeners.
                binding.coverImage.setImageBitmap(AppUtils.scaleBitmap(bm, photoH, photoW));
                uploadChannelImage(false);
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * File.createTempFile adds random characters after the prefix, so each call makes a new,
     * distinct .jpg in the AppUtils cache directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "IMG_" + captureTimestamp + "_";
        File storageDir = AppUtils.getCacheDirectory(this);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    /**
     * Called after a successful description submission. Neither parameter is read. It closes the
     * progress dialog first so the non-cancelable alert is not layered over it.
     */
    final void showVerificationAlert(String otherUserId, boolean forCoverPicture) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        new AlertDialog.Builder(ActivityEditChannelProfile.this)
                .setMessage(R.string.channel_changes_verification_in_progress)
                .setTitle(R.string.alert_title)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_all_caps, (dialog, which) -> onVerificationOk(dialog, which))
                .show();
    }

    /**
     * Asks whether to save or discard before leaving with unsaved name or description edits.
     * setCancelable(false) means one of the two buttons must be used to close it.
     */
    private void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        TextView alertTitle = new TextView(this);
        alertTitle.setText(getResources().getString(R.string.alert_title));
        alertTitle.setPadding(10, 10, 10, 10);
        alertTitle.setGravity(Gravity.CENTER);
        alertTitle.setBackgroundColor(ContextCompat.getColor(ActivityEditChannelProfile.this, R.color.headerColor));
        alertTitle.setTextColor(Color.WHITE);
        alertTitle.setTextSize(20);

        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setCustomTitle(alertTitle);
        // Html.fromHtml renders any markup held in the string resource.
        alertDialogBuilder.setMessage(Html.fromHtml(getResources().getString(R.string.exit_without_saving_changes_alert_message)));

        alertDialogBuilder.setPositiveButton(R.string.text_save, (dialog, which) -> onExitSaveClicked(dialog, which));

        alertDialogBuilder.setNegativeButton(R.string.exit_without_saving, (dialog, which) -> onExitDiscardClicked(dialog, which));

        // The button and message views are looked up only after show(), once the dialog's views
        // have been created.
        AlertDialog alertDialog = alertDialogBuilder.show();

        // button1 is the positive (save) button and button2 the negative (discard) button.
        // Clearing the transformation method shows their labels exactly as written.
        Button positiveButton = (Button) alertDialog.findViewById(android.R.id.button1);
        positiveButton.setTransformationMethod(null);

        Button negativeButton = (Button) alertDialog.findViewById(android.R.id.button2);
        negativeButton.setTransformationMethod(null);

        TextView message = (TextView) alertDialog.findViewById(android.R.id.message);
        message.setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    /**
     * Uploads the local image for one slot. It shows the progress dialog first and dismisses it on
     * every early exit or exception. Once an upload has started, closing the dialog is left to the
     * listener or callback passed to it.
     */
    private void uploadChannelImage(boolean for_profile_picture) {
        progressDialog.show();
        try {
            if (for_profile_picture) {
                if (localProfilePath != null) {
                    File file = new File(localProfilePath);
                    if (file.exists()) {
                        // 2 is the index used when the stored index is neither 0 nor 1.
                        int imagePosition = 2;
                        String sDestPath = getProfilePath(true, true);
                        // The third underscore-separated part of the current storage name is read
                        // as an integer. Too few parts, a non-number or a null name throws, and
                        // the outer catch then dismisses the progress dialog.
                        int imagePositionTemp = Integer.parseInt(profilePicturePath.split("_")[2].toString().trim());

                        // Alternate the trailing image index between 0 and 1
                        if(imagePositionTemp == 0) {
                            imagePosition = 1;
                        }else if(imagePositionTemp == 1) {
                            imagePosition = 0;
                        }

                        String fileName = "";
                        // With repost status set, the stored index is kept. Otherwise the index
                        // flips. For example, a stored name "u1_Profile_0" yields
                        // "<userId>_Profile_0" under repost and "<userId>_Profile_1" otherwise.
                        boolean isRepost = prefs.getBoolean("channel_repost_status", false);
                        if(isRepost) {
                            fileName = sDestPath.concat("_").concat(String.valueOf(imagePositionTemp));
                        }else {
                            fileName = sDestPath.concat("_").concat(String.valueOf(imagePosition));
                        }

                        // The full object path goes under the same folder that
                        // loadProfileFromStorage reads from.
                        sDestPath = getMediaFolder(true) + fileName;
                        // A picked URI is re-encoded as JPEG bytes before uploading. A camera file
                        // (URI cleared) is uploaded as-is.
                        if(selectedMediaUri != null) {
                            String finalFileName = fileName;
                            String finalSDestPath = sDestPath;
                            compressImageUri(selectedMediaUri, new ImageBytesCallback() {
                                @Override
                                public void onBytesReady(byte[] imageData) {
                                    uploadBytes(finalSDestPath, finalFileName, isRepost, imageData);
                                }
                            });

                        }
                        else {
                            // File upload for the profile slot. The listener receives the new file
                            // name and the repost flag.
                            FirestoreHelper.uploadFile(GlobalApplication.getStorage(), sDestPath, file,
                                    new ChannelProfileUpdateListener(this, fileName, isRepost));
                        }
                    }
                    else {
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    }
                }
                else {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                }
            }
            else {
                if (localCoverPath != null) {
                    File file = new File(localCoverPath);
                    if (file.exists()) {
                        int imagePosition = 2;
                        String sDestPath = getCoverPath(true, true);
                        // Cover counterpart of the index parsing above, using coverPicturePath.
                        int imagePositionTemp = Integer.parseInt(coverPicturePath.split("_")[2].toString().trim());

                        // Alternate the trailing image index between 0 and 1
                        if(imagePositionTemp == 0) {
                            imagePosition = 1;
                        }else if(imagePositionTemp == 1) {
                            imagePosition = 0;
                        }

                        String fileName = "";
                        boolean isRepost = prefs.getBoolean("channel_repost_status", false);
                        if(isRepost) {
                            fileName = sDestPath.concat("_").concat(String.valueOf(imagePositionTemp));
                        }else {
                            fileName = sDestPath.concat("_").concat(String.valueOf(imagePosition));
                        }

                        sDestPath = getMediaFolder(true) + fileName;
                        if(selectedMediaUri != null) {
                            String finalFileName = fileName;
                            String finalSDestPath = sDestPath;
                            // Cover bytes are handed to ChannelCoverMediaCallback rather than
                            // uploadBytes, so that callback decides where they go.
                            compressImageUri(selectedMediaUri, new ImageBytesCallback() {
                                @Override
                                public void onBytesReady(byte[] imageData) {
                                    new ChannelCoverMediaCallback(ActivityEditChannelProfile.this, finalFileName, isRepost).onBytesReady(imageData);
                                }
                            });
                        }

                        else {
                            // File upload for the cover slot, with the cover-specific listener.
                            FirestoreHelper.uploadFile(GlobalApplication.getStorage(), sDestPath, file,
                                    new ChannelCoverUploadListener(this, fileName, isRepost));
                        }
                    }

                    else {
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                    }
                }

                else {
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                }
            }


        }

        catch (Exception ex) {
            ex.printStackTrace();
            if (progressDialog.isShowing()) progressDialog.dismiss();
        }
    }

    /**
     * The system photo picker is used only on Android 14 or later and only with full storage
     * access; its result goes to handleSelectedUri. Otherwise an ACTION_PICK chooser for images is
     * started with request 532, and its result is handled in onActivityResult.
     */
    private void openGallery(boolean hasAlllStoragePermission) {
        if (AppUtils.isAndroid14OrLater() && hasAlllStoragePermission) {
            photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        }
        else{
            System.out.println("Contribute update : image view clicked : Below M or hasStoragePermission");
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            photoPickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_file_msg)),
                    532);
        }
    }

    /**
     * Clicks on coverImageEdit go to onProfileImageClicked, which sets editingProfile to false, so
     * the image chosen there fills the cover slot.
     */
    private void setupProfileImageClick() {
        binding.coverImageEdit.setOnClickListener(v -> onProfileImageClicked(v));
    }

    /**
     * Clicks on profileImageEdit go to onBannerImageClicked, which sets editingProfile to true, so
     * the image chosen there fills the profile slot.
     */
    private void setupBannerImageClick() {
        binding.profileImageEdit.setOnClickListener(v -> onBannerImageClicked(v));
    }

    /**
     * Each label is shown only when the list holds exactly the matching message text. Otherwise
     * the label is hidden, so a label never stays visible from an earlier state.
     */
    private void showInvalidMessages() {
        if (repostMessages.contains("Invalid Channel Name")) {
            binding.invalidNameText.setVisibility(View.VISIBLE);
        }
        else {
            binding.invalidNameText.setVisibility(View.GONE);
        }

        if (repostMessages.contains("Invalid Channel Description")) {
            binding.invalidDescriptionText.setVisibility(View.VISIBLE);
        }
        else {
            binding.invalidDescriptionText.setVisibility(View.GONE);
        }

        if (repostMessages.contains("Invalid Profile")) {
            binding.invalidProfileText.setVisibility(View.VISIBLE);
        }
        else {
            binding.invalidProfileText.setVisibility(View.GONE);
        }

        if (repostMessages.contains("Invalid Cover")) {
            binding.invalidCoverText.setVisibility(View.VISIBLE);
        }
        else {
            binding.invalidCoverText.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after bindLayout, since every setup step attaches listeners to views in binding.
     */
    private void setupListeners() {
        setupBannerImageClick();
        setupProfileImageClick();
        setupNameWatcher();
        setupEditButtonClick();
        setupDescriptionClick();
        setupSaveClick();
        setupBannerClick();
        setupCoverClick();
    }

    /**
     * On the lower-device branch the camera gets no output file and returns only a small bitmap in
     * the "data" extra. Otherwise the full image is written into a new temporary file shared
     * through FileProvider. If no camera app resolves or the file cannot be created, nothing is
     * launched.
     */
    private void launchCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(AppUtils.isMotorolaOreo()){
            cameraImagePath=null;
            System.out.println("Camera call for lower device");
            startActivityForResult(intent, requestCode);
        }else{

            // Ensure that there's a camera activity to handle the intent
            if (intent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                System.out.println("Camera call for above device");
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // Get the path of the file
                    cameraImagePath = photoFile.getAbsolutePath();
                    // The authority must match a FileProvider declared as the package name plus
                    // ".provider". Without a match getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider",
                            photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(intent, requestCode);
                }
            }
        }
    }

    /**
     * Hides the keyboard using the token of the focused view; it does nothing when no view has
     * focus.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Reads the whole image through the content resolver and re-encodes it as JPEG at quality 50.
     * The callback runs synchronously on the caller's thread before this method returns.
     */
    private void compressImageUri(Uri imageUri, ImageBytesCallback callback) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap myBitmap = null;

        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    getContentResolver().openFileDescriptor(imageUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            // Decode the file descriptor into a Bitmap
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);

            // Close the resources
            parcelFileDescriptor.close();

            myBitmap = bitmap;
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compress the original image
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] data = baos.toByteArray();
        callback.onBytesReady(data);

    }

    /**
     * Rewrites the image file in place as a JPEG at quality 95, no wider than 720 px. The captured
     * bitmap is used when present; otherwise the file is decoded, with BitmapScaler as a fallback
     * decoder.
     */
    private void saveScaledImageFile(String filePath) {
        try {
            Bitmap scaledBitmap = null;
            if (capturedBitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap tempBitmap = null;
                if (!filePath.equalsIgnoreCase("")) {
                    try {
                        if (editingProfile) {
                            binding.profileImage.destroyDrawingCache();
                        }
                        else {
                            binding.coverImage.destroyDrawingCache();
                        }

                        tempBitmap = BitmapFactory.decodeFile(filePath, options);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        tempBitmap = null;
                    }
                }

                // Fallback decode, used when the plain decode threw or returned null. It is fitted
                // within 720x720 by BitmapScaler.
                if (tempBitmap == null) tempBitmap = BitmapScaler.decodeScaledBitmap(filePath, 720, 720,
                        BitmapScaler.ScaleMode.FIT);

                int targetWidth = tempBitmap.getWidth() < 720 ? tempBitmap.getWidth() : 720;
                // Keeps the aspect ratio. For example, 3000x4000 gives width 720 and height
                // 4000*720/3000 = 960, while a 600x400 image keeps 600x400.
                int targetHeight = tempBitmap.getHeight() * targetWidth / tempBitmap.getWidth();
                scaledBitmap = AppUtils.scaleBitmap(tempBitmap, targetHeight, targetWidth);

                // The source is recycled once the scaled copy exists. If scaleBitmap returned this
                // same object, the isRecycled check below finds it recycled and no file is
                // written.
                tempBitmap.recycle();
            }
            else {
                // Captured bitmaps are first fitted within 720x720 and then given the same width
                // cap.
                Bitmap tempBitmap = BitmapScaler.createScaledBitmap(capturedBitmap, 720,
                        720, BitmapScaler.ScaleMode.FIT);
                int targetWidth = tempBitmap.getWidth() < 720 ? tempBitmap.getWidth() : 720;
                int targetHeight = tempBitmap.getHeight() * targetWidth / tempBitmap.getWidth();
                scaledBitmap = AppUtils.scaleBitmap(tempBitmap, targetHeight, targetWidth);

                tempBitmap.recycle();
            }

            if (!scaledBitmap.isRecycled()) {
                File imageSaveFile = new File(filePath);
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(imageSaveFile);
                    // Writing to filePath replaces the original camera file, so the later display
                    // and upload use this smaller version.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.flush();
                    out.close();
                }

                catch (Exception e) {
                    e.printStackTrace();
                }

                if (!scaledBitmap.isRecycled()) {
                    scaledBitmap.recycle();
                }
            }
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Used for the lower-device camera branch. A captured bitmap is written as-is without scaling.
     * A decoded file is always scaled to width 720, so smaller images are enlarged; for example,
     * 480x640 becomes 720x960.
     */
    private void saveLowerDeviceImageFile(String filePath) {
        try {
            Bitmap scaledBitmap = capturedBitmap;
            if (scaledBitmap == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap tempBitmap = null;
                if (!filePath.equalsIgnoreCase("")) {
                    try {
                        if (editingProfile) {
                            binding.profileImage.destroyDrawingCache();
                        }

                        else {
                            binding.coverImage.destroyDrawingCache();
                        }

                        tempBitmap = BitmapFactory.decodeFile(filePath, options);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        tempBitmap = null;
                    }
                }

                // Same fallback decode as in saveScaledImageFile when the plain decode yields
                // nothing.
                if (tempBitmap == null) tempBitmap = BitmapScaler.decodeScaledBitmap(filePath, 720, 720,
                        BitmapScaler.ScaleMode.FIT);

                int targetWidth = 720;
                int targetHeight = tempBitmap.getHeight() * targetWidth / tempBitmap.getWidth();
                scaledBitmap = AppUtils.scaleBitmap(tempBitmap, targetHeight, targetWidth);

                tempBitmap.recycle();
            }

            if (scaledBitmap != null) {
                if (!scaledBitmap.isRecycled()) {
                    File imageSaveFile = new File(filePath);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(imageSaveFile);
                        // Overwrites filePath with the bitmap as JPEG at quality 95. Failures are
                        // only printed, and the file is left as it was.
                        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!scaledBitmap.isRecycled()) {
                        scaledBitmap.recycle();
                    }
                }
            }
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The edit button switches the name into inline edit mode (see onEditNameClicked).
     */
    private void setupEditButtonClick() {
        binding.editNameButton.setOnClickListener(v -> onEditNameClicked(v));
    }

    /**
     * Only onTextChanged does work. It updates the "n/45" counter and editedName, then decides
     * nameChanged and the save button's visibility.
     */
    private void setupNameWatcher() {
        binding.nameEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                int length = s.length();
                binding.nameCharCount.setText(String.valueOf(length) + "/45");
                editedName = s.toString().trim();
                // Comparison uses the trimmed text, so adding only spaces around the current name
                // does not count as a change.
                if (channelName.equals(editedName)) {
                    nameChanged = false;
                    if (descriptionChanged) {
                        binding.saveButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        binding.saveButton.setVisibility(View.GONE);
                    }
                }

                else if (editedName.length() >= 6 && editedName.length() <= 45) {
                    nameChanged = true;
                    binding.saveButton.setVisibility(View.VISIBLE);
                }
                else {
                    // An out-of-range name does not count as a change. The save button then stays
                    // visible only for a pending description change.
                    nameChanged = false;
                    if (descriptionChanged) {
                        binding.saveButton.setVisibility(View.VISIBLE);
                    }
                    else {
                        binding.saveButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The description is edited in DialogChannelDescription rather than inline.
     */
    private void setupDescriptionClick() {
        binding.editDescriptionButton.setOnClickListener(v -> onEditDescriptionClicked(v));
    }

    /**
     * Fetches a download URL for the stored cover object asynchronously, then lets Picasso load
     * it. A failure is only logged, so the view keeps whatever the layout set.
     */
    private void loadCoverFromStorage() {
        StorageReference islandRef = storageRef.child("user_contribution/channel_media/" + coverPicturePath);
        try {
            islandRef.getDownloadUrl().addOnSuccessListener(uri -> loadCoverImage(uri))
                    .addOnFailureListener(exception -> onCoverDownloadFailed(exception));
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Profile counterpart of loadCoverFromStorage, based on profilePicturePath.
     */
    private void loadProfileFromStorage() {
        StorageReference islandRef = storageRef.child("user_contribution/channel_media/" + profilePicturePath);
        try {
            islandRef.getDownloadUrl().addOnSuccessListener(uri -> loadProfileImage(uri))
                    .addOnFailureListener(exception -> onProfileDownloadFailed(exception));
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Broadcasts a media-scanner request for the current slot's local file so the media store
     * indexes it.
     */
    private void scanMediaFile() {
        Intent mediaScanning = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(editingProfile ? new File(localProfilePath) : new File(localCoverPath));
        mediaScanning.setData(contentUri);
        ActivityEditChannelProfile.this.sendBroadcast(mediaScanning);
    }
    /**
     * Looks up MediaStore's DATA column for the URI. It returns the text "Not found" instead of
     * null. Callers that test for null or empty text then store that text as a path, and
     * showScaledImage later finds no such file and returns early.
     */
    private String getPathFromUri(Uri uri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, proj, null, null, null);

        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                path = cursor.getString(column_index);
            }
            cursor.close();
        }

        return path == null ? "Not found" : path;
    }

    /**
     * Returns the current user's id followed by "_Cover", e.g. "u1_Cover". uploadChannelImage then
     * appends "_" and an index.
     */
    private String getCoverPath(boolean from_local_drive, boolean append_extension) {
        String cover = FirestoreHelper.getCurrentUserId() + "_Cover";
        if (append_extension) cover.concat(".jpg");
        return cover;
    }

    /**
     * Every argument gives the same folder, which matches the prefix used when loading images.
     */
    public static String getMediaFolder(boolean from_local_drive) {
        return "user_contribution/channel_media/";
    }

    /**
     * Returns the current user's id followed by "_Profile", to which uploadChannelImage appends
     * "_" and an index.
     */
    private String getProfilePath(boolean from_local_drive, boolean append_extension) {
        String profile = FirestoreHelper.getCurrentUserId() + "_Profile";
        if (append_extension) profile.concat(".jpg");
        return profile;
    }

    /**
     * Switches any inline editor back to its display view, filled with the latest editedName or
     * description. It is called when a submission fails.
     */
    private void restoreViews() {
        if (binding.nameEditLayout.getVisibility() == View.VISIBLE) {
            binding.nameEditLayout.setVisibility(View.GONE);
            binding.nameDisplayLayout.setVisibility(View.VISIBLE);
            binding.channelNameText.setText(editedName);
        }

        if (binding.descriptionEdit.getVisibility() == View.VISIBLE) {
            binding.descriptionEdit.setVisibility(View.GONE);
            binding.descriptionText.setVisibility(View.VISIBLE);
            binding.descriptionText.setText(description);
        }
    }

    private void bindLayout() {
        // DataBindingUtil.setContentView both inflates the layout and sets it as this activity's
        // content.
        binding = (EditChannelBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_edit_channel_profile);
    }

    /**
     * Saving reuses the save button's own handler. The dialog is dismissed only when a network is
     * available; otherwise it stays open.
     */
    private void onExitSaveClicked(DialogInterface di, int which) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            binding.saveButton.performClick();
            di.dismiss();
        }
    }
    /**
     * Leaves with RESULT_CANCELED, passing the last saved channelName and the current description
     * text back to the caller.
     */
    private void onExitDiscardClicked(DialogInterface di, int which) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("channel_description", description);
        extras.putString("channel_name", channelName);
        intent.putExtras(extras);
        setResult(RESULT_CANCELED, intent);
        di.dismiss();
        finish();
    }

    /**
     * Sets the cover slot as the target and stamps the time used in the camera file name before
     * asking for the image source.
     */
    private void onProfileImageClicked(View view) {
        editingProfile = false;
        captureTimestamp = System.currentTimeMillis();
        showImageSourceDialog(true);
    }

    /**
     * Sets the profile slot as the target, with the same timestamp step.
     */
    private void onBannerImageClicked(View view) {
        editingProfile = true;
        captureTimestamp = System.currentTimeMillis();
        showImageSourceDialog(true);
    }

    /**
     * Opens inline name editing. setText fires the text watcher, which sees the unchanged name and
     * resets nameChanged to false.
     */
    private void onEditNameClicked(View view) {
        binding.nameEditLayout.setVisibility(View.VISIBLE);
        binding.nameDisplayLayout.setVisibility(View.GONE);
        binding.nameEdit.requestFocus();
        binding.nameEdit.setFocusableInTouchMode(true);
        binding.nameEdit.setText(channelName);
        binding.nameCharCount.setText(String.valueOf(channelName.length()) + "/45");
        showKeyboard();
    }

    /**
     * The description editor returns its result under request 726, handled in onActivityResult.
     */
    private void onEditDescriptionClicked(View view) {
        Intent descriptionIntent = new Intent(ActivityEditChannelProfile.this, DialogChannelDescription.class);
        descriptionIntent.putExtra("channel_name", channelName);
        descriptionIntent.putExtra("channel_description", description);
        startActivityForResult(descriptionIntent, 726);
    }

    /**
     * Picasso loads asynchronously, so the cover view updates once the download finishes.
     */
    private void loadCoverImage(Uri uri) {
        Picasso.get().load(uri).into(binding.coverImage);
    }

    /**
     * Static because it touches no activity state. The failure is only logged.
     */
    private static void onCoverDownloadFailed(Exception exception) {
        System.out.println("Channels : Image file doanload fail : "+exception.toString());
        exception.printStackTrace();
    }

    private void loadProfileImage(Uri uri) {
        Picasso.get().load(uri).into(binding.profileImage);
    }

    private static void onProfileDownloadFailed(Exception exception) {
        System.out.println("Channels : Image file doanload fail : "+exception.toString());
        exception.printStackTrace();
    }

    /**
     * Handles a photo-picker result. It tries FilePathResolver first and then the MediaStore
     * lookup to find a file path. Images that AppUtils judges too large are rejected with a toast.
     * An accepted image is stored in the current slot and shown, which also starts its upload.
     */
    private void handleSelectedUri(Uri uri) {
        if (uri != null) {
            System.out.println("VideoPicker: Selected URI: " + uri);
            selectedMediaUri = uri;
            try {
                String mediaRealUrl = FilePathResolver.getPath(this,uri);
                // An empty or null result from FilePathResolver falls back to the MediaStore
                // query.
                if(mediaRealUrl == null || mediaRealUrl.equalsIgnoreCase("")){
                    mediaRealUrl = getPathFromUri(uri,this);
                }
                if (AppUtils.isBitmapTooLarge(this,selectedMediaUri)) {
                    AppUtils.showToastMessage(this, getResources().
                            getString(R.string.msg_unsupported_media_format));
                }else{
                    if(editingProfile){
                        if(mediaRealUrl != null && !mediaRealUrl.equalsIgnoreCase("")){
                            localProfilePath = mediaRealUrl;
                        }else {
                            // With no usable path, the URI text is stored. showScaledImage finds
                            // no file at that text and stops before uploading.
                            localProfilePath = String.valueOf(selectedMediaUri);
                        }
                    }else{
                        if(mediaRealUrl != null && !mediaRealUrl.equalsIgnoreCase("")){
                            localCoverPath = mediaRealUrl;
                        }else {
                            localCoverPath = String.valueOf(selectedMediaUri);
                        }
                    }
                    showScaledImage();
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("VideoPicker: No media selected");
        }
    }

    /**
     * Runs after a camera result. It shrinks and rewrites the captured file, asks the media
     * scanner to index it, then displays and uploads it.
     */
    private void onImageCaptured() {
        try {
            if (AppUtils.isMotorolaOreo()) saveLowerDeviceImageFile(cameraImagePath);
            else saveScaledImageFile(cameraImagePath);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        scanMediaFile();
        showScaledImage();
    }

    /**
     * The "invalid cover" label acts as a shortcut to the cover edit button.
     */
    private void onCoverClicked(View view) {
        binding.coverImageEdit.performClick();
    }

    /**
     * The "invalid profile" label acts as a shortcut to the profile edit button.
     */
    private void onBannerClicked(View view) {
        binding.profileImageEdit.performClick();
    }

    /**
     * Validates before saving. A name change must be 6 to 45 trimmed characters with none of the
     * listed special characters. A description change must be over 14 trimmed characters. Each
     * error shows on the field when it is visible, or as a toast otherwise.
     */
    private void onSaveClicked(View view) {
        if (!AppUtils.isNetworkAvailable(ActivityEditChannelProfile.this, true))
            return;
        hideKeyboard();
        // The name branch runs only for a real name change. An invalid name returns before the
        // description is saved too.
        if (nameChanged && !channelName.equals(editedName)) {
            if (!(editedName.trim().length() >= 6)) {
                if (binding.nameEdit.getVisibility() == View.VISIBLE) {
                    String text = getResources().getString(R.string.enter_channel_name_length_error_msg);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                            ContextCompat.getColor(ActivityEditChannelProfile.this, R.color.white_black));
                    SpannableStringBuilder errorMsg = new SpannableStringBuilder(text);
                    errorMsg.setSpan(foregroundColorSpan, 0,text.length(), 0);
                    binding.nameEdit.setError(errorMsg);
                }
                else {
                    AppUtils.showToastMessage(ActivityEditChannelProfile.this, getResources().
                            getString(R.string.enter_channel_name_length_error_msg));
                }
                return;
            }

            if (!(editedName.trim().length() <= 45)) {
                if (binding.nameEdit.getVisibility() == View.VISIBLE) {
                    String text = getResources().getString(R.string.enter_channel_name_length_exceed_error_msg);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                            ContextCompat.getColor(ActivityEditChannelProfile.this, R.color.white_black));
                    SpannableStringBuilder errorMsg = new SpannableStringBuilder(text);
                    errorMsg.setSpan(foregroundColorSpan, 0,text.length(), 0);
                    binding.nameEdit.setError(errorMsg);
                }
                else {
                    AppUtils.showToastMessage(ActivityEditChannelProfile.this, getResources().
                            getString(R.string.enter_channel_name_length_exceed_error_msg));
                }
                return;
            }
            // Character class: a name containing any one of these characters is rejected. It
            // checks the untrimmed field text; for example, "Chef's Table" fails because of the
            // apostrophe.
            String SPECIAL_CHARACTERS = "[$&+,:;=\\\\?@#|/'<>.^*()%!-]";
            if (Pattern.compile(SPECIAL_CHARACTERS).matcher(binding.nameEdit.getText()
                    .toString()).find()) {
                if (binding.nameEdit.getVisibility() == View.VISIBLE) {
                    String text = getResources().getString(R.string.special_character_error_msg);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat
                            .getColor(ActivityEditChannelProfile.this, R.color.white_black));
                    SpannableStringBuilder errorMsg = new SpannableStringBuilder(text);
                    errorMsg.setSpan(foregroundColorSpan, 0,text.length(), 0);
                    binding.nameEdit.setError(errorMsg);
                }
                else {
                    AppUtils.showToastMessage(ActivityEditChannelProfile.this, getResources().
                            getString(R.string.special_character_error_msg));
                }
                return;
            }

            if (descriptionChanged && !description.equals(originalDescription)) {
                // Requires at least 15 characters after trimming. "Great recipes!" is 14 and is
                // rejected, while "Great recipes!!" is accepted.
                if (description.trim().length() > 14) {
                    // saveChanges chooses its calls from the nameChanged and descriptionChanged
                    // flags, not from these arguments.
                    saveChanges(true, true);
                }
                else {
                    if (binding.descriptionEdit.getVisibility() == View.VISIBLE) {
                        String text = getResources().getString(R.string.channel_valid_description);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                                ContextCompat.getColor(ActivityEditChannelProfile.this, R.color.white_black));
                        SpannableStringBuilder errorMsg = new SpannableStringBuilder(text);
                        errorMsg.setSpan(foregroundColorSpan, 0, text.length(), 0);
                        binding.descriptionEdit.setError(errorMsg);
                    }
                    else {
                        AppUtils.showToastMessage(ActivityEditChannelProfile.this,
                                getResources().getString(R.string.channel_valid_description));
                    }
                    return;
                }
            }
            else {
                // Valid name with no real description change: save the name alone.
                saveChanges(true, false);
            }
        }
        else if (descriptionChanged && !description.equals(originalDescription)) {
            if (description.trim().length() > 14){
                saveChanges(false, true);
            }
            else{
                if(binding.descriptionEdit.getVisibility() ==
                        View.VISIBLE) {
                    String text = getResources().getString(R.string.channel_valid_description);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.
                            getColor(ActivityEditChannelProfile.this, R.color.white_black));
                    SpannableStringBuilder errorMsg = new SpannableStringBuilder(text);
                    errorMsg.setSpan(foregroundColorSpan, 0,text.length(), 0);
                    binding.descriptionEdit.setError(errorMsg);
                }
                else {
                    AppUtils.showToastMessage(ActivityEditChannelProfile.this, getResources().
                            getString(R.string.channel_valid_description));
                }
            }
        }
    }

    /**
     * The chosen item is identified by its label text. The camera needs permission 3256 and the
     * gallery needs media permission 3257; the permission result resumes the same action.
     */
    private void onImageSourceSelected(CharSequence[] items, DialogInterface dialog, int item) {
        if (items[item].equals(getString(R.string.take_photo))) {
            if(AppUtils.hasCameraPermission(ActivityEditChannelProfile.this)){
                System.out.println("Contribute update : image view clicked : Below M");
                launchCamera(224);
            }else {
                AppUtils.requestCameraPermission(ActivityEditChannelProfile.this, 3256);
                System.out.println("Contribute update : image view clicked : permission check done");
            }
        }
        else if (items[item].equals(getString(R.string.choose_from_library))) {
            int permissionLevel = AppUtils.getStoragePermissionLevel(ActivityEditChannelProfile.this);
            // Access level 2 counts as full access, and level 1 is also enough to open the
            // gallery. Any other level triggers a permission request.
            boolean hasAlllStoragePermission = permissionLevel == 2;
            if (permissionLevel == 1 || hasAlllStoragePermission) {
                openGallery(hasAlllStoragePermission);
            }else{
                AppUtils.requestMediaPermissions(ActivityEditChannelProfile.this, 3257);
            }
        }
        else if (items[item].equals(getString(R.string.cancel_title_case))) {
            dialog.dismiss();
        }
    }

    /**
     * Closing the alert shows the same verification message again as a toast.
     */
    private void onVerificationOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.showToastMessage(this, getResources().getString(R.string.channel_changes_verification_in_progress));
    }

    /**
     * The fileName and the repost flag, received here as changesAreSubmitted, go to the listener
     * that handles the completed byte upload.
     */
    private void uploadBytes(String sDestPath, String fileName, boolean changesAreSubmitted,
                             byte[] imageData) {
        UserSession.uploadFileBytes(GlobalApplication.getStorage(), sDestPath,
                imageData, new ChannelProfileImageListener(this, fileName, changesAreSubmitted));
    }

    /**
     * SHOW_FORCED opens the keyboard for the name field even though the window was set to keep it
     * hidden.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.nameEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Creates the progress dialog used by every upload and save, so it must run before any of
     * them. The description edit button shows only on the user's own channel. The name edit button
     * shows only with the repost status preference set.
     */
    private void setupViews() {
        initBaseViews();

        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);
        binding.channelNameText.setText(channelName);
        binding.descriptionText.setText(description);
        binding.userNameText.setText(otherUserName);

        // Compares ids case-insensitively against the signed-in user.
        if (otherUserId.equalsIgnoreCase(FirestoreHelper.getCurrentUserId()))
            binding.editDescriptionButton.setVisibility(View.VISIBLE);
        else binding.editDescriptionButton.setVisibility(View.GONE);

        if (prefs.getBoolean("channel_repost_status", false))
            binding.editNameButton.setVisibility(View.VISIBLE);
        else binding.editNameButton.setVisibility(View.GONE);

        storage = GlobalApplication.getStorage();
        storageRef = storage.getReference();

        // Message labels are updated only when the intent supplied a message list.
        if(repostMessages != null) {
            showInvalidMessages();
        }

        // Both image loads start here asynchronously, after storageRef has been set just above.
        loadProfileFromStorage();
        loadCoverFromStorage();
    }

    /**
     * Reads the launch extras and the preferences that later steps depend on, so onCreate calls it
     * before bindLayout and setupViews.
     */
    private void readIntentExtras() {
        intentExtras = getIntent().getExtras();
        description = intentExtras.getString("channel_description");
        otherUserId = intentExtras.getString("other_users_user_id");
        channelName = intentExtras.getString("channel_name");
        otherUserName = intentExtras.getString("other_users_user_name");
        profilePicturePath = intentExtras.getString("channel_profile_picture_path");
        coverPicturePath = intentExtras.getString("channel_cover_picture_path");
        // The starting values are the baselines that the watcher and onSaveClicked compare against
        // to detect edits.
        originalDescription = description;
        editedName = channelName;
        repostMessages = intentExtras.getStringArrayList("channel_repost_message_list");
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        AnalyticsTracker.getInstance(this).logEvent("Channel profile page");
    }

    private void setupCoverClick() {
        binding.invalidCoverText.setOnClickListener(v -> onCoverClicked(v));
    }

    private void setupBannerClick() {
        binding.invalidProfileText.setOnClickListener(v -> onBannerClicked(v));
    }

    private void setupSaveClick() {
        binding.saveButton.setOnClickListener(v -> onSaveClicked(v));
    }

    /**
     * With repost status set, edits are written directly, and
     * "channel_repost_changes_made_without_submit" is recorded on success. Otherwise, only a
     * description change on a channel whose "channel_status" preference is set is submitted for
     * verification. Any other case only closes the progress dialog.
     */
    private void saveChanges( boolean changesAreNameValid, final boolean changesAreDescriptionValid) {
        progressDialog.show();

        AnalyticsTracker.getInstance(this).logEvent("Edit own profile saved");

        if (prefs.getBoolean("channel_repost_status", false)) {
            // When both fields changed, one call updates name and description together.
            if (nameChanged && descriptionChanged) {
                FirestoreHelper.updateChannelInfo(FirestoreHelper.getCurrentUserId(), editedName,
                        description, new CompletionCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            @Override
                            public void onSuccess() {
                                // On success both flags and the baselines are reset, so back
                                // navigation no longer asks about unsaved changes.
                                nameChanged = false;
                                descriptionChanged = false;
                                prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                                changesMade = true;

                                if (progressDialog.isShowing()) progressDialog.dismiss();

                                binding.saveButton.setVisibility(View.GONE);
                                binding.descriptionEdit.setVisibility(View.GONE);
                                binding.nameEditLayout.setVisibility(View.GONE);
                                binding.descriptionText.setVisibility(View.VISIBLE);
                                binding.nameDisplayLayout.setVisibility(View.VISIBLE);
                                binding.descriptionText.setText(description);

                                binding.channelNameText.setText(editedName);
                                // Moving channelName forward makes the text watcher compare later
                                // edits against the saved name.
                                channelName = editedName;
                                originalDescription = description;
                            }
                        });
            }
            else if (nameChanged) {
                // This name-only update is addressed by otherUserId and sends the trimmed field
                // text.
                FirestoreHelper.updateChannelName(otherUserId,
                        binding.nameEdit.getText().toString().trim(), new CompletionCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            @Override
                            public void onSuccess() {
                                nameChanged = false;

                                prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                                changesMade = true;

                                if (progressDialog.isShowing()) progressDialog.dismiss();

                                binding.saveButton.setVisibility(View.GONE);
                                binding.descriptionEdit.setVisibility(View.GONE);
                                binding.nameEditLayout.setVisibility(View.GONE);
                                binding.descriptionText.setVisibility(View.VISIBLE);
                                binding.nameDisplayLayout.setVisibility(View.VISIBLE);
                                binding.descriptionText.setText(description);

                                binding.channelNameText.setText(editedName);
                                channelName = editedName;
                            }
                        });
            }
            else if (descriptionChanged) {
                // Description-only update for the signed-in user.
                FirestoreHelper.updateChannelDescription(FirestoreHelper.getCurrentUserId(), description,
                        new CompletionCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            @Override
                            public void onSuccess() {
                                descriptionChanged = false;

                                prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                                changesMade = true;

                                if (progressDialog.isShowing()) progressDialog.dismiss();

                                binding.saveButton.setVisibility(View.GONE);
                                binding.descriptionEdit.setVisibility(View.GONE);
                                binding.nameEditLayout.setVisibility(View.GONE);
                                binding.descriptionText.setVisibility(View.VISIBLE);
                                binding.nameDisplayLayout.setVisibility(View.VISIBLE);
                                binding.descriptionText.setText(description);

                                binding.channelNameText.setText(editedName);
                                originalDescription = description;
                            }
                        });
            }
        }

        else { // CHANNEL IS NOT ALREADY REPOSTED
            // Outside repost status, name changes are not sent. Only the description goes out, and
            // only when "channel_status" is true.
            if (prefs.getBoolean("channel_status", false) && descriptionChanged) {
                UserSession.submitChannelChange(FirestoreHelper.getCurrentUserId(),
                        description, channelName, otherUserName, new CompletionCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                // On failure the inline editors are closed and show the current
                                // texts.
                                restoreViews();
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            @Override
                            public void onSuccess() {
                                descriptionChanged = false;
                                changesMade = true;
                                // Notifies the "NewChannelRequest" topic so the change can be
                                // verified, then tells the user through showVerificationAlert.
                                FcmIntentService.sendPushToTopic(ActivityEditChannelProfile.this,
                                        "Channel Edit Request : " + channelName,
                                        getResources().getString(R.string.msg_description_changed),
                                        "NewChannelRequest", prefs);

                                if (progressDialog.isShowing()) progressDialog.dismiss();

                                showVerificationAlert(otherUserId, false);

                                binding.saveButton.setVisibility(View.GONE);
                                binding.descriptionEdit.setVisibility(View.GONE);
                                binding.nameEditLayout.setVisibility(View.GONE);
                                binding.descriptionText.setVisibility(View.VISIBLE);
                                binding.nameDisplayLayout.setVisibility(View.VISIBLE);
                                binding.descriptionText.setText(description);

                                binding.channelNameText.setText(editedName);
                                originalDescription = description;
                            }
                        });
            }
            else {
                if (progressDialog.isShowing()) progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request codes used when launching: 224 camera, 532 gallery chooser,
        // 726 description editor.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 224:
                if (resultCode == RESULT_OK) {
                    try {
                        // Cleared so uploadChannelImage sends the captured file instead of a
                        // previously picked URI.
                        selectedMediaUri = null;
                        // The lower-device branch starts the camera with no output file. A new
                        // temporary file is created here so the captured bitmap has somewhere to
                        // be saved.
                        if (cameraImagePath == null || cameraImagePath.trim().isEmpty()) {
                            File photoFile = createImageFile();
                            if (photoFile != null) {
                                // Get the path of the file
                                cameraImagePath = photoFile.getAbsolutePath();
                            }
                        }

                        if (editingProfile) {
                            localProfilePath = cameraImagePath;
                        } else {
                            localCoverPath = cameraImagePath;
                        }
                        if (data != null) {
                            if (data.getExtras() != null) {
                                if (AppUtils.isMotorolaOreo()) {
                                    Bundle extras = data.getExtras();
                                    // The "data" extra holds the small bitmap the camera returns
                                    // when no output file was given.
                                    capturedBitmap = (Bitmap) extras.get("data");
                                } else{
                                    try {
                                        // Reads the full image back from the file the camera
                                        // wrote. On IOException it retries with the path parsed as
                                        // a URI.
                                        capturedBitmap = MediaStore.Images.Media
                                                .getBitmap(getContentResolver(), Uri.fromFile(new File(cameraImagePath)));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        capturedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver()
                                                , Uri.parse(cameraImagePath));
                                    }
                                }
                            }
                        }

                        // onImageCaptured runs from this thread's message queue after a 10 ms
                        // delay, not inside onActivityResult itself.
                        new Handler().postDelayed(() -> {
                            onImageCaptured();
                        }, 10);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 532: {
                try {
                    // The chooser result code is not checked. A null intent is what stops
                    // processing here.
                    if(data != null) {
                        if(data.getClipData() == null) {
                            // Single selection: the path comes only from the MediaStore lookup,
                            // which gives "Not found" when it fails.
                            Uri imageUri = data.getData();
                            String mediaRealUrl = getPathFromUri(imageUri,this);
                            selectedMediaUri = data.getData();
                            if (AppUtils.isBitmapTooLarge(ActivityEditChannelProfile.this, imageUri)) {
                                AppUtils.showToastMessage(ActivityEditChannelProfile.this, getResources().
                                        getString(R.string.msg_unsupported_media_format));
                            } else {
                                if (editingProfile) {
                                    localProfilePath = mediaRealUrl;
                                } else {
                                    localCoverPath = mediaRealUrl;
                                }
                                showScaledImage();
                            }
                        }else {
                            System.out.println("Clip Data Not null");
                            // With clip data, the first item's URI is the image used. The intent's
                            // data string is used for the fallback path lookup.
                            Uri clipUri = Uri.parse(data.getDataString());
                            selectedMediaUri = data.getClipData().getItemAt(0).getUri();
                            String mediaRealUrl = FilePathResolver.getPath(this,selectedMediaUri);
                            if(mediaRealUrl == null || mediaRealUrl.equalsIgnoreCase("")){
                                mediaRealUrl = getPathFromUri(clipUri,this);
                            }

                            if (AppUtils.isBitmapTooLarge(this,selectedMediaUri)) {
                                AppUtils.showToastMessage(this, getResources().
                                        getString(R.string.msg_unsupported_media_format));
                            }else{
                                if(editingProfile){
                                    if(mediaRealUrl != null && !mediaRealUrl.equalsIgnoreCase("")){
                                        localProfilePath = mediaRealUrl;
                                    }else {
                                        localProfilePath = String.valueOf(selectedMediaUri);
                                    }
                                }else{
                                    if(mediaRealUrl != null && !mediaRealUrl.equalsIgnoreCase("")){
                                        localCoverPath = mediaRealUrl;
                                    }else {
                                        // The cover fallback stores the intent's data string,
                                        // while the profile fallback stores the selected URI's
                                        // text.
                                        localCoverPath = data.getDataString();
                                    }
                                }
                                showScaledImage();
                            }

                        }
                    }else{
                        System.out.println("Null Data");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            }
            case 726:
                // Accepting in the description editor marks the description changed and reveals
                // the save button. Validation waits for the save button.
                if (resultCode == RESULT_OK) {
                    changesMade = true;
                    descriptionChanged = true;
                    description = data.getExtras().getString("channel_description");
                    binding.descriptionText.setText(description);
                    binding.saveButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Back first closes an open inline editor. With unsaved edits it shows the exit dialog.
     * Otherwise it finishes, returning RESULT_OK when something was saved and RESULT_CANCELED when
     * nothing was, along with the current name and description.
     */
    @Override
    public void onBackPressed() {
        if (binding.nameEditLayout.getVisibility() == View.VISIBLE
                || binding.descriptionEdit.getVisibility() == View.VISIBLE) {
            if (binding.nameEditLayout.getVisibility() == View.VISIBLE) {
                binding.nameEditLayout.setVisibility(View.GONE);
                binding.nameDisplayLayout.setVisibility(View.VISIBLE);
                binding.channelNameText.setText(editedName);
            }
            else if (binding.descriptionEdit.getVisibility() == View.VISIBLE) {
                binding.descriptionEdit.setVisibility(View.GONE);
                binding.descriptionText.setVisibility(View.VISIBLE);
                binding.descriptionText.setText(description);
                // Closing the description editor also hides its character counter.
                binding.descriptionCharCount.setVisibility(View.GONE);
            }
        }
        else {
            if (nameChanged || descriptionChanged) {
                showExitDialog();
            }
            else {
                if (changesMade) {
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putString("channel_description", description);
                    extras.putString("channel_name", editedName);
                    intent.putExtras(extras);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putString("channel_description", description);
                    extras.putString("channel_name", editedName);
                    intent.putExtras(extras);
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The second setSoftInputMode call sets the mode last, so the window starts with the
        // keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // readIntentExtras must come before setupViews, which reads prefs and the channel fields,
        // and bindLayout must come before anything that touches binding.
        super.onCreate(savedInstanceState);
        readIntentExtras();
        bindLayout();
        setupViews();
        setupListeners();
    }

    /**
     * Resumes the action that asked for permission. A granted camera permission launches the
     * camera. Media access at level 1 or 2 opens the gallery. On Android 10 and later a denial is
     * counted through AppUtils, which may prompt the user toward settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3256:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera(224);
                }
                else {
                    if(AppUtils.isAtLeastQ()) {
                        AppUtils.countAndPromptSettings(ActivityEditChannelProfile.this, "camera_permission_deny_count",
                                R.string.permission_camera_msg, R.drawable.camera_fab);
                        System.out.println("Contribute update : fragment : place : denied");
                    }
                }
                break;
            case 3257: {
                // AppUtils turns the grant results into the same access levels used in
                // onImageSourceSelected.
                int mediaPermissionLevel = AppUtils.getPermissionResultCode(grantResults);
                boolean hasAllStoragePermission = mediaPermissionLevel == 2;

                if (mediaPermissionLevel == 1 || hasAllStoragePermission) {
                    openGallery(hasAllStoragePermission);
                }else{
                    if(AppUtils.isAtLeastQ()) {
                        AppUtils.countAndPromptSettings(ActivityEditChannelProfile.this, "storage_permission_deny_count",
                                R.string.permission_storage_msg, R.drawable.icn_storage_icon);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is set up on every resume with an empty title.
        setupToolbar("", true, null, binding.toolbar);
    }

}
