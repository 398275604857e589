/*
 * Static logging facade with two routes for each level call. If `printer` is set, the call is
 * handed to it. Otherwise, when `enabled` is true and a log directory has been set, a line is
 * recorded with the time, the tag, the caller's class, method, file and line number, and the text.
 * That line is appended to a per-session file on external storage by a background pool thread.
 * `configure` sets the flag and the global tag, and `setLogDir` must run before any file output
 * happens.
 */
package app.log;

import android.os.Environment;
import android.util.Log;

import app.thread.Threads;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

    /**
     * Once installed in `printer`, it receives every level call instead of the file route, and
     * `enabled` is not checked for it.
     */
    public interface LogPrinter {
        void debug(String tag, String text);
        void error(String tag, String text);
        void info(String tag, String text);
        void verbose(String tag, String text);
        void warn(String tag, String text);
    }

    /**
     * Gates only the file route; a non-null `printer` is called whatever this flag holds.
     */
    public static boolean enabled = false;
    /**
     * Name of the subfolder under AppLog; while null or empty, `record` writes nothing.
     */
    public static String logDir = "";

    /**
     * Used both for each line's timestamp and for the log file's name.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS");

    public static void verbose(String tag, String text) {
        if (printer != null) {
            printer.verbose(tag, text);
        } else {
            if (enabled) {
                String infoTag = Logger.tag + "_" + tag;
                record(tag, text, null);
            }
        }
    }

    public static void debug(String tag, String text) {
        if (printer != null) {
            printer.debug(tag, text);
        } else {
            if (enabled) {
                String infoTag = Logger.tag + "_" + tag;
                record(tag, text, null);
            }
        }
    }

    /**
     * Returns `text` unchanged on every path, so a caller can log and use the value in one
     * expression. A line reads as timestamp, eight spaces, tag, four spaces, then
     * `Class.method(File: line) : text`. When `t` is non-null, its stack trace follows after a
     * line separator.
     */
    public static String record(String tag, String text, Throwable t) {
        if (logDir == null || "".equals(logDir)) {
            return text;
        }
        if (enabled) {
            // frame 2 is the caller of the public logging method
            StackTraceElement aElement = new Throwable().fillInStackTrace().getStackTrace()[2];
            StringBuffer stringBuffer = new StringBuffer().append(aElement.getClassName()).append('.').append(aElement.getMethodName()).append('(')
                    .append(aElement.getFileName()).append(": ").append(aElement.getLineNumber()).append(')')
                    .append(" : ").append(text);
            StringBuffer saveText = new StringBuffer().append(dateFormat.format(new Date())).append("    ").append("    ")
                    .append(tag).append("    ");
            saveText.append(stringBuffer);
            if (t != null) {
                saveText.append(System.getProperty("line.separator"));
                saveText.append(Log.getStackTraceString(t));
            }
            // Dropped without notice when `currentFile` is null.
            writeLine(saveText.toString());
        }
        return text;
    }

    public static void writeLine(String text) {
        if (currentFile != null) {
            appendToFile(currentFile, text);
        }
    }

    /**
     * Set by `setLogDir`; stays null if the directory could not be made, which silences file
     * output.
     */
    public static File currentFile;

    /**
     * Builds the path `<external storage>/AppLog/<fileName>/<timestamp>.log`. It returns null only
     * when `mkdirs` fails; if `createNewFile` throws, the File is still returned.
     */
    public static File createLogFile(String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "AppLog" + File.separator + fileName);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        String date = dateFormat.format(new Date()) + ".log";
        File asciiFile = new File(dir.getPath() + File.separator + date);
        if (!asciiFile.exists()) {
            try {
                asciiFile.createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return asciiFile;
    }

    /**
     * Each call opens the file in append mode, writes one line, flushes and closes it on a pool
     * thread. The order of lines from separate calls is left to the pool's scheduling.
     */
    public static void appendToFile(final File outputFile, final String content) {
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                PrintWriter pw = null;
                try {
                    pw = new PrintWriter(new BufferedWriter(new FileWriter(outputFile, true)));
                    pw.println(content);
                    pw.flush();

                } catch (Exception ex) {
                    ex.printStackTrace();

                } finally {
                    if (pw != null) {
                        pw.close();
                    }
                }
            }
        });
    }


    /**
     * The printer gets the global `tag`, while the file route records an empty tag.
     */
    public static void info(String text) {
        if (printer != null) {
            printer.info(tag, text);
        }
        else {
            infoTagged("", text);
        }
    }

    /**
     * Each call makes a new timestamped file, so later lines go to the newest one.
     */
    public static void setLogDir(String dirname) {
        logDir = dirname;
        currentFile = createLogFile(dirname);
    }

    public static void infoTagged(String tag, String text) {
        if (printer != null) {
            printer.info(tag, text);
        }
        else {
            if (enabled) {
                String infoTag = Logger.tag + "_" + tag;
                record(tag, text, null);
            }
        }
    }

    public static void warn(String tag, String text) {
        if (printer != null) {
            printer.warn(tag, text);
        } else {
            if (enabled) {
                String infoTag = Logger.tag + "_" + tag;
                record(tag, text, null);
            }
        }
    }

    /**
     * Only this level also sends to Android's log. The tag there is the global tag, an underscore
     * and `tag`, e.g. `configure(true, "app")` with tag "Net" gives "app_Net".
     */
    public static void error(String tag, String text) {
        if (printer != null) {
            printer.error(tag, text);
        } else {
            if (enabled) {
                String infoTag = Logger.tag + "_" + tag;
                record(tag, text, null);
                Log.e(infoTag, text);
            }
        }
    }

    // The names below are the ones callers use for the same levels.

    public static void error(String text) {
        error("", text);
    }

    public static void errorWithTag(String tag, String text) {
        error(tag, text);
    }

    public static void e(String tag, String text) {
        error(tag, text);
    }

    public static void e(String text) {
        error("", text);
    }

    public static void logError(String text) {
        error("", text);
    }

    public static void info(String tag, String text) {
        infoTagged(tag, text);
    }

    public static void i(String tag, String text) {
        infoTagged(tag, text);
    }

    public static void logInfo(String tag, String text) {
        infoTagged(tag, text);
    }

    public static void debug(String text) {
        debug("", text);
    }

    public static void d(String tag, String text) {
        debug(tag, text);
    }

    public static void log(String text) {
        debug("", text);
    }

    public static void log(String tag, String text) {
        debug(tag, text);
    }

    /**
     * Also sets the prefix that `error` uses for Android log tags.
     */
    public static void configure(boolean enableLogger, String tag) {
        enabled = enableLogger;
        Logger.tag = tag;
    }

    // custom printer

    public static LogPrinter printer = null;
    /**
     * Keeps "empty" until `configure` replaces it.
     */
    public static String tag = "empty";

}
