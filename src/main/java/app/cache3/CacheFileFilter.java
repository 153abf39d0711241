package app.cache3;

import app.text.LabelSource;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

final class CacheFileFilter implements FileFilter {
  private LabelSource cacheKey;

  private List exclude;

  CacheFileFilter(LabelSource cacheKey, List exclude) {
    this.cacheKey = cacheKey;
    this.exclude = exclude;
  }

  /**
   * Method accepts a cache directory file and returns whether this file is stale
   *
   * @param pathname file to be accepted or denied
   * @return true if file belongs to the cache key and is not excluded, otherwise false
   */
  @Override
  public final boolean accept(File pathname) {
    String prefix = new StringBuilder().append(ImageCache.decodeString(new int[] {
            

        },
            true, ""
        )
        .intern()).append(cacheKey.label()).toString();

    if (!pathname.getName().startsWith(prefix)) return false;
    if (exclude.contains(pathname.getName())) return false;

    return true;
  }
}
