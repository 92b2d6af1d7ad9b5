/*
 * Lets a user whose session passes AppSession.checkState build and submit a recipe contribution.
 * The contribution holds a name, servings, cooking time, an in-memory ingredient list, steps
 * stored as method descriptions in RecipeDatabase, an optional photo and an optional video. The
 * ingredient form comes first, and refreshLayoutForMode opens the steps area only once an
 * ingredient exists; pickMode then picks the structured step form or the free-text method form. A
 * photo from the camera, the system picker or the gallery ends in processSelectedMedia, which
 * rewrites a scaled JPEG at imagePath or keeps resized bytes in thumbnailBytes; a video ends in
 * setMediaPreview, with videoUri, mediaPath and tempPath recording it. Submitting runs
 * validateRecipeForm, then checkIngredientsAndSubmit, then buildRecipeRequest and startUpload,
 * which hands everything to the upload service; onUploadFinished clears the stored steps and
 * finishes.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.ContributeBinding;
import app.adapters.IngredientListAdapter;
import app.torlenia.BackgroundTask;
import app.ingredientedit.ShoppingListAdapter;
import app.recipes.db.RecipeDatabase;

import model.ContributionItem;
import model.PreparationStep;

import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.services.UploadContributionToFirebaseService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapScaler;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.UserSession;

import callbacks.CompressionCallback;
import callbacks.LoginCallback;

import com.seltavik.cc.northIndia.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContributeActivity extends BaseNavigationActivity {
    /**
     * Request codes: onActivityResult switches on the first four and onRequestPermissionsResult on
     * the last four, so the values within each group must stay distinct.
     */
    private static final int REQUEST_CAMERA = 224;
    private static final int REQUEST_VIDEOCAPTURE = 225;
    private static final int REQUEST_GALLERY = 532;
    private static final int REQUEST_GALLERY_VIDEO = 533;
    private static final int REQUEST_CAMERA_PERMISSION = 3256;
    private static final int REQUEST_STORAGE_PERMISSION = 3257;
    private static final int REQUEST_CAMERA_VIDEO_PERMISSION = 3258;
    private static final int REQUEST_STORAGE_VIDEO_PERMISSION = 3259;
    /**
     * Preferences from getPrefs. buildRecipeRequest reads the language locale from them, and
     * onUploadFinished and updateReviewCounter write flags and counters to them.
     */
    private SharedPreferences prefs7;
    /**
     * Set to this activity in initViews before IngredientNameLoadTask runs. The login and upload
     * callbacks check it for null before touching dialogs.
     */
    private Activity hostActivity;
    /**
     * Created when the first ingredient is added; later additions only notify it, because it wraps
     * the same ingredients list.
     */
    public IngredientListAdapter ingredientAdapter;
    /**
     * Photo file sent with the contribution. The compression methods overwrite this file in place,
     * and buildRecipeRequest includes it only when it is non-empty.
     */
    private String imagePath;
    /**
     * File the camera app was told to write into. onImageCaptured copies it into imagePath; it is
     * null in thumbnail mode.
     */
    private String pendingPhotoPath;
    /**
     * Compression progress dialog. It is created per upload in startUpload, shown from
     * onCompressionStart, and cancelling it goes to onProgressCancel.
     */
    private ProgressDialog progressDialog;
    /**
     * Resolved file path of the chosen or captured video, sent to the upload service as
     * "videoInputPath"; it may be null.
     */
    private String mediaPath;
    /**
     * Video content URI. For camera capture with EXTRA_OUTPUT it is the FileProvider URI, which
     * handleCapturedVideo keeps in place of any returned URI.
     */
    private Uri videoUri;
    /**
     * JPEG bytes of a photo picked by URI. It is reset to null when the photo goes through the
     * file route, and it is passed to the upload service.
     */
    private byte[] thumbnailBytes;
    /**
     * True for a camera video. Together with videoUri it decides which form of "videoInputPathUri"
     * startUpload puts in the intent.
     */
    private boolean fromCamera;
    /**
     * True from onCompressionStart until compression completes or the upload fails.
     * onProgressCancel reads it to choose between asking the user and simply dismissing.
     */
    private boolean uploading;
    private AlertDialog uploadDialog;
    private ContributeBinding binding;
    /**
     * Step rows. validateRecipeForm reloads them from RecipeDatabase, and
     * checkIngredientsAndSubmit and buildRecipeRequest cast each element to PreparationStep.
     */
    private List steps;
    /**
     * Ingredient objects entered on the first form. Names are unique ignoring case and surrounding
     * spaces, and the list must be non-empty before the steps area opens or a submit proceeds.
     */
    public List ingredients;
    private Bundle extras;
    /**
     * One of the three form constants below. It starts at INGREDIENT_FORM (0), which makes
     * refreshLayoutForMode show the type chooser with submit disabled.
     */
    private int pickMode;
    private static final int INGREDIENT_FORM = 0;
    private static final int STEP_FORM = 1;
    private static final int METHOD_FORM = 2;
    /**
     * Zero. It serves as the empty-size bound in checks, as the numeric arguments to Ingredient,
     * as the contribution status and as the default servings and cooking time.
     */
    private final int defaultFlag = 0;
    /**
     * Path of an empty .mp4 temp file created whenever a video is chosen. It becomes the
     * contribution's video path, and resetForm empties it.
     */
    private String tempPath;
    /**
     * Bitmap taken from the camera result. When it is non-null, the compression methods scale it
     * instead of decoding the file; onGalleryVideoResult resets it to null.
     */
    private Bitmap previewBitmap = null;
    /**
     * Quantity suggestions loaded in initViews; populateDropdownAdapters feeds them to the step
     * quantity dropdown.
     */
    private ArrayList quantities = new ArrayList();

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts as the API requires. A cancelled pick delivers a null uri.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                onPhotoPicked(uri);
            });

    private ActivityResultLauncher<PickVisualMediaRequest> videoPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                onVideoPicked(uri);
            });

    /**
     * Returns right after the session check when access is refused, so binding is never created
     * for that instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkGuestAccess()) {
            return;
        }
        bindLayout();
        initViews();
        bindClickListeners();
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(ContributeActivity.this,
                R.layout.contribute_recipe);
    }

    /**
     * Order matters here: hostActivity must be set before IngredientNameLoadTask runs, because its
     * onPostExecute builds an adapter with hostActivity.
     */
    private void initViews() {
        hostActivity = ContributeActivity.this;
        extras = (getIntent().getExtras());
        prefs7 = getPrefs(ContributeActivity.this);
        setActionBarTitle(getString(R.string.sub_title_contribute));
        setupAdBanner();
        // Moves the cursor to the end of any text already in the name field.
        binding.recipeNameInput.setSelection(binding.recipeNameInput.length());
        quantities = RecipeDatabase.getInstance(ContributeActivity.this).getQuantities();
        // The name is prefilled from the launching intent's "recipe_name" extra; when the key is
        // absent, the default sets empty text.
        if (extras != null && extras.getString("recipe_name", "") != null) {
            binding.recipeNameInput.setText(extras.getString("recipe_name", ""));
        }
        // Method descriptions left in the database from an earlier visit are wiped, so both step
        // lists start empty. addPreparationStep and addMethodStep write to the same table.
        RecipeDatabase.getInstance(ContributeActivity.this).clearMethodDescriptions();
        new IngredientNameLoadTask(ContributeActivity.this).execute();
        // Servings suggestions only. validateRecipeForm accepts any whole number from 1 to 8, or
        // an empty field.
        String[] nameArray = {"2", "4", "6", "8"};
        ArrayAdapter nameArrayAdapter =
                new ArrayAdapter(ContributeActivity.this,
                        R.layout.one_item_unit, nameArray);
        binding.servingsInput.setAdapter(nameArrayAdapter);
        ingredients = new ArrayList();
        steps = new ArrayList();
        // Opens on the ingredient entry form and loads the unit suggestions.
        showPreparationStepForm();
    }

    /**
     * Calls AppSession.checkState, then reads AppSession.state. A value of 0 restarts the app,
     * finishes this activity and returns true. Any other value logs the page event and returns
     * false.
     */
    private boolean checkGuestAccess() {
        AppSession.checkState();
        if (AppSession.state == 0) {
            AppSession.restartApp(this);
            ContributeActivity.this.finish();
            return true;
        } else {
            AnalyticsTracker.getInstance(ContributeActivity.this).logEvent("Contribute page");
        }
        return false;
    }

    /**
     * The icon listeners forward to their buttons through performClick, so each add action has a
     * single handler. recipePhoto opens the photo source dialog, and videoLayout and
     * addVideoButton forward to videoPreview.
     */
    private void bindClickListeners() {
        binding.addIngredientIcon.setOnClickListener(this::onPhotoTriggerClicked);
        binding.addIngredientButton.setOnClickListener(this::onAddIngredientClicked);
        binding.addStepIcon.setOnClickListener(this::triggerStepAdd);
        binding.addStepButton.setOnClickListener(this::addPreparationStep);
        binding.addMethodIcon.setOnClickListener(this::onAddStepButtonClicked);
        binding.addMethodButton.setOnClickListener(this::addMethodStep);
        binding.editIngredientsButton.setOnClickListener(this::onStepModeClicked);
        binding.continueButton.setOnClickListener(this::onIngredientsTabClicked);
        binding.nextButton.setOnClickListener(this::onIngredientListClicked);
        binding.stepsOption.setOnClickListener(this::onStepsTabClicked);
        binding.methodOption.setOnClickListener(this::onMethodModeClicked);
        binding.changeTypeButton.setOnClickListener(this::confirmFormReset);
        binding.recipePhoto.setOnClickListener(this::onSaveClicked);
        binding.videoLayout.setOnClickListener(this::onPhotoLayoutClicked);
        binding.addVideoButton.setOnClickListener(this::onPhotoButtonClicked);
        binding.videoPreview.setOnClickListener(this::onVideoPreviewClicked);
        binding.submitButton.setOnClickListener(this::onSubmitRecipeClicked);
        binding.servingsInput.setOnFocusChangeListener(this::onServingsFocusChanged);
        binding.ingredientNameInput.setOnFocusChangeListener(this::onNameFocusChanged);
        binding.ingredientUnitInput.setOnFocusChangeListener(this::onUnitFocusChanged);
        binding.ingredientUnitInput.setOnItemClickListener(this::onUnitItemSelected);
        binding.stepIngredientInput.setOnFocusChangeListener(this::onStepIngredientFocusChanged);
        binding.stepQuantityInput.setOnFocusChangeListener(this::onStepQuantityFocusChanged);
        binding.actionTimeInput.setOnFocusChangeListener(this::onActionTimeFocusChanged);
    }

    private void onPhotoTriggerClicked(View v) {
        binding.addIngredientButton.performClick();
    }

    /**
     * Name, quantity and unit are all required. A name already in the list, ignoring case, is
     * rejected with a toast. On success the fields are cleared and focus goes back to the name
     * field for the next entry.
     */
    private void onAddIngredientClicked(View v) {
        if (!binding.ingredientNameInput.getText().toString().trim().equalsIgnoreCase("") &&
                !binding.ingredientQuantityInput.getText().toString().trim().equalsIgnoreCase("") &&
                !binding.ingredientUnitInput.getText().toString().trim().equalsIgnoreCase("")) {
            if (!containsIngredient(ingredients, binding.ingredientNameInput.getText().toString().trim())) {
                Ingredient newIngredient = new Ingredient(defaultFlag, binding.ingredientNameInput.getText().toString().trim(), "", binding.ingredientQuantityInput.getText().toString().trim(),
                        binding.ingredientUnitInput.getText().toString().trim(), null, defaultFlag, defaultFlag);
                ingredients.add(newIngredient);
                // The adapter is created only once, for the first element; later additions reuse
                // it and only notify, because it wraps this same list.
                if (ingredients.size() == (1)) {

                    ingredientAdapter = new IngredientListAdapter(ContributeActivity.this, ingredients);
                    binding.ingredientList.setAdapter(ingredientAdapter);

                } else {

                    ingredientAdapter.notifyDataSetChanged();
                }

                binding.ingredientNameInput.setText("");
                binding.ingredientQuantityInput.setText("");
                binding.ingredientUnitInput.setText("");
                binding.ingredientNameInput.requestFocus();
            } else {
                AppUtils.showToast(ContributeActivity.this, R.string.can_t_add_duplicate_ingredients);
            }
        } else {
            AppUtils.showToast(ContributeActivity.this, R.string.enter_all_ingredient_values);
        }
        // Runs after both successful and rejected adds. Any non-empty list leaves the next button
        // visible and submit hidden.
        if (ingredients != null && ingredients.size() > defaultFlag) {
            binding.nextButton.setVisibility(View.VISIBLE);
            binding.submitButton.setVisibility(View.GONE);
        }
    }

    private void triggerStepAdd(View v) {
        binding.addStepButton.performClick();
    }

    /**
     * Trims each stored name and compares it ignoring case; the caller passes trimmed input. For
     * example, stored " Salt" and input "salt" give true. An empty list gives false.
     */
    private boolean containsIngredient(List list, String name) {
        boolean b = false;
        for (Ingredient ingredient :
                (List<Ingredient>) list) {
            if (ingredient.getName().trim().equalsIgnoreCase(name)) {
                b = true;
                break;

            }
        }
        return b;
    }

    /**
     * Builds "quantity ingredient", then appends the step-part string and the action time only
     * when a time was typed. Quantity "2 cups", ingredient "rice" and time "10 min" give "2 cups
     * rice  <part> 10 min"; replaceAll turns the double space into one, and trim drops the
     * trailing space left when no time is given.
     */
    private void addPreparationStep(View v) {
        if (!binding.stepIngredientInput.getText().toString().trim().equalsIgnoreCase("") && !binding.stepQuantityInput.getText().toString().trim().equalsIgnoreCase("")) {
            String item = binding.stepQuantityInput.getText().toString().trim() + " " + binding.stepIngredientInput.getText().toString().trim() + " " +
                    (!binding.actionTimeInput.getText().toString().trim().equalsIgnoreCase("") ? " " + getString(R.string.contribute_method_step_part) +
                            " " + binding.actionTimeInput.getText().toString().trim() : "");
            // insertMethodDescription must return a positive id for success; any other value is
            // reported as an already added entry.
            long flag = RecipeDatabase.getInstance(ContributeActivity.this).insertMethodDescription(item.replaceAll("  ", " ").trim());
            if (flag > 0L) {
                // true targets the structured steps list (stepsDragList), which is rebuilt from a
                // fresh cursor so the new row appears.
                refreshStepList(true);
                binding.stepIngredientInput.setText("");
                binding.stepQuantityInput.setText("");
                binding.actionTimeInput.setText("");
                binding.stepIngredientInput.requestFocus();
            } else {
                AppUtils.showToast(ContributeActivity.this, R.string.already_added);
            }
        } else {
            AppUtils.showToast(ContributeActivity.this, R.string.enter_all_preparation_step_values);
        }
    }

    /**
     * Free-text method step. It uses the same table and duplicate handling as addPreparationStep
     * but refreshes methodDragList instead.
     */
    private void addMethodStep(View v) {

        if (binding.methodStepInput.getText().toString().trim().length() > defaultFlag) {

            String item = binding.methodStepInput.getText().toString().trim();
            long flag = RecipeDatabase.getInstance(ContributeActivity.this).insertMethodDescription(item.replaceAll("  ", " ").trim());
            if (flag > 0L) {
                refreshStepList(false);
                binding.methodStepInput.setText("");
                binding.methodStepInput.requestFocus();
            } else {
                AppUtils.showToast(ContributeActivity.this, R.string.already_added);
            }
        } else {
            AppUtils.showToast(ContributeActivity.this, R.string.enter_the_method_recipe_contribution_msg);
        }
    }

    /**
     * editIngredientsButton goes back to the ingredient form without touching pickMode, so the
     * same sub-form comes back when the user continues.
     */
    private void onStepModeClicked(View v) {
        showPreparationStepForm();
    }

    /**
     * continueButton and nextButton both reopen the steps area in the current pickMode; with no
     * ingredients they only show a toast.
     */
    private void onIngredientsTabClicked(View v) {
        refreshLayoutForMode();
    }

    private void onIngredientListClicked(View v) {
        refreshLayoutForMode();
    }

    private void onStepsTabClicked(View v) {
        pickMode = STEP_FORM;
        refreshLayoutForMode();
    }

    private void onMethodModeClicked(View v) {
        pickMode = METHOD_FORM;
        refreshLayoutForMode();
    }

    private void onAddStepButtonClicked(View v) {
        binding.addMethodButton.performClick();
    }

    /**
     * Creates a uniquely named empty file in the app media directory. createTempFile appends its
     * own random digits after the millisecond stamp, so two calls in the same millisecond still
     * get different files.
     */
    private File createPhotoTempFile() throws IOException {
        File storageDir = AppUtils.getMediaDirectory(hostActivity);
        String stamp = String.valueOf(System.currentTimeMillis());
        return File.createTempFile("contribute_media_" + stamp + "_", ".jpg", storageDir);
    }

    private File createVideoTempFile() throws IOException {
        File storageDir = AppUtils.getMediaDirectory(hostActivity);
        String stamp = String.valueOf(System.currentTimeMillis());
        return File.createTempFile("contribute_media_" + stamp + "_", ".mp4", storageDir);
    }

    /**
     * The item order (0 camera, 1 library, 2 cancel) must match the switch in onPhotoSourceChosen.
     */
    final void showPhotoSourceDialog() {
        final CharSequence[] items = new CharSequence[]{
                getString(R.string.take_photo),
                getString(R.string.choose_photo_from_library),
                getString(R.string.cancel_title_case)
        };
        new AlertDialog.Builder(hostActivity)
                .setTitle(R.string.add_photo_msg)
                .setItems(items, this::onPhotoSourceChosen)
                .show();
    }

    private void onPhotoSourceChosen(DialogInterface dialog, int item) {
        switch (item) {
            case 0:
                if (AppUtils.hasCameraPermission(hostActivity)) {
                    launchCamera();
                } else {
                    AppUtils.requestCameraPermission(hostActivity, REQUEST_CAMERA_PERMISSION);
                }
                break;
            case 1:
                // Storage levels 1 and 2 both count as allowed; only level 2 permits the system
                // photo picker. Any other level requests permission, and
                // onRequestPermissionsResult relaunches the picker once it is granted.
                int permission = AppUtils.getStoragePermissionLevel(hostActivity);
                if (permission == 1 || permission == 2) {
                    launchPhotoPicker(permission == 2);
                } else {
                    AppUtils.requestStoragePermission(hostActivity, REQUEST_STORAGE_PERMISSION);
                }
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Works in two modes. In thumbnail mode no output file is given, and the camera returns a
     * small bitmap under the "data" extra. Otherwise a temp file is passed through a FileProvider
     * URI, whose authority must equal the package name plus ".provider".
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (AppUtils.useCameraThumbnail()) {
            // Clearing both paths makes onImageCaptured create a new file to hold the thumbnail.
            imagePath = null;
            pendingPhotoPath = null;
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        } else {
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createPhotoTempFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the temp file could not be created, the camera is not started and the user
                // sees nothing.
                if (null != photoFile) {
                    pendingPhotoPath = photoFile.getAbsolutePath();
                    Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                }
            }
        }
    }

    /**
     * In full-size mode imagePath becomes the file the camera wrote. In thumbnail mode
     * pendingPhotoPath is null, so a fresh temp file receives the scaled thumbnail. Any exception
     * is logged, and processing is then skipped.
     */
    private void onImageCaptured(Intent data) {
        try {
            imagePath = pendingPhotoPath;
            if (imagePath == null || imagePath.trim().isEmpty()) {
                imagePath = createPhotoTempFile().getAbsolutePath();
            }

            Bundle extras = data != null ? data.getExtras() : null;
            // previewBitmap is set only when the result carries extras. If decoding the file by
            // its file URI fails, the path is parsed as a URI and decoded once more.
            if (extras != null) {
                if (AppUtils.useCameraThumbnail()) {
                    previewBitmap = (Bitmap) extras.get("data");
                } else {
                    try {
                        previewBitmap = MediaStore.Images.Media.getBitmap(
                                this.getContentResolver(), Uri.fromFile(new File(imagePath)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        previewBitmap = MediaStore.Images.Media.getBitmap(
                                this.getContentResolver(), Uri.parse(imagePath));
                    }
                }
            }
            // processCapturedImage is posted to run 100 ms later on this thread's looper rather
            // than called inline.
            new Handler().postDelayed(this::processCapturedImage, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processCapturedImage() {
        processSelectedMedia(imagePath, null, true);
    }

    /**
     * Uses the system visual picker only when the device offers it and storage level 2 was
     * granted. Otherwise a chooser over ACTION_PICK returns under REQUEST_GALLERY, which
     * onActivityResult hands to onGalleryVideoResult.
     */
    private void launchPhotoPicker(boolean canUseVisualPicker) {
        if (AppUtils.isPhotoPickerAvailable() && canUseVisualPicker) {
            photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } else {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(galleryIntent, getString(R.string.select_file_msg)),
                    REQUEST_GALLERY);
        }
    }

    /**
     * A null uri means the picker was closed without a choice. Unsupported formats show a message
     * and leave imagePath unchanged.
     */
    private void onPhotoPicked(Uri uri) {
        if (uri != null) {
            System.out.println("PhotoPicker: Selected URI: " + uri);
            if (AppUtils.isUnsupportedImage(ContributeActivity.this, uri)) {
                AppUtils.showMessage(ContributeActivity.this, getResources().getString(R.string.msg_unsupported_media_format));
            } else {
                // The resolved path may be null or empty; processSelectedMedia then copies the URI
                // into a new file. Because uri is non-null, the resized image is kept as
                // thumbnailBytes rather than written back to the file.
                String selectedImagePath = AppUtils.getPathFromUri(uri, ContributeActivity.this);
                imagePath = selectedImagePath;
                processSelectedMedia(selectedImagePath, uri, false);
            }
        } else {
            System.out.println("PhotoPicker: No media selected");
        }
    }

    /**
     * Resets previewBitmap so the file-based compression decodes from imagePath instead of reusing
     * an earlier camera bitmap. The handling branches on the URI scheme: content, file or anything
     * else.
     */
    private void onGalleryVideoResult(Intent data) {
        try {
            previewBitmap = null;
            Uri imageUri = data.getData();
            if (AppUtils.isUnsupportedImage(ContributeActivity.this, imageUri)) {
                AppUtils.showMessage(ContributeActivity.this, getResources().getString(R.string.msg_unsupported_media_format));
            } else {
                if (imageUri.getScheme().equalsIgnoreCase("content")) {

                    final ProgressDialog loadingDialog = new ProgressDialog(this);
                    loadingDialog.setMessage(getString(R.string.loading_data));
                    loadingDialog.setCancelable(false);
                    // Content URIs are copied on a background task behind a non-cancelable loading
                    // dialog. onPostExecute then processes whatever path doInBackground left in
                    // imagePath.
                    new BackgroundTask() {

                        @Override
                        protected void onPreExecute() {
                            loadingDialog.show();
                        }

                        @Override
                        protected void doInBackground() {
                            // bg process
                            if (data.getDataString().startsWith(
                                    "content://com.google.android")) {
                                String copiedPath = AppUtils.copyToFile(imageUri, AppUtils.createFileName(),
                                        ContributeActivity.this);
                                AppUtils.ActivityOption opt = new AppUtils.ActivityOption(copiedPath, "0");
                                imagePath = opt.label;
                            } else {
                                // Other content URIs are resolved to a path and copied into the
                                // media directory under a new name; the later compression then
                                // rewrites that copy. If the copy fails, imagePath keeps the
                                // resolved source path.
                                imagePath = AppUtils.getPathFromUri(imageUri, ContributeActivity.this);
                                File external = AppUtils.getMediaDirectory(ContributeActivity.this);
                                String photoPath = external.getAbsolutePath() + "/" + AppUtils.createFileName();
                                File exsurl = new File(
                                        imagePath);
                                File theurl = new File(photoPath);
                                if (AppUtils.copyFile(exsurl, theurl)) {
                                    imagePath = photoPath;
                                }
                            }
                        }

                        @Override
                        protected void onPostExecute() {
                            // fg process
                            loadingDialog.dismiss();
                            processSelectedMedia(imagePath, null, false);
                        }
                    }.execute();

                } else if (imageUri.getScheme().equalsIgnoreCase("file")) {
                    // File URIs are used directly after stripping the scheme, so compression
                    // overwrites the picked file itself.
                    imagePath = data.getDataString().replace("file://", "");
                    processSelectedMedia(imagePath, null, false);
                } else {
                    // For any other scheme imagePath is recorded, but no compression or preview
                    // runs.
                    imagePath = AppUtils.getPathFromUri(imageUri, ContributeActivity.this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first decode reads only the image bounds, without allocating pixels. The sample size is
     * the smaller of the two dimension ratios: a 4000x3000 photo in a 400x300 view gives min(10,
     * 10) = 10, which the decoder rounds down to the power of two 8. The preview is set only if
     * the file exists.
     */
    private void showPreviewBitmap(String imagePath) {
        int targetW = binding.recipePhoto.getWidth();
        int targetH = binding.recipePhoto.getHeight();

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        int scaleFactor = 1;
        if ((targetW > 0) || (targetH > 0)) {
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }

        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
        File file = new File(imagePath);
        if (file.exists()) {
            try {
                binding.recipePhoto.destroyDrawingCache();
                binding.recipePhoto.setImageResource(0);
                // The decoded bitmap is shrunk once more through AppUtils.resizeBitmap(bitmap,
                // 100, 100) before display; out-of-memory errors are caught and logged.
                binding.recipePhoto.setImageBitmap(AppUtils.resizeBitmap(bitmap, 100, 100));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used for files picked from a gallery or written by the camera in full size. The image is
     * scaled so its width is at most 720, keeping the aspect ratio, and written back over
     * imagePath as JPEG quality 95.
     */
    private void compressBitmapToFile(String imagePath) {
        try {
            Bitmap emptyBitmap = null;
            Bitmap sendBitmod = null;
            // Without a camera bitmap, the file is decoded directly; if that yields null,
            // BitmapScaler decodes it fitted into 720x720.
            if (previewBitmap == null) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
                if (!imagePath.equalsIgnoreCase("")) {
                    try {
                        binding.recipePhoto.destroyDrawingCache();
                        emptyBitmap = BitmapFactory.decodeFile(imagePath, opt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (null == emptyBitmap) {
                    emptyBitmap = BitmapScaler.decodeFile(
                            imagePath, 720,
                            720, BitmapScaler.ScaleMode.FIT);
                }
                // Width is capped at 720 and height follows the ratio: 1440x1080 becomes 720x540,
                // while 600x800 keeps 600x800. Note that resizeBitmap receives height first, then
                // width.
                int newWidth;
                if (emptyBitmap.getWidth() < 720) {
                    newWidth = emptyBitmap.getWidth();
                } else {
                    newWidth = 720;
                }
                int newHeight = (newWidth * emptyBitmap.getHeight()) / emptyBitmap.getWidth();

                Bitmap scaled = AppUtils.resizeBitmap(emptyBitmap, newHeight, newWidth);
                // The source is recycled once the scaled copy exists, so only the scaled bitmap
                // stays alive.
                emptyBitmap.recycle();
                sendBitmod = scaled;
            } else {
                Bitmap scaled;
                // With a camera bitmap, it is first fitted into 720x720; the same width cap then
                // applies, and the intermediate bitmap is recycled.
                Bitmap newToCompress = BitmapScaler.scaleBitmap(
                        previewBitmap, 720, 720,
                        BitmapScaler.ScaleMode.FIT);
                int newWidth;
                if (newToCompress.getWidth() < 720) {
                    newWidth = newToCompress.getWidth();
                } else {
                    newWidth = 720;
                }
                int newHeight = (newWidth * newToCompress.getHeight()) / newToCompress.getWidth();
                scaled = AppUtils.resizeBitmap(newToCompress, newHeight, newWidth);
                newToCompress.recycle();
                sendBitmod = scaled;
            }
            // The output stream replaces the file's previous contents. Exceptions during writing
            // are logged, and the bitmap is recycled afterwards either way.
            if (!sendBitmod.isRecycled()) {
                File bitmFile = new File(imagePath);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(bitmFile);
                    sendBitmod.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!sendBitmod.isRecycled()) sendBitmod.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for camera thumbnail mode. A present previewBitmap is written unscaled as JPEG quality
     * 100. Otherwise the file is decoded and forced to width 720, so a 360x480 image is enlarged
     * to 720x960.
     */
    private void saveScaledBitmapFile(String imagePath) {
        try {
            Bitmap emptyBitmap = null;
            Bitmap sendBitmod = previewBitmap;
            if (sendBitmod == null) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                if (!imagePath.equalsIgnoreCase("")) {
                    try {
                        binding.recipePhoto.destroyDrawingCache();
                        emptyBitmap = BitmapFactory.decodeFile(imagePath, opt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (null == emptyBitmap) {
                    emptyBitmap = BitmapScaler.decodeFile(
                            imagePath, 720,
                            720, BitmapScaler.ScaleMode.FIT);
                }

                int newWidth = 720;
                int newHeight = (newWidth * emptyBitmap.getHeight()) / emptyBitmap.getWidth();
                Bitmap scaled = AppUtils.resizeBitmap(emptyBitmap, newHeight, newWidth);
                emptyBitmap.recycle();


                sendBitmod = scaled;
            }
            if (null != sendBitmod && !sendBitmod.isRecycled()) {

                File bitmFile = new File(imagePath);
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(bitmFile);
                    sendBitmod.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When previewBitmap was written directly, this recycles that same object, and the
                // field keeps pointing at the recycled bitmap until something resets it.
                if (!sendBitmod.isRecycled()) {
                    sendBitmod.recycle();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Central step for every photo source. With no usable path but a uri, the uri is first copied
     * into a new file that becomes imagePath. Camera results in thumbnail mode are saved scaled.
     * Path-only sources are compressed in place and clear thumbnailBytes, and uri sources produce
     * in-memory JPEG bytes.
     */
    private void processSelectedMedia(String mediaPath1, Uri uri, boolean isFromCamera) {
        String filePath = mediaPath1;
        if ((filePath == null || filePath.trim().isEmpty()) && uri != null) {
            filePath = AppUtils.copyUriToFile(uri, AppUtils.generateFileName(), ContributeActivity.this);
            imagePath = filePath;
        }
        if (null != filePath && !filePath.trim().isEmpty()) {
            if (isFromCamera && AppUtils.useCameraThumbnail()) {
                saveScaledBitmapFile(filePath);
            } else if (uri == null) {
                thumbnailBytes = null;
                compressBitmapToFile(filePath);

            } else {

                thumbnailBytes = readResizedImageBytes(uri);
            }
        }

        // Only camera photos are announced to the media scanner. The preview is refreshed in every
        // case, from filePath.
        if (isFromCamera) {
            scanMediaFile(filePath);
        }
        showPreviewBitmap(filePath);
    }

    /**
     * Broadcasts a media-scanner request for the file URI so the new photo can appear in gallery
     * apps.
     */
    private void scanMediaFile(String photoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        ContributeActivity.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * changeTypeButton asks for confirmation first, because resetForm deletes every stored step.
     */
    private void confirmFormReset(View v) {
        new AlertDialog.Builder(ContributeActivity.this)
                .setTitle(R.string.preparation_view_type_change_title)
                .setMessage(R.string.preparation_view_type_change_msg)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> resetForm(dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> dismissDialog(dialog, which))
                .show();
    }

    /**
     * Clears the stored descriptions, then rebuilds both drag lists from the now empty cursor. It
     * also empties the step inputs and tempPath and restores the placeholder video image. pickMode
     * goes back to INGREDIENT_FORM, so the type chooser shows again.
     */
    private void resetForm(DialogInterface dialog, int which) {
        RecipeDatabase.getInstance(ContributeActivity.this).clearMethodDescriptions();
        steps = new ArrayList();

        refreshStepList(true);
        refreshStepList(false);
        binding.methodStepInput.setText("");
        binding.stepIngredientInput.setText("");
        binding.stepQuantityInput.setText("");
        binding.actionTimeInput.setText("");
        tempPath = "";
        binding.videoPreview.destroyDrawingCache();
        binding.videoPreview.setImageResource(0);
        binding.videoPreview.setImageResource(R.drawable.solid_plain_header_color);
        pickMode = INGREDIENT_FORM;
        refreshLayoutForMode();
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    /**
     * The photo view is disabled for 800 ms so quick repeated taps cannot open several source
     * dialogs, and the dialog itself is launched through AppUtils.debounceClick.
     */
    private void onSaveClicked(View v) {
        binding.recipePhoto.setEnabled(false);
        new Handler().postDelayed(this::enableSaveButton, 800);
        AppUtils.debounceClick(v, 0, this::showPhotoSourceDialog);
    }

    private void enableSaveButton() {
        binding.recipePhoto.setEnabled(true);
    }

    private void onPhotoLayoutClicked(View v) {
        binding.videoPreview.performClick();
    }

    private void onPhotoButtonClicked(View v) {
        binding.videoPreview.performClick();
    }

    private void onVideoPreviewClicked(View v) {
        showVideoSourceDialog();
    }

    /**
     * Every branch acts only on RESULT_OK, so cancelled captures and picks leave the current media
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    onGalleryVideoResult(data);
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    onImageCaptured(data);
                }
                break;
            case REQUEST_VIDEOCAPTURE:
                if (resultCode == RESULT_OK) {

                    // Some camera apps return no intent, and then the URI saved in
                    // launchVideoCamera is used. If an intent comes back without data, captureUri
                    // is null and nothing happens.
                    Uri captureUri = data != null ? data.getData() : videoUri;
                    if (null != captureUri) {
                        handleCapturedVideo(captureUri);
                    }
                }
                break;
            case REQUEST_GALLERY_VIDEO:
                // Gallery video results need a non-null intent; its data URI goes through the same
                // handling as the system picker result.
                if (resultCode == RESULT_OK && data != null) {
                    handleVideoFromGallery(data.getData());
                }
                break;
        }
    }

    /**
     * Resets fromCamera, mediaPath and videoUri for a new capture. EXTRA_OUTPUT is supplied only
     * when the system photo picker is unavailable; otherwise the camera app picks the location and
     * returns its URI.
     */
    private void launchVideoCamera() {
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File videoFile = null;
        Uri outputUri = null;

        try {
            videoFile = createVideoTempFile();
            outputUri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider", videoFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The write grant lets the camera app write to the FileProvider URI when one is supplied.
        videoCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        fromCamera = true;
        mediaPath = null;
        videoUri = null;
        if (null != outputUri && !AppUtils.isPhotoPickerAvailable()) {
            videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            videoUri = outputUri;
            mediaPath = videoFile.getAbsolutePath();

        }

        // Nothing starts if no app handles video capture, and the temp file created above stays
        // empty.
        if (videoCaptureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(videoCaptureIntent, REQUEST_VIDEOCAPTURE);
        }
    }

    /**
     * Every capture creates a new empty .mp4 file for tempPath. A videoUri set at launch (the
     * EXTRA_OUTPUT case) keeps its path; otherwise the returned URI is adopted and resolved to a
     * path.
     */
    private void handleCapturedVideo(Uri videoUri1) {
        try {
            fromCamera = true;
            File videoFile = createVideoTempFile();
            tempPath = videoFile.getAbsolutePath();
            if (null == videoUri) {
                videoUri = videoUri1;
                mediaPath = FilePathResolver.getPath(this, videoUri);
            }
            setMediaPreview(videoUri, mediaPath);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The item order (0 capture, 1 library, 2 cancel) must match the switch in
     * onVideoSourceChosen.
     */
    private void showVideoSourceDialog() {
        final CharSequence[] items = new CharSequence[]{
                getString(R.string.capture_video),
                getString(R.string.choose_video_from_library),
                getString(R.string.cancel_title_case)
        };
        new AlertDialog.Builder(hostActivity)
                .setTitle(R.string.add_video_msg)
                .setItems(items, this::onVideoSourceChosen)
                .show();
    }

    private void onVideoSourceChosen(DialogInterface dialog, int item) {
        switch (item) {
            case 0:
                if (AppUtils.hasCameraPermission(hostActivity)) {
                    launchVideoCamera();
                } else {
                    AppUtils.requestCameraPermission(hostActivity, REQUEST_CAMERA_VIDEO_PERMISSION);
                }
                break;
            case 1:
                // Uses the same storage-level rule as photos. Permission results come back under
                // REQUEST_STORAGE_VIDEO_PERMISSION, so the video picker, not the photo picker, is
                // relaunched.
                int permission = AppUtils.getStoragePermissionLevel(hostActivity);
                if (permission == 1 || permission == 2) {
                    launchVideoPicker(permission == 2);
                } else {
                    AppUtils.requestStoragePermission(hostActivity, REQUEST_STORAGE_VIDEO_PERMISSION);
                }
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void launchVideoPicker(boolean canUseVisualPicker) {
        if (AppUtils.isPhotoPickerAvailable() && canUseVisualPicker) {
            videoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                    .build());
        } else {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setType("video/*");
            startActivityForResult(
                    Intent.createChooser(pickPhoto, getString(R.string.select_file_msg)),
                    REQUEST_GALLERY_VIDEO);
        }
    }

    /**
     * A null uri means the picker was dismissed without a choice.
     */
    private void onVideoPicked(Uri uri) {
        if (uri != null) {
            System.out.println("VideoPicker: Selected URI: " + uri);
            handleVideoFromGallery(uri);
        } else {
            System.out.println("VideoPicker: No media selected");
        }
    }

    /**
     * The file path is resolved first, because support is judged by isSupportedVideo on the path.
     * Accepted videos clear fromCamera, which makes startUpload send a file URI built from
     * mediaPath. Unsupported files show a message and leave the previous video in place.
     */
    private void handleVideoFromGallery(Uri videoUri1) {
        try {
            String videoPath = FilePathResolver.getPath(this, videoUri1);
            System.out.println("videoSelectedFromGallery: path:" + videoPath);
            if (AppUtils.isSupportedVideo(ContributeActivity.this, videoPath)) {
                fromCamera = false;
                File videoFile = createVideoTempFile();
                tempPath = videoFile.getAbsolutePath();
                videoUri = videoUri1;
                mediaPath = videoPath;
                setMediaPreview(videoUri, mediaPath);
            } else {
                AppUtils.showMessage(ContributeActivity.this, getResources().getString(R.string.msg_unsupported_media_format));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is shown when the path is null. The thumbnail from AppUtils.getVideoThumbnail is
     * shrunk through resizeBitmap(bitmap, 100, 120) before display.
     */
    private void setMediaPreview(Uri videoUri, String videoPath) {
        if (null != videoPath) {
            try {
                Bitmap bitmap = AppUtils.getVideoThumbnail(ContributeActivity.this,
                        videoUri, videoPath);
                if (null != bitmap) {
                    binding.videoPreview.destroyDrawingCache();
                    binding.videoPreview.setImageResource(defaultFlag);
                    binding.videoPreview.setImageBitmap(AppUtils.resizeBitmap(bitmap, 100, 120));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the image through a read-only descriptor from the content resolver, caps the width
     * at 720 with proportional height, and compresses it to JPEG quality 85 in memory. For
     * example, 2000x1500 gives 720x540 and 500x400 stays 500x400. The file at imagePath is not
     * rewritten on this path.
     */
    private byte[] readResizedImageBytes(Uri uri) {
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = getContentResolver().
                    openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int newWidth;
        if (bitmap.getWidth() > 720) {
            newWidth = 720;

        } else {
            newWidth = bitmap.getWidth();
        }
        int newHeight = (newWidth * bitmap.getHeight()) / bitmap.getWidth();
        Bitmap scaled = AppUtils.resizeBitmap(bitmap, newHeight, newWidth);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        if (!scaled.isRecycled()) {
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        byte[] data = outputStream.toByteArray();
        bitmap.recycle();
        return data;
    }

    private void enableNextButton() {
        binding.submitButton.setEnabled(true);
    }

    /**
     * Submit is disabled for 4000 ms so repeated taps cannot start two submissions. Exceptions
     * thrown during validation, such as parseInt on a digit string too long for an int, are caught
     * and logged here without a message.
     */
    private void onSubmitRecipeClicked(View v) {
        binding.submitButton.setEnabled(false);
        new Handler().postDelayed(this::enableNextButton, 4000);
        try {
            validateRecipeForm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast: a name; a cooking time
     * that is empty or a positive whole number; servings that are empty or 1 to 8; at least one
     * ingredient; and at least one stored step. A signed-in user submits at once, while others are
     * offered login when a network is available.
     */
    public void validateRecipeForm() {
        if (!binding.recipeNameInput.getText().toString().trim().equalsIgnoreCase("")) {
            if (binding.cookingTimeInput.getText().toString().trim().equalsIgnoreCase("") ||
                    (isNumeric(binding.cookingTimeInput.getText().toString().trim()) && Integer.parseInt(binding.cookingTimeInput.getText().toString()) > 0)) {
                if (binding.servingsInput.getText().toString().trim().equalsIgnoreCase("") ||
                        (isNumeric(binding.servingsInput.getText().toString().trim()) && Integer.parseInt(binding.servingsInput.getText().toString()) > 0
                                && Integer.parseInt(binding.servingsInput.getText().toString()) <= 8 )) {

                    if (null != ingredients && ingredients.size() > defaultFlag) {
                        // Steps are read back from the database here, so rows added in either form
                        // count, and this list is what the ingredient check and the request use.
                        steps = RecipeDatabase.getInstance(ContributeActivity.this).
                                getMethodDescriptions();
                        if (null != steps && steps.size() > defaultFlag) {
                            if (UserSession.getCurrentUser() != null) {
                                // The result code is set before the ingredient check, so it is in
                                // place even if the user then cancels the missing-ingredient
                                // dialog.
                                setResult(713);
                                checkIngredientsAndSubmit();
                            } else {
                                if (AppUtils.isNetworkAvailable(ContributeActivity.this, true)) {
                                    showLoginDialog(true, getString(R.string.contribute_login_msg),
                                            null, true, true, false,
                                            new LoginCallback() {
                                                @Override
                                                public void start() {
                                                }

                                                @Override
                                                public void onStepFinished(int errorCode, int msgID) {
                                                }

                                                @Override
                                                public void onLoginFailed() {
                                                }

                                                @Override
                                                public void onLoginSuccess() {
                                                    if (hostActivity != null) {
                                                        AnalyticsTracker.getInstance(hostActivity).logCategoryEvent(
                                                                "login_behaviour", "Firebase login", "from contribute");
                                                        final ProgressDialog progressDialog = new ProgressDialog(hostActivity);
                                                        progressDialog.setMessage(getString(R.string.loading_data));
                                                        progressDialog.show();
                                                        System.out.println("Contribute login success call");
                                                        // After a successful login a progress dialog stays
                                                        // up for 5000 ms before the blocked-user check. An
                                                        // unblocked user goes straight to
                                                        // checkIngredientsAndSubmit. When the callback
                                                        // reports isBlocked equal to 1, the activity
                                                        // finishes.
                                                        new Handler().postDelayed(() -> {

                                                            progressDialog.dismiss();
                                                            System.out.println("Contribute login success call delay");


                                                            if (AppUtils.isUserNotBlocked(hostActivity,
                                                                    isBlocked -> {
                                                                        System.out.println("Contribute login user blocked click");
                                                                        if (isBlocked == 1) {
                                                                            hostActivity.finish();
                                                                        }
                                                                    })) {
                                                                System.out.println("Contribute login: user not blocked");
                                                                checkIngredientsAndSubmit();
                                                            } else {
                                                                System.out.println("Contribute login user blocked");
                                                            }
                                                        }, 5000);
                                                    }
                                                }
                                            }
                                    );
                                }
                            }

                        } else {
                            AppUtils.showToast(ContributeActivity.this,
                                    R.string.add_atleast_one_preparation_step_msg);
                        }
                    } else {
                        AppUtils.showToast(ContributeActivity.this, R.string.add_atleast_one_ingredient_msg);
                    }
                } else {
                    AppUtils.showToast(ContributeActivity.this, R.string.enter_valid_servings);
                }
            } else {
                AppUtils.showToast(ContributeActivity.this, R.string.enter_valid_cooking_time);
            }
        } else {
            AppUtils.showToast(ContributeActivity.this,
                    R.string.please_enter_the_name_recipe_contribution_msg);
        }
    }

    /**
     * Counts the ingredients whose trimmed, lower-cased name appears as a substring of some step
     * description; the break counts each ingredient at most once. With ingredients "salt" and
     * "oil" and the single step "boil salt water", both match, because "boil" contains "oil".
     */
    private void checkIngredientsAndSubmit() {
        int flag = 0;
        if (null != ingredients && ingredients.size() > defaultFlag) {
            for (Ingredient ingredient : (List<Ingredient>) ingredients) {
                for (Object step :
                        steps) {
                    PreparationStep preparationStep = (PreparationStep) step;
                    if (preparationStep.getDescription().toLowerCase().contains(ingredient.getName().trim()
                            .toLowerCase())) {
                        flag++;
                        break;
                    }
                }
            }
        }

        // When any ingredient is unmatched, the dialog shows how many are missing. The user can
        // then submit anyway or dismiss the dialog to add more steps.
        if (flag == ingredients.size()) {
            submitRecipe();
        } else {

            new AlertDialog.Builder(hostActivity)
                    .setMessage((ingredients.size() - flag) + " " + getString(R.string.ingredient_missing_in_contribution1))
                    .setPositiveButton(R.string.contribute_button_text, (dialog, which) -> submitAnyway(dialog, which))
                    .setNegativeButton(R.string.add_text_button_personalize, (dialog, which) -> dismissDialogOnCancel(dialog, which))
                    .show();
        }
    }

    private void submitRecipe() {
        ContributionItem recipe = buildRecipeRequest();
        startUpload(recipe);

    }

    /**
     * Saves the submit text colors so a failure can restore them, and locks submit and both media
     * views for the rest of the upload. The progress dialog is created here but shown only when
     * compression starts.
     */
    private void startUpload(ContributionItem contribution) {
        final ColorStateList submitTextColors = binding.submitButton.getTextColors();
        binding.submitButton.setTextColor(ContextCompat.getColor(ContributeActivity.this, R.color.gray));
        binding.submitButton.setEnabled(false);
        binding.recipePhoto.setEnabled(false);
        binding.videoPreview.setEnabled(false);
        ArrayList<ContributionItem> contributionArrayList = new ArrayList<>();
        contributionArrayList.add(contribution);
        uploading = false;
        progressDialog = new ProgressDialog(hostActivity);
        progressDialog.setMessage(getString(R.string.video_compressing));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(ContributeActivity.this::onProgressCancel);
        AnalyticsTracker.getInstance(hostActivity).logEvent("Contribute submitted");
        AnalyticsTracker.getInstance(hostActivity).logCategoryEvent("user_contribution", "Review Contribution",
                "Contribution Added");
        AnalyticsTracker.getInstance(hostActivity).logCategoryEvent("user_contribution",
                "Review Contribution", "Contribution Added" + (UserSession.isGuest()
                        ? " by guest" : " by primary"));

        Intent intent = new Intent(hostActivity,
                UploadContributionToFirebaseService.class);
        System.out.println("compressAndUploadContribution: videoPath:" + mediaPath);
        // mediaPath may be null when no video was chosen. A camera video with a known URI sends
        // the URI as a string; a gallery video sends a file Uri built from mediaPath, so the
        // extra's type differs between the two cases.
        intent.putExtra("videoInputPath", mediaPath);
        if (fromCamera && null != videoUri) {
            intent.putExtra("videoInputPathUri", videoUri.toString());
        } else if (mediaPath != null) {
            intent.putExtra("videoInputPathUri", Uri.fromFile(new File(mediaPath)));
        }
        UploadContributionToFirebaseService.s(hostActivity,
                intent, contributionArrayList, thumbnailBytes,
                new CompressionCallback() {
                    @Override
                    public void onUploadComplete() {
                        System.out.println("Contribution task finished");

                        if (hostActivity != null) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            onUploadFinished();
                        }
                    }

                    @Override
                    public void onCompressionProgress(float v) {
                        // Progress below 1 is ignored, and other values are rounded into the
                        // message, e.g. 42.6 shows as 43%.
                        if (hostActivity != null && progressDialog != null && v >= 1f) {

                            progressDialog.setMessage(getString(R.string.video_compressing) + ": " + Math.round(v) + "%");
                        }
                    }

                    @Override
                    public void onCompressionStart() {
                        if (hostActivity != null) {
                            uploading = true;

                            if (progressDialog != null) {
                                // Showing the dialog is posted to the UI thread, so this callback
                                // may be invoked from another thread.
                                runOnUiThread(() -> progressDialog.show());
                            }
                        }
                        System.out.println("Video compress started");
                    }

                    @Override
                    public void onCompressionComplete() {
                        if (hostActivity != null) {
                            uploading = false;

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (uploadDialog != null && uploadDialog.isShowing()) {
                                uploadDialog.dismiss();
                            }
                        }

                        System.out.println("Video compress success");
                    }

                    @Override
                    public void onUploadFail(Exception e) {
                        System.out.println("Video Upload fail");
                        if (hostActivity != null) {
                            // On failure the UI thread unlocks the inputs, restores the saved text
                            // colors and shows the exception's localized message when there is
                            // one, so the user can retry.
                            runOnUiThread(() -> {
                                uploading = false;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                if (uploadDialog != null && uploadDialog.isShowing()) {
                                    uploadDialog.dismiss();
                                }
                                binding.submitButton.setTextColor(submitTextColors);
                                binding.submitButton.setEnabled(true);
                                binding.recipePhoto.setEnabled(true);
                                binding.videoPreview.setEnabled(true);
                                if (e != null && e.getLocalizedMessage() != null) {
                                    AppUtils.showMessage(ContributeActivity.this, e.getLocalizedMessage());
                                }
                            });
                        }
                    }

                    @Override
                    public void onUploadProgress(int progressPercentage) {
                        System.out.println("Contribute upload progress:"
                                + Math.round(progressPercentage) + "%");
                    }
                });
    }

    /**
     * Each ingredient becomes "name|quantity|unit", with "|note" added only for a non-empty note;
     * for example "Rice|2|cups". Steps are trimmed and joined by "|", so ["Boil water", "Add
     * rice"] gives "Boil water|Add rice". Empty servings or cooking time become 0.
     */
    private ContributionItem buildRecipeRequest() {

        List<String> ingredientsList = new ArrayList<>();
        if (null != ingredients && ingredients.size() > defaultFlag) {
            for (Ingredient ingredient : (List<Ingredient>) ingredients) {
                StringBuilder string = new StringBuilder();
                string.append(ingredient.getName()).append("|")
                        .append(ingredient.getQuantity()).append("|")
                        .append(ingredient.getUnit());
                if (null == ingredient.getNote() ||
                        ingredient.getNote().equals("")) {
                } else {
                    string.append("|").append(ingredient.getNote());
                }
                ingredientsList.add(string.toString());
            }
        }

        StringBuilder string = new StringBuilder();
        for (int i = 0; i < steps.size(); i++) {

            if (i > 0) {
                string.append("|");
            }
            string.append(((PreparationStep) steps.get(i)).getDescription().trim());
        }
        ContributionItem recipe = new ContributionItem();
        recipe.setAppCode("cc");
        recipe.setPlatform("cc");
        recipe.setTimestamp(String.valueOf(System.currentTimeMillis()));
        recipe.setAppName(getString(R.string.app_name_english_sort));
        recipe.setAppId("927");
        recipe.setUserId(UserSession.getUserId(hostActivity));
        recipe.setStatus(defaultFlag);
        recipe.setRecipeName(binding.recipeNameInput.getText().toString().trim());
        recipe.setServings(binding.servingsInput.getText().toString().equalsIgnoreCase("") ?
                defaultFlag : Integer.parseInt(binding.servingsInput.getText().toString()));
        recipe.setCookingTime(binding.cookingTimeInput.getText().toString().equalsIgnoreCase("") ? defaultFlag :
                Integer.parseInt(binding.cookingTimeInput.getText().toString()));
        // The ingredient list, image path and video path are set only when non-empty, so absent
        // values stay unset on the item.
        if (ingredientsList.size() > defaultFlag) {
            recipe.setIngredients(ingredientsList);
        }

        recipe.setSteps(string.toString());
        // The language comes from the stored app locale and defaults to "en".
        recipe.setLanguage(prefs7.getString("sp_selected_app_language_locale", "en"));
        if (null != imagePath && !imagePath.equalsIgnoreCase("")) {
            recipe.setImagePath(imagePath);
        }
        if (null != tempPath && !tempPath.equalsIgnoreCase("")) {
            recipe.setVideoPath(tempPath);
        }
        return recipe;
    }

    private void submitAnyway(DialogInterface dialog, int which) {
        submitRecipe();
    }

    private static void dismissDialogOnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when servings, name and cooking time are all empty and no ingredient
        // was added; with an empty cooking time, isNumeric is false, so the bracketed clause
        // holds. Stored steps are not checked. Anything else asks for confirmation before
        // discarding.
        if (binding.servingsInput.getText().toString().trim().equalsIgnoreCase("") &&
                binding.recipeNameInput.getText().length() <= defaultFlag &&
                binding.cookingTimeInput.getText().toString().trim().equalsIgnoreCase("") &&
                ingredients.size() <= defaultFlag &&
                (!isNumeric(binding.cookingTimeInput.getText().
                        toString().trim()) || Integer.parseInt(binding.cookingTimeInput.getText().toString())
                        <= defaultFlag ||
                !isNumeric(binding.servingsInput.getText().
                        toString().trim()) || Integer.parseInt(binding.servingsInput.getText().toString())
                        <= defaultFlag || Integer.parseInt(binding.servingsInput.getText().toString())
                        > 8)) {

            super.onBackPressed();
        } else {
            new AlertDialog.Builder(ContributeActivity.this).
                    setMessage(R.string.you_will_loose_all_the_unsaved_data_do_you_want_to_quit_msg).
                    setCancelable(true).
                    setPositiveButton(R.string.yes, (dialog, which) -> onConfirmBack(dialog, which)).
                    setNegativeButton(R.string.not_now, (dialog, which) -> dismissDialogOnStay(dialog, which)).show();
        }
    }

    /**
     * Stored steps are cleared before leaving, so they are not carried over to the next
     * contribution.
     */
    private void onConfirmBack(DialogInterface dialog, int which) {
        RecipeDatabase.getInstance(ContributeActivity.this).clearMethodDescriptions();
        ContributeActivity.super.onBackPressed();
    }

    private static void dismissDialogOnStay(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Accepts an optional leading minus followed by ASCII digits only; '/' and ':' are the
     * characters on either side of '0' to '9'. "12" and "-3" pass, while "", "-" and "1.5" fail.
     * There is no length limit, so a passing string can still overflow Integer.parseInt.
     */
    public boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        int sz = str.length();
        if (sz == defaultFlag) {
            return false;
        }
        int i = defaultFlag;
        if (str.charAt(i) == '-') {
            if (sz == 1) {
                return false;
            }
            i++;
        }
        for (; i < sz; i++) {
            if ((str.charAt(i) <= '/' || str.charAt(i) >= ':')) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Only the first grant result is examined. When it is granted, the camera launches
                // right away, continuing the choice the user made in the dialog.
                if (grantResults.length > defaultFlag && grantResults[defaultFlag] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    // The denial dialog appears only when AppUtils.shouldShowPermissionDialog
                    // allows it; photo and video requests share the same key for each permission
                    // type.
                    if (AppUtils.shouldShowPermissionDialog()) {
                        AppUtils.showPermissionDeniedDialog(hostActivity,
                                "camera_permission_deny_count",
                                R.string.permission_camera_msg, R.drawable.camera_fab);
                    }
                }
                break;
            case REQUEST_STORAGE_PERMISSION: {
                // The grant results are reduced to the same levels used in onPhotoSourceChosen, so
                // level 2 again permits the visual picker.
                int permission = AppUtils.getStorageGrantLevel(grantResults);
                if (permission == 1 || permission == 2) {
                    launchPhotoPicker(permission == 2);
                } else {
                    if (AppUtils.shouldShowPermissionDialog()) {
                        AppUtils.showPermissionDeniedDialog(hostActivity,
                                "storage_permission_deny_count",
                                R.string.permission_storage_msg, R.drawable.icn_storage_icon);
                    }
                }
                break;
            }

            case REQUEST_CAMERA_VIDEO_PERMISSION:
                if (grantResults.length > defaultFlag && grantResults[defaultFlag] == PackageManager.PERMISSION_GRANTED) {
                    launchVideoCamera();
                } else {
                    if (AppUtils.shouldShowPermissionDialog()) {
                        AppUtils.showPermissionDeniedDialog(hostActivity,
                                "camera_permission_deny_count",
                                R.string.permission_camera_msg, R.drawable.camera_fab);
                    }
                }
                break;

            case REQUEST_STORAGE_VIDEO_PERMISSION:
                int permission = AppUtils.getStorageGrantLevel(grantResults);
                if (permission == 1 || permission == 2) {
                    launchVideoPicker(permission == 2);
                } else {
                    if (AppUtils.shouldShowPermissionDialog()) {
                        AppUtils.showPermissionDeniedDialog(hostActivity,
                                "storage_permission_deny_count",
                                R.string.permission_storage_msg, R.drawable.icn_storage_icon);
                    }
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * "Upload in background" runs the same success path as a finished upload, which finishes this
     * activity 300 ms later.
     */
    private void onUploadInBackground(DialogInterface dialog, int which) {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
            AppUtils.showToast(hostActivity, R.string.video_upload_in_progress_behavior_msg);
        }
        onUploadFinished();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * "Wait" shows the progress dialog again after the back key cancelled it.
     */
    private void onShowProgress(DialogInterface dialog, int which) {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Success path: it wipes the stored steps, thanks the user, sets the guest-login flag,
     * advances the review counter, and finishes after 300 ms.
     */
    private void onUploadFinished() {

        RecipeDatabase.getInstance(hostActivity).clearMethodDescriptions();
        AppUtils.showToast(hostActivity, R.string.your_contribution_has_been_made_successfully);
        prefs7.edit()
                .putBoolean("sp_guest_login_show", true).apply();
        updateReviewCounter();
        new Handler().postDelayed(() -> ContributeActivity.this.finish(), 300);
    }

    /**
     * The progress dialog ignores outside touches but can be cancelled with back. During
     * compression the user chooses between waiting and continuing in the background; otherwise the
     * dialog just closes.
     */
    private void onProgressCancel(DialogInterface dialog) {
        if (uploading) {
            AlertDialog.Builder alertBuilder =
                    new AlertDialog.Builder(hostActivity);
            alertBuilder.setMessage(R.string.video_upload_in_progress_msg)
                    .setPositiveButton(R.string.upload_wait,
                            (dialog1, which) -> onShowProgress(dialog1, which))
                    .setNegativeButton(R.string.upload_background,
                            (dialog12, which) -> onUploadInBackground(dialog12, which))
                    .setCancelable(false);
            uploadDialog = alertBuilder.create();
            uploadDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * A missing counter (-1) counts as the first run: a review is requested and 0 is stored. After
     * that the counter goes 1, 2, 3, and on reaching 4 it requests a review and resets to 0.
     * Reviews are therefore requested on the 1st, 5th, 9th and later contributions at the same
     * spacing.
     */
    private void updateReviewCounter() {
        int flagValue = prefs7.getInt("sp_inapp_review_new_contribute_counter", -1);
        boolean isFirstRun = false;
        if (flagValue == -1) {
            isFirstRun = true;
            flagValue = 0;
        }
        ++flagValue;
        if (isFirstRun || flagValue == 4) {
            flagValue = 0;
            requestInAppReview(ContributeActivity.this, "New contribute");

        }
        prefs7.edit().putInt("sp_inapp_review_new_contribute_counter", flagValue).apply();
    }

    /**
     * Shows the ingredient entry form with the next button and hides the steps area and the
     * change-type button. The units adapter is rebuilt from the database on every call.
     */
    private void showPreparationStepForm() {
        binding.nextButton.setVisibility(View.VISIBLE);
        binding.submitButton.setVisibility(View.GONE);
        binding.ingredientNameInput.requestFocus();
        binding.ingredientFormLayout.setVisibility(View.VISIBLE);
        binding.stepsFormLayout.setVisibility(View.GONE);
        binding.ingredientsIndicator.setVisibility(View.VISIBLE);
        binding.stepsIndicator.setVisibility(View.INVISIBLE);
        binding.changeTypeButton.setVisibility(View.GONE);
        List unitsList = RecipeDatabase.getInstance(ContributeActivity.this).getUnits();
        ArrayAdapter unitAdapter =
                new ArrayAdapter(ContributeActivity.this, R.layout.one_item_unit,
                        unitsList.toArray());
        binding.ingredientUnitInput.setAdapter(unitAdapter);
    }

    /**
     * Every entry point into the steps area passes through here; with no ingredients it only shows
     * a toast. The pickMode switch then decides which sub-layout is visible and whether submit is
     * enabled.
     */
    private void refreshLayoutForMode() {
        if (null != ingredients && ingredients.size() > defaultFlag) {
            binding.ingredientsIndicator.setVisibility(View.INVISIBLE);
            binding.stepsIndicator.setVisibility(View.VISIBLE);
            binding.ingredientFormLayout.setVisibility(View.GONE);
            binding.stepsFormLayout.setVisibility(View.VISIBLE);
            binding.nextButton.setVisibility(View.GONE);
            binding.submitButton.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(hostActivity);
            switch (pickMode) {
                case INGREDIENT_FORM:
                    // In chooser mode submit stays disabled until the user picks steps or method.
                    binding.typeChooserLayout.setVisibility(View.VISIBLE);
                    binding.stepsLayout.setVisibility(View.GONE);
                    binding.methodLayout.setVisibility(View.GONE);
                    binding.changeTypeButton.setVisibility(View.GONE);
                    binding.videoLayout.setVisibility(View.GONE);
                    binding.submitButton.setEnabled(false);
                    break;
                case STEP_FORM:
                    binding.typeChooserLayout.setVisibility(View.GONE);
                    binding.stepsLayout.setVisibility(View.VISIBLE);
                    binding.methodLayout.setVisibility(View.GONE);
                    binding.changeTypeButton.setVisibility(View.VISIBLE);
                    binding.submitButton.setEnabled(true);
                    binding.videoLayout.setVisibility(View.VISIBLE);
                    // The suggestions are rebuilt on every entry, so ingredients added since the
                    // last visit appear in the step ingredient dropdown.
                    populateDropdownAdapters();
                    break;

                case METHOD_FORM:
                    binding.typeChooserLayout.setVisibility(View.GONE);
                    binding.stepsLayout.setVisibility(View.GONE);
                    binding.methodLayout.setVisibility(View.VISIBLE);
                    binding.changeTypeButton.setVisibility(View.VISIBLE);
                    binding.methodStepInput.requestFocus();
                    binding.videoLayout.setVisibility(View.VISIBLE);
                    binding.submitButton.setEnabled(true);
                    break;

                default:
                    break;
            }
        } else {
            AppUtils.showToast(ContributeActivity.this, R.string.add_atleast_one_ingredient_msg);
        }
    }

    /**
     * Fills the three step dropdowns: ingredient names from the current list, quantities loaded in
     * initViews, and action times from a string array resource.
     */
    private void populateDropdownAdapters() {
        binding.stepIngredientInput.requestFocus();
        if (ingredients != null) {
            List nameList = new ArrayList();
            for (Object ingredient :
                    ingredients) {
                Ingredient ingredient1 = (Ingredient) ingredient;
                nameList.add(ingredient1.getName());
            }
            ArrayAdapter ingredientAdapter =
                    new ArrayAdapter(ContributeActivity.this,
                            R.layout.one_item_ingredient_add, nameList.toArray());
            binding.stepIngredientInput.setAdapter(ingredientAdapter);
        }
        if (quantities != null) {
            ArrayAdapter quantitiesArrayAdapter = new ArrayAdapter
                    (ContributeActivity.this, R.layout.one_item_ingredient_add, quantities.toArray());
            binding.stepQuantityInput.setAdapter(quantitiesArrayAdapter);
        }
        String[] names = getResources().getStringArray(R.array.action_time_array);
        if (null != names) {

            ArrayAdapter actionTimeAdapter = new ArrayAdapter
                    (ContributeActivity.this, R.layout.one_item_ingredient_add, names);
            binding.actionTimeInput.setAdapter(actionTimeAdapter);
        }
    }

    /**
     * Builds a new cursor adapter over the stored descriptions, binding the "description" column
     * to R.id.description with R.id.swap passed as a view id. Both drag lists read the same table;
     * the flag chooses the target list and is passed to the adapter.
     */
    public void refreshStepList(boolean isIngredient) {
        ShoppingListAdapter lstAdapter1;
        lstAdapter1 = new ShoppingListAdapter(
                ContributeActivity.this, R.layout.one_item_preparation_step_contribute,
                RecipeDatabase.getInstance(ContributeActivity.this).getMethodDescriptionCursor(),
                new String[]{"description"},
                new int[]{R.id.description}, R.id.swap, isIngredient);
        if (isIngredient) {
            binding.stepsDragList.setDragNDropAdapter(lstAdapter1);
        } else {
            binding.methodDragList.setDragNDropAdapter(lstAdapter1);
        }
    }

    /**
     * Reads ingredient names from the database in doInBackground, then attaches them as
     * suggestions for the ingredient name field in onPostExecute.
     */
    private class IngredientNameLoadTask extends BackgroundTask {
        private final Context context;
        private List ingredientNames;

        public IngredientNameLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void doInBackground() {
            ingredientNames = RecipeDatabase.getInstance(context).getIngredientNames();

        }

        @Override
        protected void onPostExecute() {

            ArrayAdapter adapter = new ArrayAdapter(hostActivity,
                    R.layout.one_item_ingredient_add, ingredientNames.toArray());
            binding.ingredientNameInput.setAdapter(adapter);
        }
    }

    // dropdown focus listeners
    private void onServingsFocusChanged(View view, boolean hasFocus) {
        // Each focus handler waits briefly before opening or closing its field's suggestion list,
        // so the list opens on focus without any typing.
        new Handler().postDelayed(() -> toggleServingsDropdown(hasFocus), 100);
    }

    private void toggleServingsDropdown(boolean hasFocus) {
        if (hasFocus) {
            binding.servingsInput.showDropDown();
        } else {
            binding.servingsInput.dismissDropDown();
        }
    }

    private void onNameFocusChanged(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> toggleNameDropdown(hasFocus), 100);
    }

    private void toggleNameDropdown(boolean hasFocus) {
        if (hasFocus) {
            binding.ingredientNameInput.showDropDown();
        } else {
            binding.ingredientNameInput.dismissDropDown();
        }
    }

    private void onUnitFocusChanged(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> toggleUnitDropdown(hasFocus), 100);
    }

    private void toggleUnitDropdown(boolean hasFocus) {
        if (hasFocus) {
            binding.ingredientUnitInput.showDropDown();
        } else {
            binding.ingredientUnitInput.dismissDropDown();
        }
    }

    /**
     * Choosing the "as required" unit, either localized or in English, fills the quantity with
     * "0", which satisfies the three-field check in onAddIngredientClicked.
     */
    private void onUnitItemSelected(AdapterView parent, View view, int position, long id) {
        if (binding.ingredientUnitInput.getText().toString().trim().equalsIgnoreCase(getString(R.string.as_required_unit)) ||
                binding.ingredientUnitInput.getText().toString().trim().equalsIgnoreCase("as required")) {
            binding.ingredientQuantityInput.setText("0");
        }
    }

    private void onStepIngredientFocusChanged(View view, boolean hasFocus) {
        // This field waits 200 ms rather than 100 ms, and its toggle catches and logs any
        // exception from the dropdown calls.
        new Handler().postDelayed(() -> toggleStepIngredientDropdown(hasFocus), 200);
    }

    private void toggleStepIngredientDropdown(boolean hasFocus) {
        try {
            if (hasFocus) {
                binding.stepIngredientInput.showDropDown();
            } else {
                binding.stepIngredientInput.dismissDropDown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStepQuantityFocusChanged(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> toggleStepQuantityDropdown(hasFocus), 100);
    }

    private void toggleStepQuantityDropdown(boolean hasFocus) {
        if (hasFocus) {
            binding.stepQuantityInput.showDropDown();
        } else {
            binding.stepQuantityInput.dismissDropDown();
        }
    }

    private void onActionTimeFocusChanged(View view, boolean hasFocus) {
        new Handler().postDelayed(() -> toggleActionTimeDropdown(hasFocus), 100);
    }

    private void toggleActionTimeDropdown(boolean hasFocus) {
        if (hasFocus) {
            binding.actionTimeInput.showDropDown();
        } else {
            binding.actionTimeInput.dismissDropDown();
        }
    }
}
