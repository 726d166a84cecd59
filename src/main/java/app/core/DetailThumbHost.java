package app.core;

/** The product detail screen's side of its thumbnail strip. */
public interface DetailThumbHost extends ThumbnailListener {}
