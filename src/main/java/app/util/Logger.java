/*
 * Level-named logging entry points (info, debug, error, exception) that read
 * AnalyticsTracker.sLoggingEnabled inside a try block, so any exception raised there is printed
 * instead of reaching the caller.
 */
package app.util;

import analytics.core.AnalyticsTracker;

public class Logger {

    public static void init(AnalyticsTracker analyticsTracker) {


    }

    public static void logInfo(String tag, String log){
        try {
            if(AnalyticsTracker.sLoggingEnabled) {

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static void logDebug(String tag, String log){
        try {
            if(AnalyticsTracker.sLoggingEnabled) {

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void logError(String tag, Throwable log){
        try {
            if(AnalyticsTracker.sLoggingEnabled) {

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void logException(String tag, String message, Throwable log){
        try {
            if(AnalyticsTracker.sLoggingEnabled) {

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
