/*
 * Handles a Firebase message job that carries database changes. It parses an encoded string into
 * update, delete and image-change items and applies them to the recipe database and the image
 * folder. Only if at least one item was found does it show a notification and move the topic
 * subscription. onHandleWork copies intent extras into fields, then processUpdates fills the three
 * lists and sets updateSucceeded, and the later steps read those fields, so the calls must keep
 * that order.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.recipes.db.DbFileManager;
import app.recipes.db.RecipeDatabase;

import model.UpdateItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class FcmUpdateDbIntentService extends JobIntentService {
    private String content;
    private String imageUrl;
    private String notificationId;
    private SharedPreferences preference;
    private String updateData;
    /**
     * Raw lists holding UpdateItem objects; they stay null when the message has no update data.
     */
    private ArrayList updateItems;
    private ArrayList deleteItems;
    private ArrayList imageChangeItems;
    private SharedPreferences.Editor editor;
    /**
     * Set true when any list has items, even if single records fail; it becomes false only when a
     * whole loop throws.
     */
    private boolean updateSucceeded = false;

    /**
     * Builds and posts the notification. It opens the splash screen marked fromGcm, uses the
     * message text as the body, and attaches a downloaded picture when imageUrl is present.
     */
    private void showNotification() {
        NotificationManager mNotifyMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = AppUtils.createSplashIntent(getApplicationContext(), 1);
        notificationIntent.putExtra("fromGcm", true);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, AppUtils.getPendingIntentFlags());
        // Notification channels exist only on Android 8.0 and later; creating a channel whose id
        // already exists does not add a second one.
        if (AppUtils.isAtLeastOreo()) {
            String CHANNEL_ID = "chefchili_app_notifications";// The id of the channel.
            CharSequence name = getResources().getString(R.string.app_name) + " App Notifications";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationChannel.setDescription("General app Notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor));
            notificationChannel.enableVibration(true);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }
        // Must match the channel id above so the notification is posted on that channel.
        String CHANNEL_ID2 = "chefchili_app_notifications";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID2);
        InputStream StrContent=null;
        NotificationCompat.BigPictureStyle s=null;


        try {
            // The picture is downloaded synchronously on the job's worker thread; an IOException
            // is printed and skipped.
            if(AppUtils.isNotEmptyOrNull(imageUrl)) {
                s = new NotificationCompat.BigPictureStyle();
                s.setSummaryText(content);
                StrContent = (InputStream) FirebasePerfUrlConnection.getContent(new URL(imageUrl));
                s.bigPicture(BitmapFactory.decodeStream(StrContent));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Notification notification = null;
        // A builder keeps one style, so setStyle(s) replaces the BigTextStyle set earlier in the
        // chain.
        if(s!=null){
            notification = builder.setSmallIcon(AppUtils.getLogoNotificationIcon())
                    .setContentTitle(getResources().getString(R.string.app_name)).setWhen(0)
                    .setAutoCancel(true).setContentText(getResources().getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor))
                    .setContentIntent(resultPendingIntent).setSound(RingtoneManager.getDefaultUri(2))
                    .setTicker(this.content).setStyle(s).build();
        }
        else {
            notification =  builder.setSmallIcon(AppUtils.getLogoNotificationIcon())
                    .setContentTitle(getResources().getString(R.string.app_name)).setWhen(0)
                    .setAutoCancel(true).setContentText(getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor))
                    .setContentIntent(resultPendingIntent).setSound(RingtoneManager.getDefaultUri(2))
                    .setTicker(content).build();
        }

        notification.flags = 16;
        // Without the notification permission nothing is posted, though the database changes are
        // already applied.
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            // onHandleWork always sets the same id, so a new notification replaces an older one
            // still on screen.
            mNotifyMgr.notify(Integer.parseInt(this.notificationId), notification);
        }


    }


    /**
     * Items are split on "^^", fields on "#@#", and each name from its value on "#$#". For
     * example, "entity_id#$#12#@#table_name#$#t#@#column_name#$#c#@#value#$#v#@#action#$#update"
     * yields one update item. A later field with the same name overwrites an earlier one. An item
     * with no recognized action is dropped.
     */
    private void processUpdates(Context context) {
        if (updateData != null && !updateData.equalsIgnoreCase("")) {
            updateItems = new ArrayList();
            deleteItems = new ArrayList();
            imageChangeItems = new ArrayList();
            String[] allUpdateItems = updateData.split("\\^\\^");
            for (int i = 0; i < allUpdateItems.length; i++) {
                String[] eachUpdate = allUpdateItems[i].split("#@#");
                boolean isUpdate = false;
                boolean isDelete = false;
                boolean isImageChange = false;
                UpdateItem updateItem = new UpdateItem();
                for (int j = 0; j < eachUpdate.length; j++) {
                    // The limit -1 keeps an empty value, so "value#$#" still gives two parts, with
                    // "" as the value.
                    String[] entityParameter = eachUpdate[j].split("#\\$#", -1);
                    // A field with no "#$#" separator is ignored.
                    if (entityParameter.length < 2) {
                        continue;
                    }
                    String entityParameterName = entityParameter[0];
                    String entityParameterValue = entityParameter[1];
                    if ("entity_id".equalsIgnoreCase(entityParameterName)) {
                        updateItem.setEntityId(entityParameterValue);
                    } else if ("table_name".equalsIgnoreCase(entityParameterName)) {
                        updateItem.setTableName(entityParameterValue);
                    } else if ("column_name".equalsIgnoreCase(entityParameterName)) {
                        updateItem.setColumnName(entityParameterValue);
                    } else if ("value".equalsIgnoreCase(entityParameterName)) {
                        updateItem.setValue(entityParameterValue);
                    } else if ("action".equalsIgnoreCase(entityParameterName)) {
                        if ("update".equalsIgnoreCase(entityParameterValue)) {
                            isUpdate = true;
                        } else if ("delete".equalsIgnoreCase(entityParameterValue)) {
                            isDelete = true;
                        } else if ("imagechange".equalsIgnoreCase(entityParameterValue)) {
                            isImageChange = true;
                        }
                    }
                }
                // If one item lists several actions, update wins over delete, and delete wins over
                // imagechange.
                if (isUpdate) {
                    updateItems.add(updateItem);
                } else if (isDelete) {
                    deleteItems.add(updateItem);
                } else if (isImageChange) {
                    imageChangeItems.add(updateItem);
                }
            }
        }
        // When updateData was null or empty the lists are still null, so nothing runs and
        // updateSucceeded stays false.
        if (updateItems != null && updateItems.size() > 0) {
            updateSucceeded = true;
            try {
                for (int i = 0; i < updateItems.size(); i++) {
                    String entityId = ((UpdateItem) updateItems.get(i)).getEntityId();
                    String tableName = ((UpdateItem) updateItems.get(i)).getTableName();
                    String columnName = ((UpdateItem) updateItems.get(i)).getColumnName();
                    String value = ((UpdateItem) updateItems.get(i)).getValue();
                    try {
                        // An update needs all four fields; each is trimmed before the database
                        // call, and a failing record does not stop the loop.
                        if (entityId != null && tableName != null && columnName != null && value != null) {
                            RecipeDatabase.getInstance(context).updateRecord(tableName.trim(), entityId.trim(), columnName.trim(), value.trim());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                updateSucceeded = false;
            }
        }
        if (deleteItems != null && deleteItems.size() > 0) {
            updateSucceeded = true;
            try {
                for (int i = 0; i < deleteItems.size(); i++) {
                    String entityId = ((UpdateItem) deleteItems.get(i)).getEntityId();
                    String tableName = ((UpdateItem) deleteItems.get(i)).getTableName();
                    try {
                        if (entityId != null && tableName != null) {
                            // Removes the database row first, then asks DbFileManager to delete
                            // the file named by the table name; each step has its own catch, so
                            // one failing does not skip the other.
                            RecipeDatabase.getInstance(context).deleteRecipe(tableName.trim(), entityId.trim());
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    try {
                        if (entityId != null && tableName != null) {
                            DbFileManager.getInstance(context).deleteFile(tableName.trim());
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            } catch (Exception e5) {
                e5.printStackTrace();
                updateSucceeded = false;
            }
        }
        // For an image change, the file name comes from the message value, or from the database
        // when no value was sent. The local file is deleted only if it exists; no new image is
        // fetched here.
        if (imageChangeItems != null && imageChangeItems.size() > 0) {
            updateSucceeded = true;
            final String imagePath = GlobalApplication.getImagesPath(context);
            try {
                int size = imageChangeItems.size();
                for (int i = 0; i < size; i++) {
                    String entityId = ((UpdateItem) imageChangeItems.get(i)).getEntityId();
                    String tableName = ((UpdateItem) imageChangeItems.get(i)).getTableName();
                    String value =  ((UpdateItem) imageChangeItems.get(i)).getValue();
                    String valueObj = null;
                    try {
                        if(value!=null) {
                            valueObj = value;
                        } else if (entityId != null && tableName != null) {
                            // No file name in the message: look it up in the database
                            valueObj = RecipeDatabase.getInstance(context).getImageById(tableName.trim(), entityId.trim());
                        }
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }

                    try {
                        if (valueObj != null) {
                            // imagePath already ends in "/", so the path has a doubled slash,
                            // which the file system treats as one.
                            final File oldFile = new File(imagePath + "/" + valueObj);
                            if (oldFile.exists()) {
                                oldFile.delete();
                            }
                        }
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                }
            } catch (Exception e6) {
                e6.printStackTrace();
                updateSucceeded = false;
            }
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A null intent does nothing: no parsing and no notification.
        if (intent != null) {
            preference = GlobalApplication.getPreferences(this);
            editor = preference.edit();
            // Applied before any string resource is loaded, so the notification text follows the
            // saved locale.
            AppUtils.applySavedLocale(this);
            try {
                this.notificationId = "927";
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
            this.content = intent.getStringExtra("intent_fcm_message_str");
            this.updateData = intent.getStringExtra("intent_fcm_update_data_body_str");
            this.imageUrl = intent.getStringExtra("imageName");
            String nextReadyTopic = intent.getStringExtra("intent_fcm_next_ready_topic");
            processUpdates(this);
            // The notification and topic move happen only when processUpdates found at least one
            // item.
            if (this.updateSucceeded) {

                // Blank or missing message text means the update is applied silently.
                if (this.content != null && !this.content.trim().equalsIgnoreCase("")) {
                    showNotification();
                }
                try {
                    // Moves both topic pairs to the new suffix. With saved "1.0" and next "1.1",
                    // the device leaves 927.1.0 and and.927.1.0 and joins 927.1.1 and and.927.1.1.
                    // The subscribe calls return tasks that are not awaited.
                    if (nextReadyTopic != null && !nextReadyTopic.equalsIgnoreCase("")) {
                        String currentTopic = "927." + preference.getString("subscribed_topic", "1.0");
                        String nextTopic = "927." + nextReadyTopic;

                        FirebaseMessaging.getInstance().unsubscribeFromTopic(currentTopic);
                        FirebaseMessaging.getInstance().subscribeToTopic(nextTopic);

                        FirebaseMessaging.getInstance().unsubscribeFromTopic("and." + currentTopic);
                        FirebaseMessaging.getInstance().subscribeToTopic("and." + nextTopic);

                        // Saving the new suffix lets FcmRegistrationIntentService rebuild the same
                        // topics on its next run.
                        editor.putString("subscribed_topic", nextReadyTopic).apply();
                    }
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            }
        }
    }

}
