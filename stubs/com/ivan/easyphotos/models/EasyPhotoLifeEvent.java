/*
 * Stand-in for the EasyPhotos photo picker fork (com.ivan.easyphotos): the EventBus event it posts
 * when its camera/album screen closes, which the answering screens subscribe to.
 */
package com.ivan.easyphotos.models;

public class EasyPhotoLifeEvent {
}
