/*
 * Uses the file provider's creation as a hook to initialize the utility library with the
 * application context.
 */
package cn.lannenia.utils;

import android.app.Application;

import androidx.core.content.FileProvider;

import app.core.util.UtilsInitializer;

public class UtilsFileProvider extends FileProvider {

    @Override
    public boolean onCreate() {
        UtilsInitializer.init((Application) getContext().getApplicationContext());
        return true;
    }
}
