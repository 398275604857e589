/*
 * Runs the download queue held in DownloadTaskManager's static task list. The enqueue methods add
 * a task and start this service, and onStart runs processQueue, which shows a first notification
 * for new tasks and starts a DownloadThread for each waiting task while free slots remain. Thread
 * callbacks become messages on a main-looper handler keyed by arg1, each followed by another queue
 * pass. The handler stops the service (80), refreshes notifications on TickHandler ticks (81),
 * finishes successes with checksum check and APK install (82), and redraws failed tasks (84).
 * Notification clicks and dismissals come back through NotificationReceiver, and the static
 * listeners are told of each step.
 */
package cn.lannenia.favo.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import c.i.a.h_2;

import com.umeng.umzid.R;

import appcore.kit.toast.ToastUtils;
import appcore.modules.common.ApkInstaller;
import appcore.modules.common.FileVerifier;
import appcore.modules.common.StorageUtils;
import appcore.modules.app.download.DownloadTask;
import appcore.modules.app.download.DownloadTaskManager;
import appcore.modules.app.download.DownloadThread;

import java.io.File;

public class DownloadMarketService extends Service {

    /**
     * Static, so they outlive any single service instance; every use is null-checked first.
     */
    public static DownloadListener sCallback;
    public static TaskListener sListener;
    public NotificationReceiver receiver;
    /**
     * Loop position of processQueue, reset to 0 at the start of each pass.
     */
    public int currentIndex = 0;

    /**
     * Created in onCreate, which runs on the main thread, so its ticks are handled on the main
     * looper.
     */
    public TickHandler timer;
    /**
     * Set false when a tick finds nothing to show; processQueue then reschedules the tick before
     * starting a new download.
     */
    public boolean timerRunning = false;
    /**
     * When true, every processQueue pass ends by sending the stop message.
     */
    public boolean stopWhenIdle = false;

    public static DownloadListener getCallback() {
        return sCallback;
    }

    public static void setCallback(DownloadListener listener) {
        sCallback = listener;
    }

    public static TaskListener getListener() {
        return sListener;
    }

    /**
     * The first tick comes one second after creation, and the receiver listens for all three
     * notification actions.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        timer = new TickHandler();
        timer.schedule(1000);
        timerRunning = true;
        receiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_notification_clear");
        filter.addAction("action_notification_click");
        filter.addAction("action_notification_dialog");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Drops queued handler messages and posted processQueue runnables so none run after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each startService call from the enqueue methods arrives here, so every newly added task is
     * picked up by a fresh queue pass.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        processQueue(this);
        super.onStart(intent, startId);
    }

    public void processQueue(Context context) {
        currentIndex = 0;
        for (; currentIndex < DownloadTaskManager.tasks.size(); currentIndex++) {
            DownloadTask task = DownloadTaskManager.tasks.get(currentIndex);
            String msg = task.name;
            // started makes the first notification a one-time step per task, even though
            // processQueue runs many times.
            if (task.status == 0 && !task.started) {
                task.started = true;
                showNotification(task);
            }

            // A download starts only for an incomplete task in status 0 while a slot is free. With
            // freeSlots at 1 and two waiting tasks, the first takes the slot (freeSlots becomes 0)
            // and the second waits for a later pass.
            if (task.downloadedSize < task.totalSize && DownloadTaskManager.tasks.get(currentIndex).status == 0) {
                if (DownloadTaskManager.freeSlots > 0) {
                    // Restarts the refresh tick if an idle tick stopped it earlier.
                    if (!timerRunning) {
                        timer.schedule(1000);
                    }

                    // Files go to a download folder under the cache root, which is created if it
                    // is missing.
                    File downDir = new File(StorageUtils.getCacheRoot(context) + "/download/");
                    StorageUtils.ensureDir(downDir);
                    String downDirPath = downDir.getAbsolutePath();
                    Thread t = new DownloadThread(task.id, task.allowResume, task.fileName, task.url, downloadListener, downDirPath);
                    DownloadTaskManager.freeSlots--;
                    t.start();

                    if (DownloadMarketService.getCallback() != null) {
                        DownloadMarketService.getCallback().onDownloadStart(task.url);
                    }
                }
            }
        }


        // The service stops once every slot is free and the task list is empty, or at once when
        // stopWhenIdle is set.
        if (stopWhenIdle) {
            Message message = new Message();
            message.arg1 = 80;
            handler.sendMessage(message);
        } else if (DownloadTaskManager.freeSlots == DownloadTaskManager.maxThreads && DownloadTaskManager.tasks.size() == 0) {
            Message message = new Message();
            message.arg1 = 80;
            handler.sendMessage(message);
            Log.e("DownloadMarketService", ">>>> STOP >>>>>>>>");
        }

    }

    /**
     * Each callback wraps its data in a Message for the main-looper handler, then posts a queue
     * pass so waiting tasks are reconsidered.
     */
    public DownloadEvents downloadListener = new DownloadEvents() {
        @Override
        public void onDownloadBegin(int id, String url) {
            Message message = new Message();
            // Code 81 is the same refresh a timer tick sends; that case never reads the bundle.
            message.arg1 = 81;
            Bundle bundle = new Bundle();
            bundle.putInt("taskId", id);
            bundle.putString("netUrl", url);
            message.setData(bundle);
            handler.sendMessage(message);
            handler.post(() -> processQueue(DownloadMarketService.this));
        }

        @Override
        public void onDownloadProgress(String netUrl) {
        }

        @Override
        public void onDownloadSuccess(String localFile, String url) {
            Message message = new Message();
            // Code 82 carries both the URL used to look up the task and the local path used for
            // install.
            message.arg1 = 82;
            Bundle bundle = new Bundle();
            bundle.putString("netUrl", url);
            bundle.putString("localPath", localFile);
            message.setData(bundle);
            handler.sendMessage(message);
            handler.post(() -> processQueue(DownloadMarketService.this));
        }

        @Override
        public void onDownloadFailed(String url) {
            Message message = new Message();
            // Code 84 only redraws the task's notification and reports it as cancelled; the task
            // stays in the list until cleared or retried.
            message.arg1 = 84;
            Bundle bundle = new Bundle();
            bundle.putString("netUrl", url);
            message.setData(bundle);
            handler.sendMessage(message);
            handler.post(() -> processQueue(DownloadMarketService.this));
        }

        @Override
        public void onDownloadPaused(String url) {
        }
    };

