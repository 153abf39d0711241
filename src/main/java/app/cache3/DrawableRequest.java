/*
 * Describes one drawable to cache, identified by a URL wrapped in an Endpoint that serves as its
 * source; the label and decoder are fixed singletons and the key is null, so equality rests on the
 * endpoint alone. loadDrawable passes the request to the shared ImageCache, which builds the file
 * name from these getters and decodes the file with the drawable loader.
 */
package app.cache3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.codec.BitPermutation;
import app.endpoint.Endpoint;
import app.endpoint.Source;
import app.text.LabelSource;
import app.text.XorLabel;

import drawable.loader.DrawableFileLoader;
import drawable.loader.FileLoader;

import java.util.Objects;

public final class DrawableRequest implements CacheRequest {
  private final Endpoint sourceBinding;

  public DrawableRequest(String getUrl) {
    this.sourceBinding = new Endpoint(getUrl);
  }

  private static long stringKey = -6829714630646642728L;

  // Decodes an encrypted string literal: permutes the chars, then unmasks them with the key.
  private static String decryptString(String string) {
    char[] data = string != null ? string.toCharArray() : null;
    char[] chars = BitPermutation.permute(stringKey, data);
    // The first four permuted chars form a repeating mask: char k is xored with chars[k % 4] and
    // with (k - 4) times the key, cut to 16 bits.
    for (int k = 4; k < chars.length; k++) {
      chars[k] = (char) (chars[k] ^ chars[k % 4] ^ ((k - 4) * stringKey));
    }
    // Skips the four mask chars, so the output is four chars shorter than the input.
    return new String(chars, 4, chars.length - 4);
  }

  @Override
  public final LabelSource getType() {
    return XorLabel.INSTANCE;
  }

  @Override
  public final Source getSource() {
    return this.sourceBinding;
  }

  @Override
  public final String getKey() {
    // A null key makes buildKey append nothing after the source digest.
    return null;
  }

  @Override
  public final FileLoader getDecoder() {
    return DrawableFileLoader.INSTANCE;
  }


  public final Endpoint getSourceBinding() {
    return this.sourceBinding;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (other == null || getClass() != other.getClass()) return false;

    DrawableRequest otherRequest = (DrawableRequest) other;
    return Objects.equals(this.sourceBinding, otherRequest.sourceBinding);
  }

  @Override
  public final String toString() {
    return new StringBuilder()
        .append(decryptString(
            "")
        .intern()).append(this.getType().toString())
        .append(decryptString(
            "")
        .intern()).append(this.sourceBinding.toString())
        .append(decryptString(
            "")
        .intern()).append(this.getDecoder().toString())
        .append('}').toString();
  }

  /**
   * Only reads the cache, so saveToDisk must have stored the file first; null covers both a
   * missing entry and a ResolveException.
   */
  public final Drawable loadDrawable(Context context) {
    try {
      return (Drawable) ImageCache.getInstance().get(context, this);
    } catch (ResolveException e) {
      return null;
    }
  }
}
