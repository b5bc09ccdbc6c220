/*
 * A photo of the photo picker module (com.ivan.easyphotos): where the compressed picture was saved.
 */
package com.ivan.easyphotos.models.album.entity;

public class Photo {
    public String compressPath;

    public Photo(String compressPath) {
        this.compressPath = compressPath;
    }
}
