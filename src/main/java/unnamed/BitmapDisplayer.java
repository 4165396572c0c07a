package unnamed;

/** Universal-image-loader's displayer, under the name {@link DisplayOptions} uses. */
public interface BitmapDisplayer extends com.nostra13.universalimageloader.core.display.BitmapDisplayer {
}
