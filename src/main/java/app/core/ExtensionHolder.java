/*
 * Holds a message's extension fields in a SortedFieldMap and writes single field values in
 * protobuf wire format. makeImmutable first freezes any SizedMessage values. Then, if the map is
 * still mutable and holds an entry, it hands off to KeyBuilder.build and returns; otherwise it
 * wraps the map's backing maps as unmodifiable and marks both the map and the holder immutable.
 * equals and hashCode depend only on the extension map.
 */
package app.core;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ExtensionHolder {
    public static final int DEFAULT_SERIALIZED_VERSION = 0;
    public boolean immutable;
    public final SortedFieldMap extensions;

    static {
        new ExtensionHolder(0);
    }

    public ExtensionHolder(int serializedVersion) {
        // This constructor freezes the new, empty holder at once; on the second makeImmutable call
        // the immutable flag is already set, so it returns straight away.
        this.extensions = SortedFieldMap.newFieldSet();
        makeImmutable();
        makeImmutable();
    }

    public final void makeImmutable() {
        if (this.immutable) {
            return;
        }
        SortedFieldMap fieldSet = this.extensions;
        int count = fieldSet.entries.size();
        for (int i = 0; i < count; i++) {
            Map.Entry entry = fieldSet.getEntryAt(i);
            // Only SizedMessage values are frozen: first through the schema SchemaRegistry returns
            // for their class, then through their own makeImmutable.
            if (entry.getValue() instanceof SizedMessage) {
                SizedMessage sizedMessage = (SizedMessage) entry.getValue();
                sizedMessage.getClass();
                SchemaRegistry.INSTANCE.schemaFor(sizedMessage.getClass()).makeImmutable(sizedMessage);
                sizedMessage.makeImmutable();
            }
        }
        if (!fieldSet.isImmutable) {
            if (fieldSet.entries.size() > 0) {
                Map.Entry entry = fieldSet.getEntryAt(0);
                entry.getKey().getClass();
                KeyBuilder.build();
                return;
            }
            Iterator it = fieldSet.overflowEntries().iterator();
            if (it.hasNext()) {
                Map.Entry entry2 = (Map.Entry) it.next();
                entry2.getKey().getClass();
                KeyBuilder.build();
                return;
            }
        }
        if (!fieldSet.isImmutable) {
            // Empty maps are swapped for the shared Collections.EMPTY_MAP instead of being
            // wrapped; either way, any later write to them throws UnsupportedOperationException.
            fieldSet.fieldMap = fieldSet.fieldMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fieldSet.fieldMap);
            fieldSet.lazyFieldMap = fieldSet.lazyFieldMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fieldSet.lazyFieldMap);
            fieldSet.isImmutable = true;
        }
        this.immutable = true;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once; otherwise only another ExtensionHolder with an equal
        // extension map matches, which keeps equals consistent with hashCode.
        if (this != obj) {
            if (!(obj instanceof ExtensionHolder)) {
                return false;
            }
            if (!this.extensions.equals(((ExtensionHolder) obj).extensions)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.extensions.hashCode();
    }

    /**
     * Writes tag number i with fieldType's wire type, then encodes the value by the type's
     * ordinal. obj must be the boxed type that the chosen case casts to, or a ClassCastException
     * follows.
     */
    public static void writeField(WireOutput codedOutputStream, FieldType fieldType, int i, Object obj) throws IOException {
        // Groups have no length prefix; the body sits between a start-group tag (wire type 3) and
        // an end-group tag (wire type 4) with the same number.
        if (fieldType == FieldType.GROUP) {
            WireMessage messageLite = (WireMessage) obj;
            codedOutputStream.writeTag(i, 3);
            messageLite.writeTo(codedOutputStream);
            codedOutputStream.writeTag(i, 4);
            return;
        }
        codedOutputStream.writeTag(i, fieldType.wireType);
        switch (fieldType.ordinal()) {
            case 0:
                codedOutputStream.writeFixed64(Double.doubleToRawLongBits(((Double) obj).doubleValue()));
                return;
            case 1:
                codedOutputStream.writeFixed32(Float.floatToRawIntBits(((Float) obj).floatValue()));
                return;
            case 2:
                codedOutputStream.writeUInt64(((Long) obj).longValue());
                return;
            case 3:
                codedOutputStream.writeUInt64(((Long) obj).longValue());
                return;
            case 4:
                codedOutputStream.writeInt32(((Integer) obj).intValue());
                return;
            case 5:
                codedOutputStream.writeFixed64(((Long) obj).longValue());
                return;
            case 6:
                codedOutputStream.writeFixed32(((Integer) obj).intValue());
                return;
            case 7:
                // A boolean takes a single raw byte, 1 for true and 0 for false.
                codedOutputStream.writeRawByte((byte) (((Boolean) obj).booleanValue() ? 1 : 0));
                return;
            case 8:
                if (obj instanceof ByteSequence) {
                    codedOutputStream.writeBytes((ByteSequence) obj);
                    return;
                } else {
                    codedOutputStream.writeString((String) obj);
                    return;
                }
            case 9:
                ((WireMessage) obj).writeTo(codedOutputStream);
                return;
            case 10:
                WireMessage messageLite2 = (WireMessage) obj;
                // An embedded message is prefixed by its serialized size as a varint, so a reader
                // knows where it ends inside the stream.
                codedOutputStream.writeUInt32(((SizedMessage) messageLite2).getSerializedSize((WireSchema) null));
                messageLite2.writeTo(codedOutputStream);
                return;
            case 11:
                if (obj instanceof ByteSequence) {
                    codedOutputStream.writeBytes((ByteSequence) obj);
                    return;
                }
                // A plain byte array gets a varint length and then its bytes; for example, a
                // 3-byte array writes 3 followed by those three bytes.
                byte[] bArr = (byte[]) obj;
                int length = bArr.length;
                codedOutputStream.writeUInt32(length);
                codedOutputStream.writeRawBytes(bArr, 0, length);
                return;
            case 12:
                codedOutputStream.writeUInt32(((Integer) obj).intValue());
                return;
            case 13:
                codedOutputStream.writeInt32(((Integer) obj).intValue());
                return;
            case 14:
                codedOutputStream.writeFixed32(((Integer) obj).intValue());
                return;
            case 15:
                codedOutputStream.writeFixed64(((Long) obj).longValue());
                return;
            case 16:
                // ZigZag encoding keeps small negative numbers short as varints. For -1: (-1 >>
                // 31) is -1 and (-1 << 1) is -2, and their XOR is 1. For 2: 0 XOR 4 gives 4.
                int intValue = ((Integer) obj).intValue();
                codedOutputStream.writeUInt32((intValue >> 31) ^ (intValue << 1));
                return;
            case 17:
                long longValue = ((Long) obj).longValue();
                // The same zigzag mapping on 64 bits; the arithmetic shift by 63 spreads the sign
                // bit across the whole mask.
                codedOutputStream.writeUInt64((longValue >> 63) ^ (longValue << 1));
                return;
            default:
                return;
        }
    }

    @Override
    public final Object clone() {
        ExtensionHolder extensionHolder = new ExtensionHolder();
        SortedFieldMap fieldSet = this.extensions;
        if (fieldSet.entries.size() > 0) {
            Map.Entry entry = fieldSet.getEntryAt(0);
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            KeyBuilder.build();
            return null;
        }
        Iterator it = fieldSet.overflowEntries().iterator();
        if (!it.hasNext()) {
            return extensionHolder;
        }
        Map.Entry entry2 = (Map.Entry) it.next();
        if (entry2.getKey() == null) {
            entry2.getValue();
            throw null;
        }
        KeyBuilder.build();
        return null;
    }

    /**
     * This no-argument constructor leaves the holder mutable, unlike the int constructor, which
     * freezes it.
     */
    public ExtensionHolder() {
        this.extensions = SortedFieldMap.newFieldSet();
    }
}
