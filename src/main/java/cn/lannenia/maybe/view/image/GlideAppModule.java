/*
 * Sets Glide's app-wide defaults when Glide first starts: a memory cache at half the size Glide
 * would pick itself, a fixed internal disk cache, error-only logging, and no scanning of the
 * manifest for older module declarations.
 */
package cn.lannenia.maybe.view.image;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The annotation lets Glide's annotation processor find this module and apply it when Glide
 * starts.
 */
@GlideModule
public class GlideAppModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        // If the calculator suggests 40 MB for this device, the LRU cache gets 20 MB.
        defaultMemoryCacheSize = defaultMemoryCacheSize / 2;
        String memoryCacheSizeString = "size:" + defaultMemoryCacheSize;
        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize));
        // 100 * 1024 * 1024 = 104,857,600 bytes, placed in the app's internal cache directory.
        int defaultDiskCacheSize = 100 * 1024 * 1024;
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, defaultDiskCacheSize));
        builder.setLogLevel(Log.ERROR);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from reading module entries out of the manifest, so only
        // annotated modules like this one apply.
        return false;
    }

}
