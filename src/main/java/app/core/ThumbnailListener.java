package app.core;

/** Told which thumbnail was tapped. */
public interface ThumbnailListener {
    void onThumbnailClick(String url);
}
