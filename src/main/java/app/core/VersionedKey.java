/*
 * Tags a DigestKey with an int version, so the same inner key at different versions gives
 * different digests and never compares equal. Equality and hashing combine both parts.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class VersionedKey implements DigestKey {
   public final int version;
   public final DigestKey key;

   public VersionedKey(int version, DigestKey key) {
      this.version = version;
      this.key = key;
   }

   @Override
   public void updateDigest(MessageDigest digest) {
      this.key.updateDigest(digest);
      // The version goes in after the inner key's bytes, as four big-endian bytes (ByteBuffer's
      // default order). For example, version 1 appends 00 00 00 01, so raising the version changes
      // every digest.
      digest.update(ByteBuffer.allocate(4).putInt(this.version).array());
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof VersionedKey) {
         VersionedKey otherKey = (VersionedKey)other;
         if (this.version == otherKey.version && this.key.equals(otherKey.key)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      return HashUtil.combine(this.version, this.key);
   }
}
