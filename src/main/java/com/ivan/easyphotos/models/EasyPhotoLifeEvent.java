/*
 * The photo picker module's EventBus event (com.ivan.easyphotos), posted when its camera/album
 * screen closes; the answering screens subscribe to it.
 */
package com.ivan.easyphotos.models;

public class EasyPhotoLifeEvent {
}
