package unnamed;

/** Universal-image-loader's processor, under the name {@link DisplayOptions} uses. */
public interface BitmapProcessor extends com.nostra13.universalimageloader.core.process.BitmapProcessor {
}
