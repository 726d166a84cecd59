/*
 * Configures Glide for the whole app. One override registers a loader that turns String models
 * into InputStream data. The other fills the builder with a dispatcher, an LRU memory cache sized
 * from a MemoryCalculator, and default decode options, each built from the given context.
 */
package com.galnonor.banglacommercebd.core.img;

import android.content.Context;

import com.bumptech.glide.a;

import java.io.InputStream;

import app.core.AnimationOptions;
import app.core.ByteSource3;
import app.core.CalculatorBuilder;
import app.core.CoroutineExceptions;
import app.core.DownsampleOptions;
import app.core.LruCacheFactory;
import app.core.MemoryCalculator;
import app.core.ModelRegistry;
import app.core.SecureStore;
import app.core.TaskDispatcher2;
import app.core.TypeCheckedBase;
import app.core.dx;
import app.core.j2;

/**
 * App-wide Glide defaults.
 *  - Bigger memory cache.
 *  - ARGB_8888 decode format preferred.
 */
public class AppGlideModule extends CoroutineExceptions {

    @Override
    public final void F(Context context, a glide, ModelRegistry registry) {
        // Custom loader for String models
        registry.h(String.class, InputStream.class, new ByteSource3((byte) 9));
    }

    @Override
    public final void a(Context context, j2 builder) {
        builder.i = new TaskDispatcher2(context);
        CalculatorBuilder calculatorBuilder = new CalculatorBuilder(context);
        // The multiplier is raised to 2.5 before the calculator is built from this builder, and
        // the calculator's memoryCacheSize then sizes the LRU cache factory.
        calculatorBuilder.multiplier = 2.5F;
        MemoryCalculator calculator = new MemoryCalculator(calculatorBuilder);
        builder.f = new LruCacheFactory(calculator.memoryCacheSize);
        // The downsample option and the animation option both get the same PREFER_ARGB_8888 value.
        TypeCheckedBase options = (TypeCheckedBase) new TypeCheckedBase()
                .z(DownsampleOptions.DOWNSAMPLE, dx.PREFER_ARGB_8888)
                .z(AnimationOptions.ANIMATE, dx.PREFER_ARGB_8888);
        builder.l = new SecureStore(options, (byte) 28);
    }
}
