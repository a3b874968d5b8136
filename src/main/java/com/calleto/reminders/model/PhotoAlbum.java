/*
 * A named group of PhotoItem entries. Its count starts at zero, and nothing here keeps it in step
 * with imageList.
 */
package com.calleto.reminders.model;

import java.io.Serializable;
import java.util.List;

public class PhotoAlbum implements Serializable
    {
    /**相册名称*/
    public String albumName;
    
    /**图片总数目*/
    public  int count=0;
    
    /**文件夹里面的图片数据源*/
    public List<PhotoItem> imageList;

    }
