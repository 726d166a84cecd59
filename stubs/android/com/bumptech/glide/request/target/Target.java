/* Stand-in for Glide's Target: here only the type the listener is told about (see Glide.java). */
package com.bumptech.glide.request.target;

public interface Target<R> {
}
