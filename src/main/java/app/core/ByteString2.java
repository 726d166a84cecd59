/*
 * Wraps a private copy of a byte array, with equality and hash code taken from the array contents
 * and a hex text form for display.
 */
package app.core;

import java.util.Arrays;

public final class ByteString2 {
  public final byte[] data;

  /**
   * Copies the first length bytes into a new array, so later writes to the caller's array do not
   * show here; a length beyond data.length makes arraycopy throw.
   */
  public ByteString2(byte[] data, int length) {
    this.data = new byte[length];
    System.arraycopy(data, 0, this.data, 0, length);
  }

  public static ByteString2 of(byte[] data) {
    if (data != null) {
      return new ByteString2(data, data.length);
    }
    // Null input goes to reportNull, and null is returned if that call comes back.
    NullChecks.reportNull("data must be non-null");
    return null;
  }

  @Override
  public final boolean equals(Object other) {
    if (!(other instanceof ByteString2)) {
      return false;
    }
    ByteString2 that = (ByteString2) other;
    return Arrays.equals(that.data, data);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(data);
  }

  @Override
  public final String toString() {
    return "Bytes(" + ImageOptions.toHex(data) + ")";
  }
}
