/*
 * Chooses how an image is scaled while it is decoded. Each constant's strategy byte selects a
 * branch in getScaleFactor and getSampleSize. CENTER_INSIDE reuses ROUNDING_STRATEGY's results and
 * caps them, and KEY publishes CENTER_OUTSIDE as the default option value.
 */
package app.core;

public final class DownsampleStrategy {
    public static final DownsampleStrategy ROUNDING_STRATEGY = new DownsampleStrategy((byte) 2);
    public static final DownsampleStrategy CENTER_INSIDE = new DownsampleStrategy((byte) 0);
    public static final DownsampleStrategy CENTER_OUTSIDE = new DownsampleStrategy((byte) 1);
    public static final DownsampleStrategy NONE = new DownsampleStrategy((byte) 3);
    public static final DownsampleStrategy DEFAULT = CENTER_OUTSIDE;
    public static final Option KEY = Option.of(DEFAULT, "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");
    public static final boolean PREFER_FIT;
    public final byte strategy;

    static {
        PREFER_FIT = true;
    }

    public DownsampleStrategy(byte b) {
        this.strategy = b;
    }

    public final int getSampleSize(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        switch (this.strategy) {
            case 0:
                // Center-inside delegates when it actually scales, but because PREFER_FIT is true
                // both paths return 2.
                return getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight) != 1.0f ? ROUNDING_STRATEGY.getSampleSize(sourceWidth, sourceHeight, requestedWidth, requestedHeight) : 2;
            case 1:
                return 2;
            case 2:
                return PREFER_FIT ? 2 : 1;
            default:
                return 2;
        }
    }

    public final float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
        switch (this.strategy) {
            case 0:
                // Never upscales. For a 400x200 source, a 100x100 request gives 0.25, while an
                // 800x800 request gives min(1, 2) = 1.
                return Math.min(1.0f, ROUNDING_STRATEGY.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight));
            case 1:
                // Fills the request. A 400x200 source into 100x100 gives max(0.25, 0.5) = 0.5, so
                // one side may exceed the request. Float division means a zero source size gives
                // an infinite or NaN factor instead of an exception.
                return Math.max((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
            case 2:
                if (PREFER_FIT) {
                    // Fits inside the request. The same 400x200 source into 100x100 gives
                    // min(0.25, 0.5) = 0.25.
                    return Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
                }
                // integer ratio rounded down to a power of two
                int factor = Math.max(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
                // For example, 1000 into 100 gives a factor of 10, which highestOneBit rounds down
                // to 8, for a scale of 0.125. A source smaller than the request gives factor 0 and
                // a scale of 1.
                return factor == 0 ? 1.0f : 1.0f / Integer.highestOneBit(factor);
            default:
                return 1.0f;
        }
    }
}
