/*
 * Supplies message metadata for ProtoMessage subclasses, with the behaviour chosen by a byte mode;
 * only mode 0, used by the shared INSTANCE, does real work. isSupported tells whether a class is a
 * ProtoMessage subtype. messageInfoFor then fetches that class's ProtoMessageInfo from its default
 * instance.
 */
package app.core;

public final class MessageInfoProvider implements MessageInfoSource {
    public final byte emptyMethod;
    public static final MessageInfoProvider INSTANCE = new MessageInfoProvider((byte) 0);

    @Override
    public final ProtoMessageInfo messageInfoFor(Class cls) {
        switch (this.emptyMethod) {
            case 0:
                if (ProtoMessage.class.isAssignableFrom(cls)) {
                    try {
                        // dynamicMethod(3) on the default instance yields the info object; any
                        // failure is reported and returns null instead of propagating.
                        return (ProtoMessageInfo) ProtoMessage.defaultInstanceOf(cls.asSubclass(ProtoMessage.class)).dynamicMethod(3);
                    } catch (Exception e) {
                        ErrorReporter.report("Unable to get message info for ".concat(cls.getName()), e);
                        return null;
                    }
                }
                // Classes that are not ProtoMessage go to ErrorUtils.fail; null is returned only
                // if that call comes back.
                ErrorUtils.fail("Unsupported message type: ".concat(cls.getName()));
                return null;
            default:
                // Other modes support no class because isSupported is false, so reaching this
                // means a caller skipped that check.
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class cls) {
        switch (this.emptyMethod) {
            case 0:
                return ProtoMessage.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }

    public MessageInfoProvider(byte b) {
        this.emptyMethod = b;
    }
}
