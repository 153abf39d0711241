package app.cache3;

import app.text.LabelSource;

import drawable.loader.FileLoader;

public interface CacheRequest<Type extends LabelSource, Source extends
    app.endpoint.Source, Decoder extends FileLoader<ObjRes>, ObjRes> {
  /**
   * @return label tool that control's cache file name
   */
  Type getType();

  /**
   * @return source binding that control's cache file name
   */
  Source getSource();

  String getKey();

  Decoder getDecoder();
}
