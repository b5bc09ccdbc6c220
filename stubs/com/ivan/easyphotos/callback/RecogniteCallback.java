/*
 * Stand-in for the photo picker's recognition callback (an EasyPhotos fork that no registry serves):
 * told when recognising the picked photos starts, succeeds or fails.
 */
package com.ivan.easyphotos.callback;

import com.ivan.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public interface RecogniteCallback {
    void onStart();

    void onSuccess(ArrayList<Photo> photos);

    void onFailed(ArrayList<Photo> photos, String message);
}
