package app.team.media;

/**
 * Something AudioPlayer plays: a path, and whether another item is the same recording.
 */
public interface AudioItem {
    String getPath();

    boolean isSameAs(AudioItem other);
}
