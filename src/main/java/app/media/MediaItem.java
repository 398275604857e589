package app.media;

/**
 * Media item interface.
 */
public interface MediaItem {

    /**
     * Return item url path.
     *
     * @return Url path of the item.
     */
    String getUrlPath();

    /**
     * True when the item is a video rather than an image.
     */
    boolean isVideo();
}
