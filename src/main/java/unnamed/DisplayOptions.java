package unnamed;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Contains options for image display. Defines:
 * <ul>
 * <li>stub image shown during image loading</li>
 * <li>stub image shown if an empty URI is passed</li>
 * <li>stub image shown if loading fails</li>
 * <li>whether the view should be reset before image loading starts</li>
 * <li>whether loaded image will be cached in memory</li>
 * <li>whether loaded image will be cached on disk</li>
 * <li>image scale type</li>
 * <li>decoding options</li>
 * <li>delay before loading of image</li>
 * <li>auxiliary object for the downloader</li>
 * <li>pre-processor and post-processor for the bitmap</li>
 * <li>{@link BitmapDisplayer}</li>
 * </ul>
 * <p/>
 * Instances are created with {@link Builder} or by {@link #createDefault()}.
 *
 * @see Builder
 */
public final class DisplayOptions {

    public final int loadingResId;
    public final int failResId;
    public final int emptyUriResId;
    public final Drawable loadingDrawable;
    public final Drawable failDrawable;
    public final Drawable emptyUriDrawable;
    public final int delayBeforeLoading;
    public final boolean cacheInMemory;
    public final boolean cacheOnDisk;
    public final boolean resetViewBeforeLoading;
    public final boolean considerExifParams;
    public final ImageScaleType imageScaleType;
    public final Object extraForDownloader;
    public final boolean syncLoading;
    public final Handler handler;
    public final BitmapFactory.Options decodingOptions;
    public final BitmapProcessor preProcessor;
    public final BitmapProcessor postProcessor;
    public final BitmapDisplayer displayer;

    public DisplayOptions(Builder builder) {
        loadingResId = Builder.getLoadingResId(builder);
        failResId = Builder.getFailResId(builder);
        emptyUriResId = Builder.getEmptyUriResId(builder);
        loadingDrawable = Builder.getLoadingDrawable(builder);
        failDrawable = Builder.getFailDrawable(builder);
        emptyUriDrawable = Builder.getEmptyUriDrawable(builder);
        cacheInMemory = Builder.isCacheInMemory(builder);
        cacheOnDisk = Builder.isCacheOnDisk(builder);
        considerExifParams = Builder.isConsiderExifParams(builder);
        imageScaleType = Builder.getImageScaleType(builder);
        decodingOptions = Builder.getDecodingOptions(builder);
        delayBeforeLoading = Builder.getDelayBeforeLoading(builder);
        resetViewBeforeLoading = Builder.isResetViewBeforeLoading(builder);
        extraForDownloader = Builder.getExtraForDownloader(builder);
        preProcessor = Builder.getPreProcessor(builder);
        postProcessor = Builder.getPostProcessor(builder);
        displayer = Builder.getDisplayer(builder);
        handler = Builder.getHandler(builder);
        syncLoading = Builder.isSyncLoading(builder);
    }

    /**
     * Returns the drawable which should be displayed when image loading starts
     *
     * @param res Application's resources
     * @return the resource drawable if a resource id is set, otherwise the loading drawable
     */
    public Drawable getImageOnLoading(Resources res) {
        return loadingResId != 0 ? res.getDrawable(loadingResId) : loadingDrawable;
    }

    /**
     * Returns the drawable which should be displayed for an empty URI
     *
     * @param res Application's resources
     * @return the resource drawable if a resource id is set, otherwise the empty URI drawable
     */
    public Drawable getImageForEmptyUri(Resources res) {
        return emptyUriResId != 0 ? res.getDrawable(emptyUriResId) : emptyUriDrawable;
    }

    /**
     * Returns the drawable which should be displayed if loading failed
     *
     * @param res Application's resources
     * @return the resource drawable if a resource id is set, otherwise the fail drawable
     */
    public Drawable getImageOnFail(Resources res) {
        return failResId != 0 ? res.getDrawable(failResId) : failDrawable;
    }

    /**
     * Returns <b>true</b> if a loading stub is set; <b>false</b> - otherwise
     */
    public boolean hasImageOnLoading() {
        return loadingDrawable != null || loadingResId != 0;
    }

    /**
     * Returns <b>true</b> if a stub for an empty URI is set; <b>false</b> - otherwise
     */
    public boolean hasImageForEmptyUri() {
        return emptyUriDrawable != null || emptyUriResId != 0;
    }

    /**
     * Returns <b>true</b> if a stub for failed loading is set; <b>false</b> - otherwise
     */
    public boolean hasImageOnFail() {
        return failDrawable != null || failResId != 0;
    }

    /**
     * Returns <b>true</b> if the view should be reset before image loading; <b>false</b> - otherwise
     */
    public boolean isResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    /**
     * Returns <b>true</b> if loaded image should be cached in memory; <b>false</b> - otherwise
     */
    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    /**
     * Returns <b>true</b> if loaded image should be cached on disk; <b>false</b> - otherwise
     */
    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    /**
     * Returns {@link ImageScaleType image scale type} for image loading
     */
    public ImageScaleType getImageScaleType() {
        return imageScaleType;
    }

    /**
     * Returns options for image decoding
     *
     * @see android.graphics.BitmapFactory.Options
     */
    public BitmapFactory.Options getDecodingOptions() {
        return decodingOptions;
    }

    /**
     * Returns delay before image loading task will start
     */
    public int getDelayBeforeLoading() {
        return delayBeforeLoading;
    }

    /**
     * Returns auxiliary object for the downloader
     */
    public Object getExtraForDownloader() {
        return extraForDownloader;
    }

    /**
     * Returns {@link BitmapProcessor processor} applied before caching
     */
    public BitmapProcessor getPreProcessor() {
        return preProcessor;
    }

    /**
     * Returns {@link BitmapProcessor processor} applied before displaying
     */
    public BitmapProcessor getPostProcessor() {
        return postProcessor;
    }

    /**
     * Returns {@link BitmapDisplayer displayer} for image displaying
     */
    public BitmapDisplayer getDisplayer() {
        return displayer;
    }

    /**
     * Returns <b>true</b> if loading should be synchronous; <b>false</b> - otherwise
     */
    public boolean isSyncLoading() {
        return syncLoading;
    }

    /**
     * Returns <b>true</b> if exif parameters should be considered while creating the bitmap; <b>false</b> - otherwise
     */
    public boolean isConsiderExifParams() {
        return considerExifParams;
    }

    /**
     * Returns handler for image display.
     */
    public Handler getHandler() {
        return handler;
    }

    public boolean shouldPreProcess() {
        return preProcessor != null;
    }

    public boolean shouldPostProcess() {
        return postProcessor != null;
    }

    public boolean shouldDelayBeforeLoading() {
        return delayBeforeLoading > 0;
    }

    /**
     * Creates new instance of {@link DisplayOptions} with default options
     */
    public static DisplayOptions createDefault() {
        return new Builder().build();
    }

    /**
     * Builder for {@link DisplayOptions}
     *
     * @see DisplayOptions
     */
    public static class Builder {
        public int loadingResId = 0;
        public int failResId = 0;
        public int emptyUriResId = 0;
        public Drawable loadingDrawable = null;
        public Drawable failDrawable = null;
        public Drawable emptyUriDrawable = null;
        public int delayBeforeLoading = 0;
        public boolean cacheInMemory = false;
        public boolean cacheOnDisk = false;
        public boolean resetViewBeforeLoading = false;
        public boolean considerExifParams = false;
        public ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public Object extraForDownloader = null;
        public BitmapProcessor preProcessor = null;
        public BitmapProcessor postProcessor = null;
        public BitmapDisplayer displayer = DisplayerDefaults.createDefault();
        public Handler handler = null;
        public boolean syncLoading = false;
        public BitmapFactory.Options decodingOptions = new BitmapFactory.Options();

        public Builder setImageScaleType(ImageScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        public Builder setConsiderExifParams(boolean considerExifParams) {
            this.considerExifParams = considerExifParams;
            return this;
        }

        public Builder setCacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public Builder copyFrom(DisplayOptions options) {
            loadingResId = DisplayOptions.getLoadingResId(options);
            failResId = DisplayOptions.getFailResId(options);
            emptyUriResId = DisplayOptions.getEmptyUriResId(options);
            loadingDrawable = DisplayOptions.getLoadingDrawable(options);
            failDrawable = DisplayOptions.getFailDrawable(options);
            emptyUriDrawable = DisplayOptions.getEmptyUriDrawable(options);
            cacheInMemory = DisplayOptions.isCacheInMemory(options);
            cacheOnDisk = DisplayOptions.isCacheOnDisk(options);
            considerExifParams = DisplayOptions.isConsiderExifParams(options);
            imageScaleType = DisplayOptions.getImageScaleType(options);
            decodingOptions = DisplayOptions.getDecodingOptions(options);
            delayBeforeLoading = DisplayOptions.getDelayBeforeLoading(options);
            resetViewBeforeLoading = DisplayOptions.isResetViewBeforeLoading(options);
            extraForDownloader = DisplayOptions.getExtraForDownloader(options);
            preProcessor = DisplayOptions.getPreProcessor(options);
            postProcessor = DisplayOptions.getPostProcessor(options);
            displayer = DisplayOptions.getDisplayer(options);
            handler = DisplayOptions.getHandler(options);
            syncLoading = DisplayOptions.isSyncLoading(options);
            return this;
        }

        /**
         * Builds configured {@link DisplayOptions} object
         */
        public DisplayOptions build() {
            return new DisplayOptions(this);
        }

        public static int getLoadingResId(Builder builder){
            return builder.loadingResId;
        }

        public static int getFailResId(Builder builder){
            return builder.failResId;
        }

        public static int getEmptyUriResId(Builder builder){
            return builder.emptyUriResId;
        }

        public static Drawable getLoadingDrawable(Builder builder){
            return builder.loadingDrawable;
        }

        public static Drawable getFailDrawable(Builder builder){
            return builder.failDrawable;
        }
        public static Drawable getEmptyUriDrawable(Builder builder){
            return builder.emptyUriDrawable;
        }

        public static boolean isCacheInMemory(Builder builder){
            return builder.cacheInMemory;
        }

        public static boolean isCacheOnDisk(Builder builder){
            return builder.cacheOnDisk;
        }

        public static boolean isConsiderExifParams(Builder builder){
            return builder.considerExifParams;
        }

        public static ImageScaleType getImageScaleType(Builder builder){
            return builder.imageScaleType;
        }

        public static BitmapFactory.Options getDecodingOptions(Builder builder){
            return builder.decodingOptions;
        }

        public static int getDelayBeforeLoading(Builder builder){
            return builder.delayBeforeLoading;
        }

        public static boolean isResetViewBeforeLoading(Builder builder){
            return builder.resetViewBeforeLoading;
        }

        public static Object getExtraForDownloader(Builder builder){
            return builder.extraForDownloader;
        }

        public static BitmapProcessor getPreProcessor(Builder builder){
            return builder.preProcessor;
        }

        public static BitmapProcessor getPostProcessor(Builder builder){
            return builder.postProcessor;
        }

        public static BitmapDisplayer getDisplayer(Builder builder){
            return builder.displayer;
        }

        public static Handler getHandler(Builder builder){
            return builder.handler;
        }

        public static boolean isSyncLoading(Builder builder){
            return builder.syncLoading;
        }
    }

    public static int getLoadingResId(DisplayOptions options){
        return options.loadingResId;
    }

    public static int getFailResId(DisplayOptions options){
        return options.failResId;
    }

    public static int getEmptyUriResId(DisplayOptions options){
        return options.emptyUriResId;
    }

    public static Drawable getLoadingDrawable(DisplayOptions options){
        return options.loadingDrawable;
    }

    public static Drawable getFailDrawable(DisplayOptions options){
        return options.failDrawable;
    }
    public static Drawable getEmptyUriDrawable(DisplayOptions options){
        return options.emptyUriDrawable;
    }

    public static boolean isCacheInMemory(DisplayOptions options){
        return options.cacheInMemory;
    }

    public static boolean isCacheOnDisk(DisplayOptions options){
        return options.cacheOnDisk;
    }

    public static boolean isConsiderExifParams(DisplayOptions options){
        return options.considerExifParams;
    }

    public static ImageScaleType getImageScaleType(DisplayOptions options){
        return options.imageScaleType;
    }

    public static BitmapFactory.Options getDecodingOptions(DisplayOptions options){
        return options.decodingOptions;
    }

    public static int getDelayBeforeLoading(DisplayOptions options){
        return options.delayBeforeLoading;
    }

    public static boolean isResetViewBeforeLoading(DisplayOptions options){
        return options.resetViewBeforeLoading;
    }

    public static Object getExtraForDownloader(DisplayOptions options){
        return options.extraForDownloader;
    }

    public static BitmapProcessor getPreProcessor(DisplayOptions options){
        return options.preProcessor;
    }

    public static BitmapProcessor getPostProcessor(DisplayOptions options){
        return options.postProcessor;
    }

    public static BitmapDisplayer getDisplayer(DisplayOptions options){
        return options.displayer;
    }

    public static Handler getHandler(DisplayOptions options){
        return options.handler;
    }

    public static boolean isSyncLoading(DisplayOptions options){
        return options.syncLoading;
    }

}
