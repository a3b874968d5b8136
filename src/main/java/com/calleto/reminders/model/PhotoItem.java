/*
 * One selectable image: its path, id and thumbnail path, and a selection flag that starts false.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

public class PhotoItem implements Serializable {
    /**图片的路径和id*/
 public String imagePath;//图片路径
 public boolean isSelected=false;//默认为不选择
 public String imageId;//图片ID
 public String thumbnailPath;//缩略图路径

}
