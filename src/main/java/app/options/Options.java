/*
 * A map from Option to value. Its digest update feeds every entry, in the map's iteration order,
 * through that entry's Option updater. get returns the stored value, or the Option's payload when
 * the option was never put. Equality and hashing delegate to the map.
 */
package app.options;

import java.security.MessageDigest;

public final class Options implements DigestUpdater {

  private final androidx.collection.ArrayMap values = new com.bumptech.glide.util.CachedHashCodeArrayMap();

  private static void updateDigest(
      Option option, Object value, MessageDigest messageDigest) {
    option.update(value, messageDigest);
  }

  public void update(MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      updateDigest((Option) values.keyAt(i), values.valueAt(i), messageDigest);
    }
  }

  /**
   * Checks containsKey rather than testing for null, so an option explicitly put with a null value
   * returns null rather than its payload.
   */
  public Object get(Option option) {
    return values.containsKey(option) ? values.get(option) : option.getPayload();
  }

  public void putAll(Options fromOptions) {
    values.putAll(fromOptions.values);
  }

  /**
   * Returns this so that several puts can be chained; a second put for an equal key replaces the
   * earlier value.
   */
  public Options put(Option tempOption, Object gifView1) {
     values.put(tempOption, gifView1);
    return this;
  }

  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  public int hashCode() {
    return values.hashCode();
  }

  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
