/*
 * Stand-in for the photo picker's photo (an EasyPhotos fork that no registry serves): where the
 * compressed picture was saved.
 */
package com.ivan.easyphotos.models.album.entity;

public class Photo {
    public String compressPath;

    public Photo(String compressPath) {
        this.compressPath = compressPath;
    }
}
