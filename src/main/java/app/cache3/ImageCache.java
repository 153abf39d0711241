/*
 * Keeps fetched resources as files in the app cache directory and their decoded objects in an
 * in-memory LRU map, with both keyed by a name built from a request's label, source digest and
 * optional key. saveToDisk streams the source into a new file and then loads it. get loads the
 * file into memory if needed and type-checks the result. removeStale deletes files under a label's
 * prefix except the listed ones.
 */
package app.cache3;

import android.content.Context;
import android.util.LruCache;

import app.text.LabelSource;

import drawable.loader.FileLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ImageCache {
  static {
    initChars();
  }

  private static final ImageCache instance = new ImageCache();

  /**
   * LruCache's default sizeOf counts each entry as one, so this limit is 4,194,304 entries, not
   * bytes.
   */
  private final LruCache<String, Object> memoryCache = new LruCache<>(4 * 1024 * 1024);

  private ImageCache() {}

  public static File getCacheFile(Context context, CacheRequest<?, ?, ?, ?> request) {
    return new File(context.getCacheDir(), buildKey(request));
  }

  /**
   * The same name serves as the file name and the memory key, so every caller must build it here
   * to stay consistent; the key part is added only when non-null.
   */
  private static String buildKey(CacheRequest<?, ?, ?, ?> request) {
    String key = request.getKey();
    return new StringBuilder()
        .append(decodeString(
            new int[] {
          

        },
            true, ""
        )
        .intern()).append(request.getType().label()).append(decodeString(
                new int[] {
              

            },
                true, ""
            )
            .intern()).append(request.getSource().getDigest()).append(key == null ? "" : decodeString
            (new int[] {
          

        }, false, ""
        )
        .intern() + key).toString();
  }

  public static ImageCache getInstance() {
    return instance;
  }

  /**
   * Decodes a string from a slice of the shared character table.
   */
  static String decodeString(
      int[] arg, boolean init, String access) {
    byte[] bArr = null;
    if (access != null) {
      try {
        bArr = access.getBytes("");
      } catch (UnsupportedEncodingException e) {
        throw sneakyThrow(e);
      }
    }

    byte[] exclude = bArr;
    // arg holds offset, length, shift and rotation in that order; the slice is copied from a
    // clone, so the shared table stays unchanged.
    int offset = arg[0];
    int length = arg[1];
    int swapBits = arg[2];
    int xorBits = arg[3];

    char[] data = chars.clone();
    char[] dst = new char[length];

    System.arraycopy(data, offset, dst, 0, length);

    if (exclude != null) {
      char[] buffer = new char[length];
      char last = 0;
      // Each char becomes twice itself, plus one where the matching byte is 1, minus the previous
      // result; for chars 5 and 7 with bytes 0, 0 that gives 10 and then 4.
      for (int k = 0; k < length; k++) {
        buffer[k] = (char) (exclude[k] != 1
            ? (dst[k] << 1) - last
            : (dst[k] << 1) + 1 - last);

        last = buffer[k];
      }

      dst = buffer;
    }

    // Rotates left by xorBits: with length 5 and xorBits 2, abcde becomes cdeab.
    if (xorBits > 0) {
      char[] buffer = new char[length];
      System.arraycopy(dst, 0, buffer, 0, length);
      System.arraycopy(buffer, 0, dst, (length - xorBits), xorBits);
      System.arraycopy(buffer, xorBits, dst, 0, (length - xorBits));
    }


    if (init) {
      char[] tmp = new char[length];
      for (int k = 0; k < length; k++) {
        tmp[k] = dst[length - k - 1];
      }

      dst = tmp;
    }


    if (swapBits > 0) {
      for (int k = 0; k < length; k++) {
        dst[k] -= arg[2];
      }
    }

    return new String(dst);
  }

  private static char[] chars;

  /**
   * The static block calls this before the instance field is created, so the table exists before
   * any decodeString call.
   */
  static void initChars() {
    chars = new char[] {};
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }


  /**
   * Returns early when memory already holds the key; a missing file raises ResolveException, while
   * a decoder failure is swallowed and leaves memory unchanged.
   */
  private void loadFromDisk(
      Context context, CacheRequest<?, ?, ? extends FileLoader<?>, ?> request
  )
      throws ResolveException {
    File file;
    String key = buildKey(request);

    synchronized (memoryCache) {
      if (memoryCache.get(key) != null) return;
    }

    file = new File(context.getCacheDir(), buildKey(request));
    if (!file.exists() || !file.isFile()) throw new ResolveException
        (decodeString(
            new int[] {
          

        },
            true, ""
        )
        .intern());

    try {
      Object obj = request.getDecoder().load(file);

      synchronized (memoryCache) {
        memoryCache.put(key, obj);
      }
    } catch (ResolveException ignored) {
    }
  }

  /**
   * Returns false without opening the source when the file already exists; otherwise it copies in
   * 8 KB chunks and turns IOException into ResolveException.
   */
  public final boolean saveToDisk(Context context, CacheRequest<?, ?, ?, ?> request)
      throws ResolveException {

    File tmp = new File(context.getCacheDir(), buildKey(request));
    if (tmp.isFile() && tmp.exists()) return false;

    InputStream in = request.getSource().getSession().openStream();
    OutputStream out = null;

    try {
      if (!tmp.createNewFile()) throw new IOException(decodeString(
          new int[] {
        

      },
            false, ""
        )
          .intern());
      out = new FileOutputStream(tmp);

      int read;
      byte[] buffer = new byte[8192];
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
    } catch (IOException err) {
      throw new ResolveException(err.getMessage());
    } finally {
      try {
        in.close();
      } catch (IOException ignored) {
      }
      if (out != null) {
        try {
          out.close();
        } catch (IOException ignored) {
        }
      }
    }

    // Loading right after writing lets a following get find the object in memory.
    loadFromDisk(context, request);

    return true;
  }

  @SuppressWarnings("unchecked")
  final <ObjRes> ObjRes get(
      Context context,
      CacheRequest<?, ?, ? extends FileLoader<ObjRes>, ObjRes> request
  )
      throws ResolveException {
    // Null means nothing reached memory, for example after a decoder failure; the type check keeps
    // the unchecked cast below from returning an object of the wrong type.
    Object obj;
    loadFromDisk(context, request);

    synchronized (memoryCache) {
      if ((obj = memoryCache.get(buildKey(request))) == null) return null;
      if (!request.getDecoder().getType().isAssignableFrom(obj.getClass())) throw new
          ResolveException
          (decodeString(
              new int[] {
            

          },
              true, ""
          )
          .intern());
    }

    return (ObjRes) obj;
  }

  /**
   * File names equal the memory keys, so each matching file's memory entry is dropped along with
   * the file.
   */
  public final <Type extends LabelSource>
  void removeStale(Context context, Type cacheKey, Collection<CacheRequest<Type, ?, ?, ?>> exclude) {
    List<String> excludeKeys = new ArrayList<>(exclude.size());

    for (CacheRequest<?, ?, ?, ?> request : exclude) {
      excludeKeys.add(buildKey(request));
    }

    File[] keep = context.getCacheDir().listFiles(new CacheFileFilter(cacheKey, excludeKeys));

    // listFiles returns null when the directory cannot be read.
    if (keep != null) {
      for (File file : keep) {
        memoryCache.remove(file.getName());
        file.delete();
      }
    }
  }
}
