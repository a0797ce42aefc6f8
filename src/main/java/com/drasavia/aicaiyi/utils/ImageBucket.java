/*
 * Groups a named set of ImageItem entries with a count field that starts at 0.
 */
package com.drasavia.aicaiyi.utils;

import java.util.List;

public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;
}
