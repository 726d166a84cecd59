/*
 * Encodes header lists into HPACK bytes on the sink buffer. Each header is matched against the
 * static table and then the dynamic table, and is emitted as an index, a literal that is added to
 * the table, or a literal that is not indexed. The dynamic table is an array filled from the end
 * toward index 0, so the newest entry sits at headIndex + 1 and the oldest at the last slot.
 * addEntry and evictEntries keep tableSize, the sum of the entries' hpackSize values, at or below
 * maxTableSize. encodeHeaders first emits any pending table size update.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;

public final class HpackEncoder {
    /**
     * Number of live dynamic entries; they occupy table[headIndex + 1] through table[table.length
     * - 1].
     */
    public int entryCount;
    public final DataBuffer sink;
    public int tableSize;
    public int maxTableSize;
    public boolean sizeUpdatePending;
    /**
     * Integer.MAX_VALUE means that no smaller size has been recorded since the last header block.
     */
    public int pendingMinSize;
    public HeaderField[] table;
    public int headIndex;

    public HpackEncoder(DataBuffer source) {
        this.sink = source;
        this.pendingMinSize = Integer.MAX_VALUE;
        this.maxTableSize = 4096;
        this.table = new HeaderField[8];
        // An empty table has headIndex at its last slot, so the first entry lands in slot 7.
        this.headIndex = 7;
    }

    // Drops the oldest dynamic table entries until at least the given number of bytes is freed.
    public final void evictEntries(int need) {
        int evicted = 0;
        if (need <= 0) return;
        // Eviction walks from the last slot, which holds the oldest entry, toward newer ones.
        int i = table.length - 1;
        while (i >= headIndex && need > 0) {
            need -= table[i].hpackSize;
            tableSize -= table[i].hpackSize;
            entryCount--;
            evicted++;
            i--;
        }
        // The survivors shift toward the end by the evicted count, and the freed front slots are
        // nulled. For example, with length 8, headIndex 4 and entries in slots 5 to 7, evicting
        // one entry copies slots 5 and 6 into 6 and 7, clears slot 5 and sets headIndex to 5.
        System.arraycopy(table, headIndex + 1, table, headIndex + 1 + evicted, entryCount);
        Arrays.fill(table, headIndex + 1, headIndex + 1 + evicted, null);
        headIndex += evicted;
    }

    public final void addEntry(HeaderField entry) {
        int deltaSize = entry.hpackSize;
        // An entry larger than the whole table empties the table and is not stored.
        if (deltaSize > maxTableSize) {
            Arrays.fill(table, 0, table.length, null);
            headIndex = table.length - 1;
            entryCount = 0;
            tableSize = 0;
            return;
        }
        // A need of zero or less makes evictEntries return at once.
        evictEntries(tableSize + deltaSize - maxTableSize);
        // When the table is full, headIndex is -1. Doubling copies the old entries into the upper
        // half, so they keep their distance from the end. For example, 8 full slots become slots 8
        // to 15 of 16, with headIndex 7.
        if (entryCount + 1 > table.length) {
            HeaderField[] old = table;
            table = new HeaderField[table.length * 2];
            System.arraycopy(old, 0, table, old.length, old.length);
            headIndex = old.length - 1;
        }
        table[headIndex--] = entry;
        entryCount++;
        tableSize += deltaSize;
    }

    // Writes the bytes Huffman-coded when that is shorter, otherwise as they are.
    public final void writeString(Bytes data) {
        long length = 0L;
        for (int i = 0, size = data.size(); i < size; i++) {
            // The first pass only sums the Huffman bit lengths, so the choice can be made before
            // any bytes are written.
            length += HuffmanCodes.codeLengths[data.getByte(i) & 0xff];
        }

        // The bit total is rounded up to whole bytes, so 13 bits count as 2 bytes. Huffman is used
        // only when it is strictly shorter than the raw bytes.
        if ((int) (length + 7L >> 3) < data.size()) {
            DataBuffer b = new DataBuffer();
            long bits = 0L;
            int bitCount = 0;
            for (int i = 0, size = data.size(); i < size; i++) {
                int symbol = data.getByte(i) & 0xff;
                int c = HuffmanCodes.codes[symbol];
                int codeLength = HuffmanCodes.codeLengths[symbol];
                // Each code is appended below the pending bits, and full bytes are flushed from
                // the top of the accumulator.
                bits = bits << codeLength | c;
                bitCount += codeLength;
                while (bitCount >= 8) {
                    bitCount -= 8;
                    b.writeByte((int) (bits >> bitCount));
                }
            }
            if (bitCount > 0) {
                bits <<= 8 - bitCount;
                // The last partial byte is padded with one bits. With 3 bits left, the value is
                // shifted by 5 and ORed with 0x1F.
                bits |= 255L >>> bitCount;
                b.writeByte((int) bits);
            }
            data = b.readBytes(b.size);
            writeInteger(data.size(), 127, 128);
            sink.write(data);
        } else {
            writeInteger(data.size(), 127, 0);
            sink.write(data);
        }
    }

    public final void encodeHeaders(ArrayList<HeaderField> headers) {
        // Size updates go at the start of a block. A size that dropped below the current maximum
        // since the last block is sent first, then the final maximum, each with the 001 pattern
        // and a 5-bit prefix.
        if (sizeUpdatePending) {
            if (pendingMinSize < maxTableSize) {
                writeInteger(pendingMinSize, 31, 32);
            }
            sizeUpdatePending = false;
            pendingMinSize = Integer.MAX_VALUE;
            writeInteger(maxTableSize, 31, 32);
        }

        for (int i = 0, s = headers.size(); i < s; i++) {
            HeaderField header = headers.get(i);
            int nameIndex = -1;
            int exactMatch = -1;
            // Names are lowercased before lookup, and the lowercased name is what gets written.
            Bytes key = header.name.toAsciiLowercase();
            Bytes val = header.value;
            Integer id = (Integer) HpackTables.NAME_INDEX.get(key);
            if (id != null) {
                // NAME_INDEX yields a zero-based static position; adding 1 gives the 1-based HPACK
                // index.
                nameIndex = id + 1;
                // In static indices 2 to 7, each name appears in two adjacent entries, so both the
                // entry itself and the next one are compared for an exact value match.
                if (2 <= nameIndex && nameIndex < 8) {
                    if (ObjectUtils.areEqual(HpackTables.STATIC_TABLE[nameIndex - 1].value, val)) {
                        exactMatch = nameIndex;
                    } else if (ObjectUtils.areEqual(HpackTables.STATIC_TABLE[nameIndex].value, val)) {
                        exactMatch = id + 2;
                    }
                }
            }

            if (exactMatch == -1) {
                // The search runs from the newest entry to the oldest. An entry's index is
                // STATIC_TABLE.length plus its 1-based distance from headIndex, so the newest
                // entry gets STATIC_TABLE.length + 1.
                for (int k = headIndex + 1; k < table.length; k++) {
                    if (ObjectUtils.areEqual(table[k].name, key)) {
                        if (ObjectUtils.areEqual(table[k].value, val)) {
                            exactMatch = HpackTables.STATIC_TABLE.length + (k - headIndex);
                            break;
                        } else if (nameIndex == -1) {
                            // A dynamic name match is used only when the static table had no entry
                            // for the name, and the first match found (the newest) is kept.
                            nameIndex = HpackTables.STATIC_TABLE.length + (k - headIndex);
                        }
                    }
                }
            }

            if (exactMatch != -1) {
                // Indexed header field: top bit set with a 7-bit index prefix.
                writeInteger(exactMatch, 127, 128);
            } else if (nameIndex == -1) {
                // 0x40 marks a literal with incremental indexing and a new name. The name and
                // value follow, and the header joins the dynamic table so later headers can
                // reference it.
                sink.writeByte(64);
                writeString(key);
                writeString(val);
                addEntry(header);
            } else {
                // Pseudo headers other than the exempt one are written without indexing.
                if (key.rangeEquals(0, HeaderField.PSEUDO_PREFIX, HeaderField.PSEUDO_PREFIX.size())
                        && !ObjectUtils.areEqual(HeaderField.INDEXED_PSEUDO_NAME, key)) {
                    // Literal without indexing: 4-bit name index prefix, and the header is not
                    // added to the table.
                    writeInteger(nameIndex, 15, 0);
                    writeString(val);
                } else {
                    // Literal with incremental indexing that reuses an indexed name under a 6-bit
                    // prefix.
                    writeInteger(nameIndex, 63, 64);
                    writeString(val);
                    addEntry(header);
                }
            }
        }
    }

    // Writes an HPACK prefixed integer.
    public final void writeInteger(int value, int prefixMask, int bits) {
        // A value equal to the mask does not fit in the prefix. It is written as an all-ones
        // prefix followed by a 0 byte.
        if (value < prefixMask) {
            sink.writeByte(bits | value);
            return;
        }
        sink.writeByte(bits | prefixMask);
        value -= prefixMask;
        // The rest is emitted 7 bits at a time, low bits first, with 128 set on every byte except
        // the last. For example, 1337 with mask 31 gives 31, then 1306 is written as 154 followed
        // by 10.
        while (value >= 128) {
            sink.writeByte(value & 127 | 128);
            value >>>= 7;
        }
        sink.writeByte(value);
    }
}
