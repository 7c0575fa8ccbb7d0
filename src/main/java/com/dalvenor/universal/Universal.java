/*
 * Builds a Universal Image Loader configuration and a set of image display options in the
 * constructor, and publishes both through static fields for other code to read. Until an instance
 * is created both fields are null, and each new instance replaces them.
 */
package com.dalvenor.universal;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Holds the Universal Image Loader configuration and display options
 * used to download, cache and display images.
 */
public class Universal {

    /**
     * Shared across all instances; each constructor call overwrites it.
     */
    public static ImageLoaderConfiguration config;
    public static DisplayImageOptions options;

    public Universal(Context context) {

        // The unlimited disk cache set up below stores its files in this directory.
        File cacheDir = StorageUtils.getCacheDirectory(context);

        // Limits cached images to 480 by 800 pixels, downloads on three threads at two below
        // normal priority, and sizes the memory cache at 1024 * 1024 * 2 = 2,097,152 bytes.
        config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(1024 * 1024 * 2))
                .memoryCacheSize(1024 * 1024 * 2)
                .memoryCacheSizePercentage(13)
                .memoryCacheSizePercentage(13)
                .imageDownloader(new BaseImageDownloader(context))
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .imageDownloader(new BaseImageDownloader(context))
                .imageDecoder(new BaseImageDecoder(true))
                .diskCacheFileCount(100)
                .diskCacheSize(1024 * 1024 * 50)
                .diskCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();

        // Clears the target view before each load, caches results in memory and on disk, and
        // applies EXIF orientation.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

}
