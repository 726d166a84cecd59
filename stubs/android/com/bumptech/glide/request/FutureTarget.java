/* Stand-in for Glide's FutureTarget (see Glide.java). */
package com.bumptech.glide.request;

import java.util.concurrent.TimeUnit;

public interface FutureTarget<R> {
    R get(long timeout, TimeUnit unit) throws Exception;
}
