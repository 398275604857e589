/*
 * Runs queued file downloads as a started Android service. The static enqueue methods add a
 * DownloadTaskInfo to the shared DownloadTaskRegistry and start the service. Each start reaches
 * dispatchTasks, which launches a DownloadThread for waiting tasks while
 * DownloadTaskRegistry.retryCount stays positive. The threads report back through taskListener,
 * which posts messages with arg1 codes to mainHandler on the main looper and then runs another
 * dispatch pass. A DelayHandler tick refreshes progress notifications while tasks are active, and
 * NotificationReceiver handles the notification's click, clear and dialog broadcasts. The
 * taskObserver and uiListener fields are static, so every service instance shares them.
 */
package cn.lannenia.maybe.update;

import androidx.core.app.NotificationCompat;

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

import app.update.download.DownloadTaskInfo;
import app.update.download.DownloadTaskRegistry;
import app.update.download.DownloadThread;
import app.util2.AppUtils;
import app.util2.FileDigest;
import app.log.Logger;
import app.util2.FileUtil;
import app.util.toast.ToastUtils;

import cn.lannenia.favo.R;

import java.io.File;

public class DownloadMarketService extends Service {

    /**
     * Posts the periodic arg1 81 tick into mainHandler; it is created in onCreate before anything
     * schedules on it.
     */
    public DelayHandler delayHandler;
    /**
     * True while the tick loop is running; case 81 clears it when no task needs a refresh, and
     * dispatchTasks restarts the tick when it finds it false.
     */
    public boolean started = false;
    /**
     * Static, so one observer is shared by every service instance and outlives service restarts;
     * each callback site checks it for null first.
     */
    public static TaskObserver taskObserver;
    public static ProgressListener uiListener;
    public NotificationReceiver receiver;
    /**
     * Loop cursor for dispatchTasks, reset to 0 at the start of every pass.
     */
    public int currentIndex = 0;
    /**
     * Checked after each dispatch pass; when true, the service stops itself even if tasks remain.
     */
    public boolean stopWhenDone = false;

    /**
     * Queues a download with showNotification false; notifyEnabled keeps whatever default
     * DownloadTaskInfo gives it.
     */
    public static void enqueueDownload(final Context context, final String savePath, final boolean unzip, final String unzipDir,
                                       final String netUrl, final String appName) {
        enqueueDownloadFull(context, savePath, unzip, unzipDir, netUrl, appName, false);
    }

