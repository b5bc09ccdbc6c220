/*
 * Carries the subject of a note between screens. It is Serializable so it can travel as an intent
 * extra under NoteManager.EXTRA_PARAMS, and its fields are copied one for one into a NoteBean when
 * the editor saves a note.
 */
package com.zenreren.note.entity.create;

import java.io.Serializable;

/**
 * What a note is written about: the sub-system, the source (resource) and the question or material
 * within it.
 */
public class NoteBuildParamsBean implements Serializable {
    /**
     * Together with materialID and the current user, this is what the note list is fetched by.
     */
    private String sysID;
    private String resourceID;
    private String resourceName;
    private String materialID;
    private String materialName;

    public String getSysID() {
        return sysID;
    }

    public void setSysID(String sysID) {
        this.sysID = sysID;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getMaterialID() {
        return materialID;
    }

    public void setMaterialID(String materialID) {
        this.materialID = materialID;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }
}
