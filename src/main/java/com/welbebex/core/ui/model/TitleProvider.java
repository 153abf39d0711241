package com.welbebex.core.ui.model;

/**
 * For objects that have a title representation
 */
public interface TitleProvider {

  /**
   * @return title that best represents this object
   */
  String getTitle();

}
