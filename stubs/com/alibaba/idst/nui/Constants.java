/*
 * Part of a plain stand-in for the Alibaba Cloud NUI speech SDK (com.alibaba.idst.nui), a native
 * AAR that is not published. See NativeNui.
 */
package com.alibaba.idst.nui;

public final class Constants {

    private Constants() {
    }

    public enum ModeType {
        MODE_TTS
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE,
        LOG_LEVEL_DEBUG,
        LOG_LEVEL_INFO,
        LOG_LEVEL_WARNING,
        LOG_LEVEL_ERROR,
        LOG_LEVEL_NONE
    }
}
