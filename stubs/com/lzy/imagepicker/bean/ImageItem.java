package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for lzy ImagePicker's picked image: the file's path and name.
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
}
