/* Stand-in for Glide's DataSource: where a loaded image came from (nothing is cached here). */
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL, REMOTE
}
