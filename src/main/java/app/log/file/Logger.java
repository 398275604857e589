/*
 * Sends log lines to logcat and, at or above a configured level, appends them to a dated text file
 * in a configured directory. Each level method leads into logAsync, which captures the time and
 * thread id on the caller's thread and queues a job on one shared single-thread executor. That job
 * prints to logcat unconditionally, then, if the level passes, formats the entry and appends it to
 * a file named from today's date. configure should run before logging, because writeLog skips file
 * output while logDir is empty. All settings are static fields shared by every caller.
 */
package app.log.file;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Logger {

    public static String logDir;
    /**
     * Minimum priority for file output; the default Log.DEBUG lets debug, info and error all reach
     * the file, while logcat output ignores it.
     */
    public static int logLevel = Log.DEBUG;
    /**
     * Within this class timeFormat is only used inside executor jobs, which run one at a time, so
     * this shared SimpleDateFormat is not formatted concurrently there.
     */
    public static final DateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
    /**
     * Gives the yyyyMMdd prefix of file names, so entries written on a new calendar day go to a
     * new file.
     */
    public static final DateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    /*该线程池，是为了保证写入文本日志顺序是按照调用log输出的顺序写入的*/
    public final static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Jobs already queued read logDir and logLevel when they run rather than when they were
     * queued, so a change here also affects pending entries.
     */
    public static void configure(String logDir, int logLevel) {
        Logger.logDir = logDir;
        Logger.logLevel = logLevel;
    }

    public static DateFormat getTimeFormat() {
        return timeFormat;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void debug(String subTag, String string) {
        debugWithThrowable(subTag, string, null);
    }

    public static void debugWithThrowable(String subTag, String string, Throwable throwable) {
        logAsync(Log.DEBUG, subTag, string, throwable);
    }

    public static void info(String subTag, String string) {
        infoWithThrowable(subTag, string, null);
    }

    public static void infoWithThrowable(String subTag, String string, Throwable throwable) {
        logAsync(Log.INFO, subTag, string, throwable);
    }

    public static void error(String subTag, String string) {
        errorWithThrowable(subTag, string, null);
    }

    public static void errorWithThrowable(String subTag, String string, Throwable throwable) {
        logAsync(Log.ERROR, subTag, string, throwable);
    }

    /**
     * 将d/i/e 方法打印的日志异步的写入到文件中
     * 用executor.execute(Runnable runnable), 具体使用的线程池为Executors.newSingleThreadExecutor()
     */
    public static void logAsync(final int priority, final String subTag, final String string, final Throwable throwable) {
        // Time and thread id are captured on the caller's thread because the job runs later on the
        // executor thread, where both would differ.
        final long timeCurrent = System.currentTimeMillis();
        final long tid = Thread.currentThread().getId();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String timeString = getTimeFormat().format(new Date(timeCurrent));
                    // Log.getStackTraceString returns an empty string for null, so without a
                    // throwable the logcat line simply ends with a newline.
                    Log.println(priority, subTag, tid + "/" + string + "\n" + Log.getStackTraceString(throwable));
                    // For example, with logLevel Log.INFO (4), a debug call (3) goes only to
                    // logcat, while an error (6) is also written to the file.
                    if (getLogLevel() <= priority) {
                        logWithTag(subTag, timeString, string, throwable);
                    }
                }
            });
        } catch (IllegalMonitorStateException e) {
            // Only IllegalMonitorStateException is caught here; any other exception thrown by
            // execute reaches the caller.
            e.printStackTrace();
        }
    }

    public static void logWithTag(String tag, String time, String msg, Throwable throwable) {
        logToFile(tag, time, msg, throwable);
    }

    /**
     * 将字符串写入到文件
     */
    public static boolean appendToFile(String content, String file) {
        // Returns false without touching the file when content or path is empty, and returns true
        // only after the text has been written, flushed and closed.
        boolean result = false;
        if (TextUtils.isEmpty(content)) {
            return result;
        }
        if (TextUtils.isEmpty(file)) {
            return result;
        }
        FileWriter fWriter;
        BufferedWriter writer;
        try {
            // Append mode adds each entry after the earlier ones in the same file, and the file is
            // created if it does not exist yet.
            fWriter = new FileWriter(file, true);
            writer = new BufferedWriter(fWriter);
            writer.write(content);
            writer.flush();
            writer.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将日志信息和栈 写入到文本文件
     */
    public static void logToFile(String subTag, String timeString, String string, Throwable throwable) {
        // The empty tag means the file name has no tag segment, so these entries go to the plain
        // dated file.
        writeLog("", subTag, timeString, string, throwable);
    }

    /**
     * Produces "time: tag: message" plus a newline, followed by the stack trace and another
     * newline only when throwable is non-null.
     */
    public static String formatLogEntry(String tag, String timeString, String string, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append(timeString);
        sb.append(": ");
        sb.append(tag);
        sb.append(": ");
        sb.append(string);
        sb.append("\n");

        if (throwable != null) {
            sb.append(Log.getStackTraceString(throwable));
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * 写入日志
     */
    public static void writeLog(String tag, String subTag, String timeString, String message, Throwable throwable) {
        // File output is skipped while logDir is unset or empty, or when it starts with "null", as
        // a path string built by concatenating a null value would.
        if (TextUtils.isEmpty(logDir) || logDir.startsWith("null")) {
            return;
        }
        String content = formatLogEntry(subTag, timeString, message, throwable);
        String filePath = buildFilePath(tag);
        appendToFile(content, filePath);
    }

    /**
     * 根据日期生成日志文件名
     */
    public static String buildFileName(String tag) {
        // For example, tag "net" gives today's yyyyMMdd followed by ".net.log", while an empty or
        // null tag gives yyyyMMdd followed by ".log".
        StringBuilder sb = new StringBuilder();
        String dateString = fileDateFormat.format(new Date());
        sb.append(dateString);
        if (!TextUtils.isEmpty(tag)) {
            sb.append(".").append(tag);
        }
        sb.append(".log");
        return sb.toString();
    }

    /**
     * 创建日志文件路径
     */
    public static String buildFilePath(String tag) {
        // Creates the whole directory chain on each call if it is missing; the mkdirs result is
        // not checked, so a failure only shows up as a failed append.
        File directory = new File(logDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String fileName = buildFileName(tag);
        return logDir + "/" + fileName;
    }

}