    /**
     * The listener hears every update, including silent tasks; a system notification follows only
     * for tasks that are neither silent nor have showNotification off.
     */
    public final void showNotification(DownloadTask item) {
        if (getListener() != null) {
            getListener().onTaskUpdated(item);
        }
        if (!item.silent) {
            if (!item.showNotification) {
                return;
            }
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            // The notification, with its intents and RemoteViews, is built once per task and
            // cached on the item; later calls only update its content.
            if (item.notification == null) {
                h_2.c_2 builder;
                // Channels exist only from Android O; both branches use the same channel id.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("wl_maybe_down_apk", getApplicationContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    channel.enableLights(false);
                    channel.enableVibration(false);
                    builder = new h_2.c_2(getApplicationContext(), "wl_maybe_down_apk");
                    manager.createNotificationChannel(channel);
                } else {
                    builder = new h_2.c_2(getApplicationContext(), "wl_maybe_down_apk");
                }
                builder.a(8);
                builder.b(android.R.drawable.stat_sys_download);
                builder.c("开始下载");
                item.notification = builder.a();
                Intent resultIntent = new Intent("action_notification_click");
                resultIntent.putExtra("netUrl", item.url);
                // The task id is the request code, so each task has its own PendingIntents.
                // FLAG_UPDATE_CURRENT replaces the netUrl extra if the id is reused.
                PendingIntent pi = PendingIntent.getBroadcast(this, item.id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent pd = PendingIntent.getBroadcast(this, item.id, new Intent("action_notification_clear"), PendingIntent.FLAG_UPDATE_CURRENT);
                item.notification.contentIntent = pi;
                item.notification.deleteIntent = pd;
                item.notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_download);
            }
            // Float division, so 250 of 1000 bytes gives 25, and a zero totalSize cannot throw
            // here as the guarded integer division below could.
            int percent = (int) ((item.downloadedSize * 1.0f / item.totalSize) * 100);
            item.notification.contentView.setProgressBar(R.id.progress, 100, percent, false);

            // status 0: waiting, 1/2: name only, 3: unzipping, 404: failed
            switch (item.status) {
                case 1:
                case 2:
                    item.notification.contentView.setTextViewText(R.id.content_view_text1, item.name);
                    break;
                case 404:
                    item.notification.contentView.setTextViewText(R.id.content_view_text1, item.name + "下载失败");
                    break;
                case 0:
                    item.notification.contentView.setTextViewText(R.id.content_view_text1, item.name + "等待下载...");
                    break;
                case 3:
                    item.notification.contentView.setTextViewText(R.id.content_view_text1, "正在解压...");
                    break;
                default:
                    break;
            }
            // Integer percent for the text, for example 512 * 100 / 2048 = 25, skipped when the
            // total is unknown.
            if (item.totalSize != 0)
                item.notification.contentView.setTextViewText(R.id.content_view_text2, (item.downloadedSize * 100 / item.totalSize) + "%");
            // Posting under the task id replaces this task's earlier notification instead of
            // adding another.
            manager.notify(item.id, item.notification);
        }
    }

    /**
     * Removes the task's system notification and then calls onTaskFailed(null) on every cancel,
     * including cancels from the success path.
     */
    public final void cancelNotification(int taskId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(taskId);
        }
        if (getListener() != null) {
            getListener().onTaskFailed(null);
        }
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 80:
                    stopSelf();
                    break;
                case 81:
                    // Redraws tasks in status 1 or 3, or a lone task in status 0, which also gets
                    // a queue pass. If anything was shown, the next tick comes in 500 ms;
                    // otherwise the tick chain stops.
                    boolean showNotification = false;

                    for (DownloadTask task : DownloadTaskManager.tasks) {
                        if ((DownloadTaskManager.tasks.size() == 1 && task.status == 0) || task.status == 1 || task.status == 3) {
                            showNotification(task);
                            if (DownloadTaskManager.tasks.size() == 1 && task.status == 0)
                                processQueue(DownloadMarketService.this);
                            showNotification = true;
                        }
                    }

                    if (showNotification) {
                        getTimer(DownloadMarketService.this).schedule(500);
                    } else {
                        timerRunning = false;
                    }

                    break;
                case 82:

                    Bundle bundle = msg.getData();
                    String url = bundle.getString("netUrl");
                    // The task is looked up before removeTask, so its id, checksum and package are
                    // still at hand afterwards.
                    DownloadTask successTask = DownloadTaskManager.findTask(url);

                    cancelNotification(successTask.id);

                    DownloadTaskManager.removeTask(url);

                    String localPath = bundle.getString("localPath");
                    if (getListener() != null) {
                        getListener().onTaskFinished(localPath, url);
                    }

                    // Only paths ending in .apk, in any case, are verified or installed.
                    if (!TextUtils.isEmpty(localPath) && localPath.toLowerCase().endsWith(".apk")) {
                        // Verification runs only when a checksum is given and verifyFile is set. A
                        // mismatched file is deleted, with a toast unless silent; otherwise
                        // non-silent downloads are installed.
                        if (!TextUtils.isEmpty(successTask.checksum) &&
                                (successTask.verifyFile && !FileVerifier.verify(localPath, successTask.checksum))) {
                            if (!successTask.silent) {
                                ToastUtils.show(DownloadMarketService.this, getResources().getString(R.string.update_bad_checksum));
                            }
                            new File(localPath).delete();
                        } else if (!successTask.silent) {
                            ApkInstaller.install(getApplicationContext(), localPath);
                        }
                    }

                    // Reported for every successful download, including non-APK files and files
                    // deleted after a failed check.
                    if (getCallback() != null) {
                        getCallback().onApkInstalled(successTask.url, successTask.packageName, successTask.versionName);
                    }
                    break;
                case 83:
                    // Takes the notification id from the bundle's taskId rather than from the
                    // looked-up task.
                    Bundle bundle1 = msg.getData();
                    String failedUrl = bundle1.getString("netUrl");
                    int id = bundle1.getInt("taskId");
                    DownloadTask failedTask = DownloadTaskManager.findTask(failedUrl);
                    DownloadTaskManager.removeTask(failedUrl);

                    cancelNotification(id);

                    if (getCallback() != null) {
                        getCallback().onDownloadFinished(failedUrl, failedTask.packageName, failedTask.versionName);
                    }

                    if (getListener() != null) {
                        getListener().onTaskFailed(failedUrl);
                    }

                    break;
                case 84:
                    // The task stays in the list, so its notification can show the failed state.
                    Bundle bundleFail = msg.getData();
                    String failUrl = bundleFail.getString("netUrl");
                    DownloadTask notifyFailTask = DownloadTaskManager.findTask(failUrl);
                    showNotification(notifyFailTask);
                    if (getListener() != null) {
                        getListener().onTaskCancelled(failUrl);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A click sends code 90 with the URL as the message object.
            if (TextUtils.equals(intent.getAction(), "action_notification_click")) {
                String url = intent.getStringExtra("netUrl");
                Message message = new Message();
                message.arg1 = 90;
                message.obj = url;
                handler.sendMessage(message);
            } else if (TextUtils.equals(intent.getAction(), "action_notification_clear")) {
                // Walks backwards so removing a failed (404) task does not skip the next one. The
                // remaining tasks are then redrawn and the callback is told with empty strings.
                for (int i = DownloadTaskManager.tasks.size() - 1; i >= 0; i--) {
                    DownloadTask task = DownloadTaskManager.tasks.get(i);

                    if (task.status == 404) {
                        DownloadTaskManager.removeTask(task.url);
                        cancelNotification(task.id);
                    }
                }
                for (int i = 0; i < DownloadTaskManager.tasks.size(); i++) {
                    DownloadTask task = DownloadTaskManager.tasks.get(i);
                    showNotification(task);
                }
                if (getCallback() != null) {
                    getCallback().onDownloadFinished("", "", "");
                }
            } else if (TextUtils.equals(intent.getAction(), "action_notification_dialog")) {
                onDialogClick(intent.getStringExtra("netUrl"));
            }
        }
    }

    /**
     * A failed task is removed and re-enqueued as a new task with a new id and the same name,
     * file, URL and package; any other task is only removed and its notification cancelled.
     */
    public void onDialogClick(String url) {
        if (!TextUtils.isEmpty(url)) {
            DownloadTask item = DownloadTaskManager.findTask(url);
            if (item.status == 404) {
                DownloadTaskManager.removeTask(item.url);
                cancelNotification(item.id);
                enqueueDownload(this, item.name, item.allowResume, item.fileName, item.url, item.packageName);
            } else {
                DownloadTaskManager.removeTask(item.url);
                cancelNotification(item.id);
            }
        }
    }

    /**
     * Static accessors that act on the given instance; the handler uses getTimer to reschedule
     * ticks.
     */
    public static TickHandler getTimer(DownloadMarketService service) {
        return service.timer;
    }

    public static boolean setTimerRunning(DownloadMarketService service, boolean running) {
        service.timerRunning = running;
        return running;
    }

    public static void cancelTaskNotification(DownloadMarketService service, int taskId) {
        service.cancelNotification(taskId);
    }

    public static void notifyTask(DownloadMarketService service, DownloadTask item) {
        service.showNotification(item);
    }

    /**
     * Same as the full overload with silent set to false.
     */
    static public void enqueueDownload(Context ctx, String name, boolean allowResume, String fileName, String netUrl,
                                       String packageName) {

        enqueueDownload(ctx, name, allowResume, fileName, netUrl, packageName, false);
    }

    static public void enqueueDownload(Context ctx, String name, boolean allowResume, String fileName, String netUrl,
                                       String packageName, boolean silent) {

        // The task is added before startService, so the queue pass that onStart triggers can see
        // it.
        DownloadTask task = new DownloadTask();
        task.id = DownloadTaskManager.nextTaskId();
        task.name = name;
        task.url = netUrl;
        task.allowResume = allowResume;
        task.fileName = fileName;
        task.packageName = packageName;
        task.silent = silent;

        DownloadTaskManager.addTask(task);

        // A failed start is only printed; the task stays queued for the next pass.
        try {
            ctx.startService(new Intent(ctx, DownloadMarketService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static public void enqueueDownloadTask(Context ctx, String name, String netUrl,
                                           boolean verifyFile, String checksum, boolean silent, boolean showNotification,
                                           int versionCode, String packageName, int force) {
        // Unlike enqueueDownload, this sets verification, checksum and notification flags but
        // leaves allowResume and fileName unset.
        DownloadTask task = new DownloadTask();
        task.id = DownloadTaskManager.nextTaskId();
        task.name = name;
        task.url = netUrl;
        task.verifyFile = verifyFile;
        task.checksum = checksum;
        task.silent = silent;
        task.showNotification = showNotification;
        task.packageName = packageName;

        DownloadTaskManager.addTask(task);

        try {
            ctx.startService(new Intent(ctx, DownloadMarketService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing message 0 before sending keeps at most one tick pending. Each tick sends code 81,
     * and that case decides whether another tick follows.
     */
    public class TickHandler extends Handler {

        public void schedule(long delayMillis) {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }

        @Override
        public void handleMessage(Message msg) {
            Message message = new Message();
            message.arg1 = 81;
            handler.sendMessage(message);
        }
    }


    /**
     * Static observer for download start, finish and install, set through setCallback.
     */
    public interface DownloadListener {

        void onDownloadStart(String netUrl);

        void onDownloadFinished(String netUrl, String mName, String mVersionCode);

        void onApkInstalled(String netUrl, String mName, String mVersionCode);
    }

    /**
     * Static observer for per-task updates, completion, failure and cancellation.
     */
    public interface TaskListener {

        void onTaskUpdated(DownloadTask task);

        void onTaskFinished(String path, String netUrl);

        void onTaskFailed(String netUrl);

        void onTaskCancelled(String netUrl);
    }

    /**
     * Callbacks from each DownloadThread; the service implements them in downloadListener.
     */
    public interface DownloadEvents {

        void onDownloadBegin(int id, String url);

        void onDownloadProgress(String netUrl);

        void onDownloadSuccess(String localFile, String url);

        void onDownloadFailed(String url);

        void onDownloadPaused(String url);
    }
}
