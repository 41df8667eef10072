/*
 * Holds one path string from the constructor, reachable only inside this package.
 */
package com.alnelio.bean;

public class ImageItem {
    String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
