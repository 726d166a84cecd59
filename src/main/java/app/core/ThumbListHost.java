package app.core;

/** A thumbnail strip that starts empty and is filled later (ThumbnailAdapter's one-argument form). */
public interface ThumbListHost extends ThumbnailListener {}
