package com.zenreren.klgcourseware.entity.newKlg;

/**
 * The base platform's server list, as the knowledge module reads it.
 */
public class BasePlateSystemConfigModel {

    /** One sub-system's service address. */
    public static class SystemServerMsgModel {
        private String SysID;
        private String WsSvrAddr;

        public String getSysID() {
            return SysID;
        }

        public String getWsSvrAddr() {
            return WsSvrAddr;
        }
    }
}
