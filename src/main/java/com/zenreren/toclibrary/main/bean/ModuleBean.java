/*
 * Describes one selectable module as a display name, a numeric ID and an icon value, all passed to
 * the constructor and only read back afterwards because no setters exist. The constants name ten
 * module IDs from 0 to 9, but the constructor accepts any int without checking it against them.
 */
package com.zenreren.toclibrary.main.bean;

public class ModuleBean {

    public static final int MODULE_ID_IMPROVE_TRAIN = 0;
    public static final int MODULE_ID_WORD_READ = 1;
    public static final int MODULE_ID_WRONG_WORD_TRAIN = 2;
    public static final int MODULE_ID_WORD_TEST = 3;
    public static final int MODULE_ID_READ_TRAIN = 4;
    public static final int MODULE_ID_LISTEN_TRAIN = 5;
    public static final int MODULE_ID_WRITE_TRAIN = 6;
    public static final int MODULE_ID_SPEECH_TRAIN = 7;
    public static final int MODULE_ID_WRONG_TRAIN = 8;
    public static final int MODULE_ID_COGNITIVE_DIAGNOSIS = 9;

    private String moduleName;
    private int moduleID;
    /**
     * Stored and returned as a bare int; this class never looks it up or checks it.
     */
    private int moduleIcon;

    public ModuleBean(String moduleName, int moduleID, int moduleIcon) {
        this.moduleName = moduleName;
        this.moduleID = moduleID;
        this.moduleIcon = moduleIcon;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getModuleID() {
        return moduleID;
    }

    public int getModuleIcon() {
        return moduleIcon;
    }
}
