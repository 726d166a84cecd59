/*
 * Groups many small callback implementations and byte-decoding utilities in one class. Instance
 * methods that switch on the `kind` byte set at construction pick their behavior from it, as in
 * `getInstance`, `transcode`, `build` and `toString`. The shared constants supply kinds 1 to 7.
 * Static helpers turn Base64, hex and UTF-8 text into byte sequences and text into file paths.
 * `getFactory` picks how to create instances of a reflected type by trying special cases in a
 * fixed order.
 */
package app.core;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.Provider;
import java.security.Signature;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executor;

public class UnifiedHelper implements ValueConverter, CryptoEngineFactory, ContinuationStep, PoolResetter,
        LoaderFactory, ResourceTransformer, ByteSource, InstanceProvider, EventObserver, ValueSource, Callback {
    public static UnifiedHelper shared;
    public static final UnifiedHelper KIND_1 = new UnifiedHelper((byte) 1);
    public static final UnifiedHelper KIND_2 = new UnifiedHelper((byte) 2);
    public static final UnifiedHelper KIND_3 = new UnifiedHelper((byte) 3);
    public static final UnifiedHelper KIND_4 = new UnifiedHelper((byte) 4);
    public static final UnifiedHelper KIND_5 = new UnifiedHelper((byte) 5);
    public static final UnifiedHelper KIND_6 = new UnifiedHelper((byte) 6);
    public static final UnifiedHelper KIND_7 = new UnifiedHelper((byte) 7);
    public final byte kind;

    /**
     * Both arguments are ignored; only the kind byte 25 is recorded.
     */
    public UnifiedHelper(com.bumptech.glide.manager.a owner, NavTransaction navTransaction) {
        this.kind = (byte) 25;
    }

    public UnifiedHelper(byte b) {
        this.kind = b;
    }

    /**
     * Returns null for a concrete class and an explanatory message for an interface or abstract
     * class, so callers test for null to learn whether plain instantiation is possible.
     */
    public static String checkInstantiable(Class cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: "
                    .concat(cls.getName());
        }
        if (!Modifier.isAbstract(modifiers))
            return null;
        StringBuilder sb2 = new StringBuilder(
                "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: ");
        sb2.append(cls.getName());
        sb2.append(
                "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#r8-abstract-class");
        return sb2.toString();
    }

    public static ByteSequence decodeBase64(String text) {
        byte[] alphabet = Base64Tables.STANDARD;
        int limit;
        // trailing padding and whitespace are ignored
        for (limit = text.length(); limit > 0; limit--) {
            char c = text.charAt(limit - 1);
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break;
            }
        }
        // Six bits per character gives an upper bound on the output size. Whitespace skipped
        // inside the text can make the real count smaller, which is why the array is trimmed at
        // the end.
        int outCount = (int) (limit * 6L / 8L);
        byte[] out = new byte[outCount];
        int inCount = 0;
        int word = 0;
        int outPos = 0;
        for (int pos = 0; pos < limit; pos++) {
            int c = text.charAt(pos);
            int bits;
            if (c >= 'A' && c <= 'Z') {
                // The offsets map `A`–`Z` to 0–25, `a`–`z` to 26–51 and `0`–`9` to 52–61. The
                // URL-safe `-` and `_` are accepted alongside `+` and `/`.
                bits = c - 65;
            } else if (c >= 'a' && c <= 'z') {
                bits = c - 71;
            } else if (c >= '0' && c <= '9') {
                bits = c + 4;
            } else if (c == '+' || c == '-') {
                bits = 62;
            } else if (c == '/' || c == '_') {
                bits = 63;
            } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                continue;
            } else {
                // Any other character makes the whole decode return null.
                return null;
            }
            word = word << 6 | bits;
            inCount++;
            // Every four characters supply 24 bits, which are written out as three bytes.
            if (inCount % 4 == 0) {
                out[outPos++] = (byte) (word >> 16);
                out[outPos++] = (byte) (word >> 8);
                out[outPos++] = (byte) word;
            }
        }
        int tail = inCount % 4;
        // One leftover character supplies only six bits, which cannot make a byte, so the input is
        // rejected.
        if (tail == 1) {
            // a single leftover character cannot encode a whole byte
            return null;
        } else if (tail == 2) {
            // Two leftover characters carry 12 bits and yield one byte. For example, `QQ` gives
            // word 1040; shifting left 12 gives 4259840, and shifting right 16 gives 65.
            out[outPos++] = (byte) (word << 12 >> 16);
        } else if (tail == 3) {
            // Three leftover characters carry 18 bits. Shifting left 6 fills 24 bits, and the top
            // two bytes are kept.
            int shifted = word << 6;
            out[outPos++] = (byte) (shifted >> 16);
            out[outPos++] = (byte) (shifted >> 8);
        }
        if (outPos != outCount) {
            out = Arrays.copyOf(out, outPos);
        }
        return new ByteSequence(out);
    }

    public static ByteSequence decodeHex(String hex) {
        // Odd-length input is reported as invalid instead of being decoded. Otherwise each pair of
        // characters forms one byte, with the first character supplying the high four bits.
        if (hex.length() % 2 == 0) {
            int count = hex.length() / 2;
            byte[] out = new byte[count];
            for (int i = 0; i < count; i++) {
                int index = i * 2;
                int high = CoreUtils.hexDigitValue(hex.charAt(index)) << 4;
                out[i] = (byte) (CoreUtils.hexDigitValue(hex.charAt(index + 1)) + high);
            }
            return new ByteSequence(out);
        }
        TypedFactory.reportInvalid("Unexpected hex string: ".concat(hex));
        return null;
    }

    public static ByteSequence encodeUtf8(String text) {
        ByteSequence result = new ByteSequence(text.getBytes(Charsets.UTF_8));
        // The source string is stored alongside its UTF-8 bytes.
        result.utf8 = text;
        return result;
    }

    public static FilePath toPath(String text) {
        ByteSequence slash = PathCodec.SLASH;
        DataBuffer buffer = new DataBuffer();
        buffer.writeUtf8(text);
        // The text is written as UTF-8 into a fresh buffer, which the codec turns into a path with
        // the flag set to false.
        return PathCodec.toPath(buffer, false);
    }

    public static FilePath pathOf(File file) {
        String separator = FilePath.SEPARATOR;
        String path = file.toString();
        return toPath(path);
    }

    public static ByteSequence byteStringOf(byte[] data) {
        ByteSequence empty = ByteSequence.EMPTY;
        int length = data.length;
        Helpers.checkOffsetAndCount(data.length, 0L, length);
        return new ByteSequence(ArrayUtil.copyOfRange(data, 0, length));
    }

    @Override
    public PendingResult then(Object value) {
        BaseBundle bundle = (Bundle) value;
        int state = MessagingState.value;
        // A bundle containing the `google.messenger` key completes with null; any other bundle,
        // including null, is passed through unchanged.
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return CoreUtils.completedTask(null);
        }
        return CoreUtils.completedTask(bundle);
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) {
        try {
            switch (this.kind) {
                case 18:
                    // Kind 18 creates a key factory and every other kind creates a signature. A
                    // null provider selects the default provider lookup.
                    return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
                default:
                    return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the JCA lookups are rethrown unchanged without being
            // declared.
            throw rethrow(thrown);
        }
    }

    @Override
    public void reset(Object value) {
        ((List) value).clear();
    }

    @Override
    public void onFailure(ApiCall call, Throwable error) {
    }

    @Override
    public ResourceHolder transcode(ResourceHolder resource, LoadOptions options) {
        switch (this.kind) {
            // Kind 9 encodes the bitmap as JPEG at quality 100. The source resource is recycled
            // only after the bytes have been copied into the stream.
            case 9: {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                ((Bitmap) resource.get()).compress(Bitmap.CompressFormat.JPEG, 100, stream);
                resource.recycle();
                return new ByteArrayResource(stream.toByteArray());
            }
            default: {
                // For other kinds, the animated drawable's raw decoder data is read through a
                // read-only view, which shares the content but has its own position.
                ByteBuffer buffer = ((FrameLoader) ((AnimatedDrawable) resource.get()).state.frameLoader).decoder.data
                        .asReadOnlyBuffer();
                return new ByteArrayResource(BufferUtil.toBytes(buffer));
            }
        }
    }

    @Override
    public Object convert(Object value) {
        ((ClosableBody) value).close();
        return UnitValue.INSTANCE;
    }

    /**
     * Strategies are tried in order: enum collections, then a no-args constructor, then default
     * collection or map implementations, then an instantiability check, then construction without
     * a constructor if `allowUnsafe` is true. The first strategy that applies wins.
     */
    public InstanceFactory getFactory(TypeRef token, boolean allowUnsafe) {
        Type type = token.type;
        Class rawType = token.rawType;
        Map map = Collections.EMPTY_MAP;
        Object custom = map.get(type);
        TypedFactory defaultFactory = null;
        if (custom != null || map.get(rawType) != null) {
            Failures.raise();
            return null;
        }
        EnumInstanceFactory enumFactory;
        // Any `EnumSet` subtype uses enum factory mode 0; only the exact `EnumMap` class uses mode
        // 1.
        if (EnumSet.class.isAssignableFrom(rawType)) {
            enumFactory = new EnumInstanceFactory(type, (byte) 0);
        } else if (rawType == EnumMap.class) {
            enumFactory = new EnumInstanceFactory(type, (byte) 1);
        } else {
            enumFactory = null;
        }
        if (enumFactory != null) {
            return enumFactory;
        }
        List list = Collections.EMPTY_LIST;
        AccessFilters.check();
        InstanceFactory constructorFactory = null;
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            Constructor declaredConstructor = null;
            try {
                // Passing null asks for the constructor that takes no parameters. If there is
                // none, the exception is swallowed and the fallbacks below are tried.
                declaredConstructor = rawType.getDeclaredConstructor(null);
            } catch (NoSuchMethodException e) {
                // no no-args constructor; other strategies are tried below
            }
            if (declaredConstructor != null) {
                ReflectionAccessor accessor = ReflectionUtil.ACCESSOR;
                String error;
                // A failure to make the constructor accessible is not thrown here. It becomes a
                // factory that carries the error message.
                try {
                    declaredConstructor.setAccessible(true);
                    error = null;
                } catch (Exception e) {
                    error = "Failed making constructor '" + ReflectionUtil.describe(declaredConstructor)
                            + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: "
                            + e.getMessage() + ReflectionUtil.troubleshootingHint(e);
                }
                if (error != null) {
                    constructorFactory = new FailingFactory(error, (byte) 0);
                } else {
                    constructorFactory = new ConstructorFactory(declaredConstructor, (byte) 4);
                }
            }
        }
        if (constructorFactory != null) {
            return constructorFactory;
        }
        if (Collection.class.isAssignableFrom(rawType)) {
            // Each check asks whether a concrete type can be assigned to the requested type. A
            // requested `List` gets `ArrayList` (15). A `Set` gets `LinkedHashSet` (16), because
            // `ArrayList` is not a `Set`. A `Queue` falls through to `ArrayDeque` (18).
            if (rawType.isAssignableFrom(ArrayList.class)) {
                defaultFactory = new TypedFactory((byte) 15);
            } else if (rawType.isAssignableFrom(LinkedHashSet.class)) {
                defaultFactory = new TypedFactory((byte) 16);
            } else if (rawType.isAssignableFrom(TreeSet.class)) {
                defaultFactory = new TypedFactory((byte) 17);
            } else if (rawType.isAssignableFrom(ArrayDeque.class)) {
                defaultFactory = new TypedFactory((byte) 18);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            // the tree map is only used when its keys are strings or unspecified
            boolean treeMapFits = false;
            if (rawType.isAssignableFrom(OrderedTreeMap.class)) {
                treeMapFits = true;
                // With type arguments, the tree map is kept only when the first argument's raw
                // type is `String`. For example, `Map<String,Integer>` uses 10, while
                // `Map<Integer,String>` falls to `LinkedHashMap` (11).
                if (type instanceof ParameterizedType) {
                    Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                    if (actualTypeArguments.length == 0 || TypeUtil.rawTypeOf(actualTypeArguments[0]) != String.class) {
                        treeMapFits = false;
                    }
                }
            }
            if (treeMapFits) {
                defaultFactory = new TypedFactory((byte) 10);
            } else if (rawType.isAssignableFrom(LinkedHashMap.class)) {
                defaultFactory = new TypedFactory((byte) 11);
            } else if (rawType.isAssignableFrom(TreeMap.class)) {
                defaultFactory = new TypedFactory((byte) 12);
            } else if (rawType.isAssignableFrom(ConcurrentHashMap.class)) {
                // A requested `ConcurrentMap` gets `ConcurrentHashMap` (13); a concurrent
                // navigable map reaches `ConcurrentSkipListMap` (14).
                defaultFactory = new TypedFactory((byte) 13);
            } else if (rawType.isAssignableFrom(ConcurrentSkipListMap.class)) {
                defaultFactory = new TypedFactory((byte) 14);
            }
        }
        if (defaultFactory != null) {
            return defaultFactory;
        }
        // Interfaces and abstract classes that reach this point get a factory that fails with the
        // explanatory message.
        String error = checkInstantiable(rawType);
        if (error != null) {
            return new FailingFactory(error, (byte) 1);
        }
        // Unless `allowUnsafe` is true, a concrete class with no usable constructor or default
        // implementation ends in a failing factory.
        if (!allowUnsafe) {
            String message = "Unable to create instance of " + rawType
                    + "; Register an InstanceCreator or a TypeAdapter for this type.";
            return new FailingFactory(message, (byte) 2);
        }
        return new ConstructorFactory(rawType, (byte) 5);
    }

    @Override
    public Object create(ComponentLookup container) {
        // The executor is looked up under a key qualified by `LightweightQualifier` and wrapped
        // before being returned.
        Object executor = container.get(new QualifiedKey(LightweightQualifier.class, Executor.class));
        return new ExecutorWrapper((Executor) executor);
    }

    @Override
    public void onResponse(ApiCall call, ApiResponse response) {
    }

    @Override
    public void onEvent(int type, Object payload) {
        // Event types other than 6, 7 and 8 return at once; for those three, the payload is cast
        // to `Throwable`.
        if (type != 6 && type != 7 && type != 8) {
            return;
        }
        Throwable error = (Throwable) payload;
    }

    @Override
    public DataLoader build(ManagerHub hub) {
        switch (this.kind) {
            case 10:
                // Kind 10 builds a wrapped loader around an inner loader of kind 10; every other
                // kind builds a basic loader.
                return new WrappedLoader(new InnerLoader((byte) 10), (byte) 0);
            default:
                return new BasicLoader((byte) 1);
        }
    }

    public android.content.pm.Signature[] getSignatures(PackageManager manager, String packageName)
            throws PackageManager.NameNotFoundException {
        // Flag 64 is `PackageManager.GET_SIGNATURES`, which asks for the package's signing
        // certificates.
        return manager.getPackageInfo(packageName, 64).signatures;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 14:
                // Kind 14 prints as an empty map, `{}`.
                return Collections.EMPTY_MAP.toString();
            default:
                return super.toString();
        }
    }

    /**
     * The unchecked generic cast lets any throwable escape without being declared. Callers write
     * `throw rethrow(...)`, and this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
