/* Stand-in for Glide's DiskCacheStrategy: the strategy the app names (nothing is cached here). */
package com.bumptech.glide.load.engine;

public abstract class DiskCacheStrategy {
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy() { };

    private DiskCacheStrategy() {
    }
}
