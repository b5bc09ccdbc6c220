/*
 * The photo picker module's recognition callback (com.ivan.easyphotos): told when recognising the
 * picked photos starts, succeeds or fails.
 */
package com.ivan.easyphotos.callback;

import com.ivan.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public interface RecogniteCallback {
    void onStart();

    void onSuccess(ArrayList<Photo> photos);

    void onFailed(ArrayList<Photo> photos, String message);
}
