/*
 * A named option whose identity is its key string alone: equals and hashCode ignore the payload
 * and the updater. Options uses it as a map key and falls back to its payload as a default value.
 * update encodes the key to bytes on first use, then hands those bytes, a value and a digest to
 * the updater. forKey and withPayload share a single updater that does nothing.
 */
package app.options;

import java.security.MessageDigest;

public final class Option {

  private static final CacheKeyUpdater EMPTY_UPDATER =
      new CacheKeyUpdater() {
        @Override
        public void update(byte[] tempKey, Object payload, MessageDigest didMessageDigest) {}
      };
  /**
   * Filled lazily by getKeyBytes. If two threads both see null, each encodes the same key and
   * stores an equal array, so the race is harmless.
   */
  private volatile byte[] keyBytes;
  private final String key;
  private final Object payload;
  private final CacheKeyUpdater updater;

  /**
   * The key must be non-empty and the updater non-null; Glide's Preconditions check both before
   * the fields are set.
   */
  private Option(String key, Object payload, CacheKeyUpdater updater) {
    this.key = com.bumptech.glide.util.Preconditions.checkNotEmpty(key);
    this.payload = payload;
    this.updater = com.bumptech.glide.util.Preconditions.checkNotNull(updater);
  }

  public static Option of(String key, Object payload, CacheKeyUpdater updater) {
    return new Option(key, payload, updater);
  }

  private static CacheKeyUpdater emptyUpdater() {
    return EMPTY_UPDATER;
  }

  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(DigestUpdater.CHARSET);
    }
    return keyBytes;
  }

  public static Option forKey(String key) {
    return new Option(key, null, emptyUpdater());
  }

  public static Option withPayload(String key, Object payload) {
    return new Option(key, payload, emptyUpdater());
  }

  public Object getPayload() {
    return payload;
  }


  /**
   * Two options with the same key are equal even when their payloads differ, so one replaces the
   * other as a map key.
   */
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option other = (Option) o;
      return key.equals(other.key);
    }
    return false;
  }

  /**
   * With the shared updater from forKey or withPayload, this call leaves the digest untouched.
   */
  public void update(Object object, MessageDigest messageDigest) {
    updater.update(getKeyBytes(), object, messageDigest);
  }


  public int hashCode() {
    return key.hashCode();
  }


  public String toString() {
    return "Option{key='" + key + '\'' + '}';
  }

  public interface CacheKeyUpdater {
    void update(byte[] keyBytes, Object options, MessageDigest messageDigest);
  }
}