    public static void enqueueDownloadFull(final Context context, final String savePath, final boolean unzip,
                                           final String unzipDir, final String netUrl, final String appName,
                                           final boolean showNotification) {
        // Each call takes the next priority from the registry; that value also serves as the
        // notification id and the PendingIntent request code.
        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        taskInfo.priority = DownloadTaskRegistry.nextPriority();
        taskInfo.savePath = savePath;
        taskInfo.unzip = unzip;
        taskInfo.unzipDir = unzipDir;
        taskInfo.url = netUrl;
        taskInfo.appName = appName;
        taskInfo.showNotification = showNotification;
        DownloadTaskRegistry.addTask(taskInfo);
        try {
            // Calling startService on a running service only delivers another start, which reaches
            // onStart and runs dispatchTasks again; the exception is caught because starting a
            // service can throw, for example from the background.
            context.startService(new Intent(context, DownloadMarketService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues a market download. Its finished flag and packageName (filled from finishKey) later
     * decide the MD5 check in case 82, and enable and bkState become showNotification and
     * notifyEnabled, which together gate the progress notification.
     */
    public static void enqueueMarketDownload(final Context context, final String savePath, final String netUrl,
                                             final boolean shouldFinish, final String finishKey,
                                             final boolean enable, final boolean bkState,
                                             final int state, final String appName, final int size) {
        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        taskInfo.priority = DownloadTaskRegistry.nextPriority();
        taskInfo.savePath = savePath;
        taskInfo.url = netUrl;
        taskInfo.finished = shouldFinish;
        taskInfo.packageName = finishKey;
        taskInfo.showNotification = enable;
        taskInfo.notifyEnabled = bkState;
        DownloadTaskRegistry.addTask(taskInfo);
        try {
            context.startService(new Intent(context, DownloadMarketService.class));
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public static void setUiListener(final ProgressListener listener) {
        uiListener = listener;
    }

    /**
     * Static bridge that mainHandler and the receiver use to refresh one task's notification on a
     * given service.
     */
    public static void notifyTask(DownloadMarketService service, DownloadTaskInfo task) {
        service.showTaskNotification(task);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The tick handler uses the no-argument Handler constructor, so it binds to the looper of
        // the thread running onCreate, which is the main thread; the first tick fires after one
        // second.
        delayHandler = new DelayHandler(mainHandler);
        delayHandler.scheduleTick(1000);
        started = true;
        receiver = new NotificationReceiver();
        // Registers for the click and clear actions set on the notification's PendingIntents, plus
        // the dialog action, which goes to retryOrDismiss.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_notification_clear");
        filter.addAction("action_notification_click");
        filter.addAction("action_notification_dialog");
        // From API 33 registerReceiver takes an explicit export flag; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent by this app, including its own PendingIntents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Drops pending arg1 messages and posted dispatch runnables, so none of them run after the
        // service is gone.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        Context context = this;
        // Service.onStartCommand calls onStart by default, so every startService from the enqueue
        // methods ends up here.
        dispatchTasks(context);
        super.onStart(intent, startId);
    }

    /**
     * Walks the shared task list once. A waiting task that has not yet been announced gets its
     * first notification. A waiting task with bytes left gets its own DownloadThread while
     * retryCount stays positive, and each start uses up one count. Afterwards the method may post
     * arg1 80 to stop the service.
     */
    public void dispatchTasks(final Context context) {
        currentIndex = 0;
        while (currentIndex < DownloadTaskRegistry.tasks.size()) {
            final DownloadTaskInfo taskInfo = DownloadTaskRegistry.tasks.get(currentIndex);
            String filename = taskInfo.savePath;
            // Here paused only records that the waiting notification was shown, so later passes do
            // not notify the same task again.
            if (taskInfo.state == 0 && !taskInfo.paused) {
                taskInfo.paused = true;
                showTaskNotification(taskInfo);
            }
            // Example: contentLength 1000, downloadedBytes 400, state 0 and retryCount 2 start a
            // thread and leave retryCount at 1; a waiting task met when retryCount is 0 stays
            // queued for a later pass.
            if (taskInfo.downloadedBytes < taskInfo.contentLength && DownloadTaskRegistry.tasks.get(currentIndex).state == 0 && DownloadTaskRegistry.retryCount > 0) {
                // Restarts the tick loop if case 81 ended it, so progress refreshes resume for the
                // new thread.
                if (!started) {
                    delayHandler.scheduleTick(1000);
                }
                // The download cache folder is deleted before each launch, and its path is handed
                // to the new thread.
                File cacheFolder = new File(FileUtil.getCacheDirPath(context) + "/download/");
                FileUtil.deleteFile(cacheFolder);
                String cacheDirPath = cacheFolder.getAbsolutePath();
                // taskListener is the route by which the thread's results come back into this
                // service; the task's priority is passed in as well.
                Thread downloadThread = new DownloadThread(context, taskInfo.priority, taskInfo.unzip, taskInfo.unzipDir, taskInfo.url, taskListener, cacheDirPath);
                DownloadTaskRegistry.retryCount--;
                downloadThread.start();
                if (uiListener != null) {
                    uiListener.onTaskStarted(taskInfo.url);
                }
            }
            currentIndex++;
        }
        if (stopWhenDone) {
            Message msgStop = new Message();
            msgStop.arg1 = 80;
            mainHandler.sendMessage(msgStop);
        } else {
            // Without stopWhenDone, the service stops only when retryCount is back at maxRetries
            // and the registry is empty.
            if (DownloadTaskRegistry.retryCount == DownloadTaskRegistry.maxRetries) {
                if (DownloadTaskRegistry.tasks.size() == 0) {
                    Message msgStop = new Message();
                    msgStop.arg1 = 80;
                    mainHandler.sendMessage(msgStop);
                    Log.e("DownloadMarketService", ">>>> STOP >>>>>>>>");
                }
            }
        }
    }

    /**
     * Handles the dialog broadcast. In both branches the task's notification is cancelled and the
     * task is removed. A task in state 404 is then queued again from its saved path, unzip
     * settings, URL and name, and gets a new priority.
     */
    public void retryOrDismiss(final String netUrl) {
        if (!TextUtils.isEmpty(netUrl)) {
            DownloadTaskInfo taskInfo = DownloadTaskRegistry.getTask(netUrl);
            if (taskInfo.state != 404) {
                DownloadTaskRegistry.removeTask(taskInfo.url);
                cancelNotification(taskInfo.priority);
            } else {
                DownloadTaskRegistry.removeTask(taskInfo.url);
                cancelNotification(taskInfo.priority);
                // Re-enqueueing goes through startService, so a fresh dispatch pass follows.
                enqueueDownload(this, taskInfo.savePath, taskInfo.unzip, taskInfo.unzipDir, taskInfo.url, taskInfo.appName);
            }
        }
    }

    /**
     * First informs taskObserver, then draws the notification only when showNotification is false
     * and notifyEnabled is true. The Notification is built once per task and kept on taskInfo, so
     * later calls only update its RemoteViews and post it again under the same id.
     */
    public final void showTaskNotification(final DownloadTaskInfo taskInfo) {
        if (taskObserver != null) {
            taskObserver.onTaskUpdated(taskInfo);
        }
        if (!taskInfo.showNotification && taskInfo.notifyEnabled) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) return;
            if (taskInfo.notification == null) {
                NotificationCompat.Builder builder;
                // Notification channels exist only from API 26; the compat builder takes the
                // channel id on every version and ignores it below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel("wl_maybe_down_apk",
                            getApplicationContext().getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                    mChannel.enableLights(false);
                    mChannel.enableVibration(false);
                    builder = new NotificationCompat.Builder(getApplicationContext(), "wl_maybe_down_apk");
                    nm.createNotificationChannel(mChannel);
                } else {
                    builder = new NotificationCompat.Builder(getApplicationContext(), "wl_maybe_down_apk");
                }
                builder.setOnlyAlertOnce(true);
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                builder.setContentTitle("开始下载");
                taskInfo.notification = builder.build();
                Intent click = new Intent("action_notification_click");
                click.putExtra("netUrl", taskInfo.url);
                // Using the priority as the request code gives each task its own click and delete
                // PendingIntents; FLAG_UPDATE_CURRENT refreshes the netUrl extra on an existing
                // one.
                PendingIntent clickIntent = PendingIntent.getBroadcast(this, taskInfo.priority, click, PendingIntent.FLAG_UPDATE_CURRENT);
                taskInfo.notification.contentIntent = clickIntent;
                Intent clear = new Intent("action_notification_clear");
                PendingIntent clearIntent = PendingIntent.getBroadcast(this, taskInfo.priority, clear, PendingIntent.FLAG_UPDATE_CURRENT);
                taskInfo.notification.deleteIntent = clearIntent;
                // The custom layout replaces the built content view, so all the text and progress
                // set below go into these RemoteViews.
                taskInfo.notification.contentView = new RemoteViews(getPackageName(), R.layout.market_notification_layout);
            }
            long contentLength = taskInfo.contentLength;
            long downloadLength = taskInfo.downloadedBytes;
            // Example: 250 of 1000 bytes gives 0.25, so the progress bar is set to 25.
            float curDpage = 1.0f * downloadLength / contentLength;
            int progress = (int) (curDpage * 100);
            taskInfo.notification.contentView.setProgressBar(R.id.progressbar_notification, 100, progress, false);
            // The label depends on state: 0 shows the waiting text, 1 or 2 the plain name, 3 the
            // unzipping text and 404 the failure text; any other state keeps the previous label.
            if (taskInfo.state == 0) {
                taskInfo.notification.contentView.setTextViewText(R.id.tv_notification_appName, taskInfo.appName + "等待下载...");
            } else if (taskInfo.state == 1 || taskInfo.state == 2) {
                taskInfo.notification.contentView.setTextViewText(R.id.tv_notification_appName, taskInfo.appName);
            } else if (taskInfo.state == 3) {
                taskInfo.notification.contentView.setTextViewText(R.id.tv_notification_appName, "正在解压...");
            } else if (taskInfo.state == 404) {
                taskInfo.notification.contentView.setTextViewText(R.id.tv_notification_appName, taskInfo.appName + "下载失败");
            }
            // The percent text uses long integer math and is skipped when contentLength is 0; 999
            // of 1000 bytes shows 99%.
            if (taskInfo.contentLength != 0) {
                long percentVal = taskInfo.downloadedBytes * 100 / taskInfo.contentLength;
                taskInfo.notification.contentView.setTextViewText(R.id.tv_notification_progressValue, "" + percentVal + "%");
            }
            // Posting with the same id replaces this task's earlier notification instead of adding
            // a new one.
            nm.notify(taskInfo.priority, taskInfo.notification);
        }
    }

    /**
     * Also calls onTaskComplete with a null URL, so observers get a callback on every cancel,
     * including those from cases 82 and 83; case 83 then makes a second call with the URL.
     */
    public final void cancelNotification(final int id) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(id);
        }
        if (taskObserver != null) {
            taskObserver.onTaskComplete(null);
        }
    }

    /**
     * Callbacks from DownloadThread. Each builds a Message with an arg1 code, so that registry and
     * notification work runs on the main looper, and then posts a dispatchTasks call. Both go to
     * the same handler in order, so the result is handled before the next dispatch pass.
     */
    public TaskListener taskListener = new TaskListener() {
        @Override
        public void onTaskCompleted(int taskId, String netUrl) {
            Message msg = new Message();
            msg.arg1 = 83;//完成
            Bundle bundle = new Bundle();
            bundle.putInt("taskId", taskId);
            bundle.putString("netUrl", netUrl);
            msg.setData(bundle);
            mainHandler.sendMessage(msg);
            mainHandler.post(() -> dispatchTasks(DownloadMarketService.this));
        }

        // Start and cancel reports produce no message.
        @Override
        public void onTaskStartedById(String netUrl) {
        }

        @Override
        public void onTaskCancelled(String netUrl) {
        }

        @Override
        public void onTaskFailed(String netUrl) {
            Message msg = new Message();
            msg.arg1 = 84; //失败下载
            Bundle bundle = new Bundle();
            bundle.putString("netUrl", netUrl);
            msg.setData(bundle);
            mainHandler.sendMessage(msg);
            mainHandler.post(() -> dispatchTasks(DownloadMarketService.this));
        }

        // Carries the downloaded file path together with the URL, for the install handling in case
        // 82.
        @Override
        public void onApkReady(String filePath, String netUrl) {
            Message msg = new Message();
            msg.arg1 = 82;
            Bundle bundle = new Bundle();
            bundle.putString("netUrl", netUrl);
            bundle.putString("localPath", filePath);
            msg.setData(bundle);
            mainHandler.sendMessage(msg);
            mainHandler.post(() -> dispatchTasks(DownloadMarketService.this));
        }
    };

    /**
     * Handler on the main looper; arg1 holds the event code and the Bundle holds the URL and any
     * extra values, so every registry lookup by URL in these cases runs on one thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.arg1) {
                case 82://apk下载完成
                    Bundle data = msg.getData();
                    String netUrl = data.getString("netUrl");
                    // The task is fetched before it is removed because its fields are still needed
                    // for the install decision and the listener call.
                    DownloadTaskInfo taskInfo = DownloadTaskRegistry.getTask(netUrl);
                    cancelNotification(taskInfo.priority);
                    DownloadTaskRegistry.removeTask(netUrl);
                    String localPath = data.getString("localPath");
                    if (taskObserver != null) taskObserver.onApkDownloaded(localPath, netUrl);
                    // Only paths ending in .apk, ignoring case, go through verification; other
                    // files are left in place.
                    if (!TextUtils.isEmpty(localPath) && localPath.toLowerCase().endsWith(".apk")) {
                        // An empty packageName skips the check; otherwise the task must be marked
                        // finished and the file's MD5 must match packageName. Installing and the
                        // error toast both happen only when showNotification is false.
                        if (TextUtils.isEmpty(taskInfo.packageName) || (taskInfo.finished && FileDigest.verifyFileMd5(localPath, taskInfo.packageName))) {
                            if (!taskInfo.showNotification) {
                                AppUtils.installApk(DownloadMarketService.this.getApplicationContext(), localPath);
                            }

                        } else {
                            //apk 校验不通过，删除文件
                            if (!taskInfo.showNotification) {
                                ToastUtils.showToast(DownloadMarketService.this, getResources().getString(R.string.apk_error));
                            }
                            // A file that fails the check is deleted whatever the value of
                            // showNotification.
                            new File(localPath).delete();
                        }
                    }
                    if (uiListener != null) {
                        uiListener.onTaskFinished(taskInfo.url, taskInfo.appName, taskInfo.unzipResult);
                    }
                    break;
                case 83://任务完成
                    data = msg.getData();
                    final String succeededUrl = data.getString("netUrl");
                    int taskId = data.getInt("taskId");
                    // The lookup comes before removal so that appName and unzipResult can still be
                    // read for the listener.
                    DownloadTaskInfo succeededTask = DownloadTaskRegistry.getTask(succeededUrl);
                    DownloadTaskRegistry.removeTask(succeededUrl);
                    // The notification is cancelled using the taskId from the thread's report, not
                    // from the task lookup.
                    cancelNotification(taskId);
                    if (uiListener != null) {
                        uiListener.onTaskSucceeded(succeededUrl, succeededTask.appName, succeededTask.unzipResult);
                    }
                    if (taskObserver != null) {
                        taskObserver.onTaskComplete(succeededUrl);
                    }
                    break;
                case 84://下载失败
                    data = msg.getData();
                    String netUrl2 = data.getString("netUrl");
                    // A failed task is not removed here; only its notification is refreshed, and
                    // the clear action or retryOrDismiss removes it later.
                    DownloadTaskInfo taskInfo2 = DownloadTaskRegistry.getTask(netUrl2);
                    notifyTask(DownloadMarketService.this, taskInfo2);
                    if (taskObserver != null) {
                        taskObserver.onTaskFailed(netUrl2);
                    }
                    break;
                // Stop request posted by dispatchTasks.
                case 80:
                    stopSelf();
                    break;
                // Tick: refreshes the notifications of tasks in state 1 or 3, or of a lone task in
                // state 0, which also triggers a dispatch pass. Any match schedules the next tick
                // in 500 ms; if nothing matches, started is set to false and the loop ends.
                case 81:
                    boolean anyTaskNotFinished = false;
                    for (DownloadTaskInfo tickTask : DownloadTaskRegistry.tasks) {
                        // Example: tasks in states 0 and 2 match nothing, so the loop stops; a
                        // single task in state 0 is refreshed and dispatched on every tick.
                        if ((DownloadTaskRegistry.tasks.size() == 1 && tickTask.state == 0)
                                || (tickTask.state == 1 || tickTask.state == 3)) {
                            notifyTask(DownloadMarketService.this, tickTask);
                            if (DownloadTaskRegistry.tasks.size() == 1 && tickTask.state == 0) {
                                dispatchTasks(DownloadMarketService.this);
                            }
                            anyTaskNotFinished = true;
                        }
                    }
                    if (anyTaskNotFinished) {
                        delayHandler.scheduleTick(500);
                    } else {
                        started = false;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the broadcasts registered in onCreate: a click posts arg1 90 with the URL, clear
     * drops failed tasks, and the dialog action goes to retryOrDismiss.
     */
    public class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (TextUtils.equals(intent.getAction(), "action_notification_click")) {
                String netUrl = intent.getStringExtra("netUrl");
                Message msg = new Message();
                msg.arg1 = 90;
                msg.obj = netUrl;
                mainHandler.sendMessage(msg);
            } else if (TextUtils.equals(intent.getAction(), "action_notification_clear")) {
                // Runs backwards because removeTask shrinks the list; walking down keeps the
                // indexes not yet visited in place.
                for (int i = DownloadTaskRegistry.tasks.size() - 1; i >= 0; i--) {
                    DownloadTaskInfo taskInfo = DownloadTaskRegistry.tasks.get(i);
                    if (taskInfo.state == 404) {
                        DownloadTaskRegistry.removeTask(taskInfo.url);
                        cancelNotification(taskInfo.priority);
                    }
                }
                // Every remaining task's notification is drawn again after the clear.
                for (int i = 0; i < DownloadTaskRegistry.tasks.size(); i++) {
                    DownloadTaskInfo taskInfo = DownloadTaskRegistry.tasks.get(i);
                    notifyTask(DownloadMarketService.this, taskInfo);
                }
                if (uiListener != null) {
                    // Listeners receive empty strings for all three fields on a clear.
                    uiListener.onTaskSucceeded("", "", "");
                }
            } else if (TextUtils.equals(intent.getAction(), "action_notification_dialog")) {
                String netUrl = intent.getStringExtra("netUrl");
                retryOrDismiss(netUrl);
            }
        }
    }

    /**
     * UI callbacks: started when a thread launches, succeeded on task completion or on a clear,
     * and finished after an APK result is handled.
     */
    public interface ProgressListener {
        void onTaskStarted(String netUrl);

        void onTaskSucceeded(String netUrl, String appName, String resultCode);

        void onTaskFinished(String netUrl, String appName, String resultCode);
    }

    /**
     * Reports from DownloadThread into this service; taskListener ignores the start and cancel
     * reports.
     */
    public interface TaskListener {
        void onTaskStartedById(String netUrl);

        void onTaskCancelled(String netUrl);

        void onTaskFailed(String netUrl);

        void onTaskCompleted(int taskId, String netUrl);

        void onApkReady(String filePath, String netUrl);
    }

    public static TaskObserver getTaskObserver() {
        return taskObserver;
    }

    public static ProgressListener getUiListener() {
        return uiListener;
    }

    /**
     * Handler used only for delays: each of its what-0 messages becomes an arg1 81 message on
     * target.
     */
    public static class DelayHandler extends Handler {
        public Handler target;

        public DelayHandler(final Handler handler) {
            this.target = handler;
        }

        public void scheduleTick(final long delayMillis) {
            // Removing the pending tick first keeps at most one tick queued, whoever calls
            // scheduleTick.
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }

        @Override
        public void handleMessage(final Message msg) {
            Message next = new Message();
            next.arg1 = 81;
            target.sendMessage(next);
        }

    }

    /**
     * Callbacks for an outside observer: file ready, task done (the URL is null when it comes from
     * cancelNotification), failure, and every notification refresh.
     */
    public interface TaskObserver {
        void onApkDownloaded(String localPath, String netUrl);

        void onTaskComplete(String netUrl);

        void onTaskFailed(String netUrl);

        void onTaskUpdated(DownloadTaskInfo taskInfo);
    }
}
