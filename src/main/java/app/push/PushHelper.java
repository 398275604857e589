/*
 * Connects the app to the push SDK's PushManager and turns incoming push payloads into system
 * notifications. Account binding keeps the last alias and the joined tag list in KvStore, so
 * bindPushClient re-sends tags only when they change and unbindAlias can undo the binding.
 * handleMessage parses the payload, may load a large icon, and ends in showNotification.
 * showNotification reserves an id, builds the click intent and the notification, posts it and
 * reports the view. The static lastNotifyTime links successive showNotification calls so that
 * buildNotification can quiet notifications that arrive close together.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import app.prefs.UserSession;
import app.util2.Callback;
import app.util2.DensityUtils;
import app.util2.JsonBuilder;
import app.util2.KvStore;
import app.log.Logger;
import app.util2.UiUtils;
import app.util2.image.ImageLoader;
import app.json.JsonUtils;
import app.location.LocationReporter;
import app.tracking.EventTracker;
import app.util4.ChannelHelper;
import app.events.VideoInviteEntrancePayload;

import cn.lannenia.maybe.bean.PushModel;
import cn.lannenia.maybe.bean.VideoInviteEntranceBean;
import cn.lannenia.maybe.push.UriSchemeProcessActivity;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import cn.lannenia.favo.R;

public class PushHelper {
    public static final String TAG = "c.c.f.c0.b";

    /**
     * Created lazily by getInstance from the caller's application context, never from the context
     * passed in directly.
     */
    public static PushHelper instance;
    public Context context;
    /**
     * Time in milliseconds of the last posted notification. It is 0 until the first one, so the
     * first notification never counts as following closely.
     */
    public static long lastNotifyTime = 0;

    /**
     * Used by the asynchronous image callback in handleMessage; forwards its arguments unchanged
     * to showNotification.
     */
    public static void notifyPush(Context context, String messageID, String taskID, PushModel pushContent, Bitmap largeImage) {
        showNotification(context, messageID, taskID, pushContent, largeImage);
    }

    public PushHelper(Context applicationContext) {
        context = applicationContext;
    }

    public static synchronized PushHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PushHelper(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * 取消绑定alias，并清除已保存的tag
     */
    public static void unbindAlias(Context context) {
        // bindAlias stores an empty string after a failed bind, so only an alias that was bound
        // successfully gets unbound here.
        String alias = KvStore.getString("last_bind_alias");
        if (!TextUtils.isEmpty(alias)) {
            boolean unbound = PushManager.getInstance().unBindAlias(context, alias, true);
            // The stored alias is dropped whether or not the unbind call succeeded.
            KvStore.remove("last_bind_alias");
            if (unbound) {
                Logger.info(TAG, "解绑push成功，alias  = " + alias);
            } else {
                Logger.info(TAG, "解绑push失败 ，alias = " + alias);
            }
        }

        // Clearing the saved tag string makes the next bindPushClient send tags again, because it
        // treats an empty saved value as changed.
        KvStore.remove("last_bind_tag");
        KvStore.remove("last_push_client_id");
    }


    /**
     * 绑定alias，tag有变化时重新绑定tag
     */
    public synchronized void bindPushClient(String userId) {
        // An empty userId skips the alias, but tags are still checked and updated.
        if (!TextUtils.isEmpty(userId)) {
            bindAlias(userId);
        }

        List<String> tags = this.collectTags();
        // Tags are compared as one comma-joined string, the same form setTags saves. collectTags
        // builds them in a fixed order, so an unchanged set joins to an identical string.
        String joinedTags = TextUtils.join(",", tags);
        String lastTags = KvStore.getString("last_bind_tag");
        if (TextUtils.isEmpty(lastTags) || !TextUtils.equals(joinedTags, lastTags)) {
            this.setTags(tags);
        }

    }

    public void register() {
        PushManager.getInstance().initialize(context);
        // The SDK's debug messages are forwarded to Logger.debug under TAG.
        PushManager.getInstance().setDebugLogger(context, (msg) -> Logger.debug(TAG, msg));
    }

    public boolean bindAlias(String userID) {
        boolean bound = PushManager.getInstance().bindAlias(this.context, userID);
        // Saves the user id on success and an empty string on failure; unbindAlias reads this
        // value to decide whether to unbind.
        KvStore.putString("last_bind_alias", bound ? userID : "");
        Logger.info(TAG, "push bind ALias result = " + bound + " , alias = " + userID);
        return bound;
    }

    /**
     * A null payload posts nothing. An empty title falls back to the app name, while the content
     * is used as given.
     */
    public static void showNotification(final Context context, final String messageID, final String taskID, final PushModel pushContent, Bitmap largeImage) {
        if (pushContent == null) {
            return;
        }
        String title = pushContent.t;
        final String content = pushContent.d;
        // The pushType of -1 makes no difference, because the id store keeps a single counter.
        int notifyId = nextNotificationId(context, -1);
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        long now = System.currentTimeMillis();
        // The same now feeds the click intent's action and the quiet-period check. It becomes
        // lastNotifyTime only after the notification is built, so buildNotification still compares
        // against the previous notification's time.
        PendingIntent contentIntent = buildClickIntent(context, messageID, taskID, pushContent, now);
        Notification notification = buildNotification(context, title, content, contentIntent, largeImage, now);
        lastNotifyTime = now;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notification);
        // Reports the display to the push SDK for this task and message, then tracks a
        // push-message-view event carrying the message id.
        PushManager.getInstance().sendFeedbackMessage(context, taskID, messageID, 90005);
        JsonBuilder jsonBuilder = JsonBuilder.create();
        jsonBuilder.put("push_id", messageID);
        EventTracker.sendArgsEvent(context, "push-message-view", jsonBuilder.getJson().toString(), 1);
    }

    public boolean setTags(List<String> tagItems) {
        // A null or empty list returns false without calling the SDK.
        if (tagItems != null && tagItems.size() != 0) {
            int size = tagItems.size();
            Tag[] tags = new Tag[size];

            for (int i = 0; i < size; ++i) {
                String name = tagItems.get(i);
                Tag tag = new Tag();
                tag.setName(name);
                tags[i] = tag;
            }

            // Each name becomes one Tag. A result code of 0 counts as success, and only then is
            // the comma-joined list saved for bindPushClient's comparison.
            int resultCode = PushManager.getInstance().setTag(this.context, tags, "");
            boolean success = false;
            if (resultCode == 0) {
                success = true;
            }

            if (success) {
                String joinedTags = TextUtils.join(",", tagItems);
                KvStore.putString("last_bind_tag", joinedTags);
                Logger.info(TAG, "push bind TAG success  , tag = " + joinedTags);
            }

            return success;
        } else {
            return false;
        }
    }

    /**
     * Builds tags in a fixed order: manifest channel, version name, city (falling back to the
     * default city), then sex as a number. Empty values and a sex of -1 are left out.
     */
    public final List<String> collectTags() {
        List<String> tags = new ArrayList<>();
        String channelId = ChannelHelper.loadChannelFromManifest(this.context);
        if (!TextUtils.isEmpty(channelId)) {
            tags.add(channelId);
        }
        String versionName = UiUtils.getFixedVersionInfo().versionName;
        if (!TextUtils.isEmpty(versionName)) {
            tags.add(versionName);
        }

        String city = LocationReporter.getCity();
        if (TextUtils.isEmpty(city)) {
            city = LocationReporter.getDefaultCity();
        }
        if (!TextUtils.isEmpty(city)) {
            tags.add(city);
        }
        int sex = UserSession.getSex();
        if (sex != -1) {
            tags.add(String.valueOf(sex));
        }
        return tags;
    }

    public static void handleMessage(final Context context, String message, final String messageID, final String taskID) {
        // A payload that fails to parse ends here, with nothing posted or shown.
        final PushModel pushContent = JsonUtils.fromJson(message, PushModel.class);
        if (pushContent == null) {
            return;
        }
        // Type 7 with an e field posts a video invite event on the EventBus, whether or not a
        // notification follows.
        if (pushContent.a == 7 && !TextUtils.isEmpty(pushContent.e)) {
            VideoInviteEntranceBean videoInviteEntranceBean = JsonUtils.fromJson(pushContent.e, VideoInviteEntranceBean.class);
            if (videoInviteEntranceBean != null) {
                EventBus.getDefault().post(new VideoInviteEntrancePayload(videoInviteEntranceBean));
            }

        }
        if (TextUtils.isEmpty(pushContent.d)) {
            // If the description is not set, should not show notification.
            return;
        }
        final String pushContentImage = pushContent.i;
        // A large icon is fetched only when the image field is a web URL and the device brand is
        // not xiaomi (case-insensitive); otherwise the notification is posted without an icon.
        if(!TextUtils.isEmpty(pushContentImage) && !Build.BRAND.equalsIgnoreCase("xiaomi") && Patterns.WEB_URL.matcher(pushContentImage).matches()){
            try {
                // The icon is requested at 20 dp square, converted to pixels for this screen.
                final int bitmapSize = DensityUtils.dp2px(context, 20.0F);
                final boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                // On the main thread the image loads asynchronously and the callback posts the
                // notification. On other threads loadSync blocks, so the main thread never waits
                // for the image.
                if(isMainThread){
                    ImageLoader.load(context.getApplicationContext(), pushContentImage, bitmapSize, bitmapSize, new Callback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap data) {
                            // A missing or recycled bitmap still produces a notification, just
                            // without the icon.
                            if (data != null && !data.isRecycled()) {
                                notifyPush(context, messageID, taskID, pushContent, data);

                            } else {
                                notifyPush(context, messageID, taskID, pushContent, null);
                            }
                        }

                        @Override
                        public void onBegin() {
                        }
                    });
                }else{
                    Bitmap largeIcon = ImageLoader.loadSync(context.getApplicationContext(), pushContentImage, bitmapSize, bitmapSize);
                    if(largeIcon != null && !largeIcon.isRecycled()){
                        showNotification(context,messageID,taskID,pushContent,largeIcon);
                    }else{
                        showNotification(context,messageID,taskID,pushContent,null);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            showNotification(context,messageID,taskID,pushContent,null);
        }
    }


    /**
     * From 07:00 to 20:59 local time the notification is public, has max priority and uses all
     * defaults (sound, vibration and lights); at other hours it uses lights only.
     */
    public static Notification buildNotification(Context context, String title, String content, PendingIntent contentIntent, Bitmap largeImage, long now) {
        NotificationCompat.Builder builder = createBuilder(context);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(cn.lannenia.favo.R.mipmap.ic_launcher);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);
        builder.setStyle(bigTextStyle);
        builder.setLargeIcon(largeImage);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 7 && hour < 21) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        } else {
            builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        }
        // Within 5000 ms of the previous notification the defaults drop to lights only, overriding
        // the daytime setting. For example, a previous notification at 10000 and now at 13000
        // differ by 3000, so there is no sound or vibration.
        if (now - lastNotifyTime <= 5000) {
            builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        }
        return builder.build();
    }

    public static PendingIntent buildClickIntent(Context context, String messageID, String taskID, PushModel pushContent, long now) {
        Intent intent = new Intent(context, UriSchemeProcessActivity.class);
        intent.putExtra("messageid", messageID);
        intent.putExtra("taskid", taskID);
        // These extras use the keys that PushReceiver.handleIntent reads back: messageid, taskid,
        // and the JSON payload under CONTENT_KEY.
        intent.putExtra("from_", PushReceiver.TAG);
        intent.putExtra(PushReceiver.CONTENT_KEY, JsonUtils.toJson(pushContent));
        // The time in the action makes each notification's intent differ under Intent equality.
        // With request code 0 and FLAG_UPDATE_CURRENT, a shared action would let the newest extras
        // replace those of older notifications.
        intent.setAction("push_" + now);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static NotificationCompat.Builder createBuilder(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // From Android O a channel is required. The default channel is registered on every call,
        // and registering an existing id again is permitted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance =  NotificationManager.IMPORTANCE_DEFAULT;
            String channelId = "default";
            NotificationChannel channel = new android.app.NotificationChannel(channelId,"Maybe", importance);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context, "default");
        }
        return builder;
    }

    public static int nextNotificationId(Context context, int pushType) {
        NotificationIdStore idStore = NotificationIdStore.forContext(context);
        int keyId = idStore.nextId(pushType);
        // Maps the store's 0..9 onto ids -90000 to -90009, so at most ten push notifications exist
        // at once; the eleventh reuses the id of an earlier one and replaces it. For example, a
        // stored 3 gives 4 and id -90004.
        return -90000 - keyId;
    }
}
