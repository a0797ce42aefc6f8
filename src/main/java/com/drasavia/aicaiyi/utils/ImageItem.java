/*
 * Serializable record of one image: an id, thumbnail and full paths, and a selection flag that
 * defaults to false.
 */
package com.drasavia.aicaiyi.utils;

import java.io.Serializable;

public class ImageItem implements Serializable{
  public String imageId;
  public String thumbnailPath;
  public String imagePath;
  public boolean isSelected = false;
}
