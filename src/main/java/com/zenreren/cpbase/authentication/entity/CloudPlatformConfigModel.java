/*
 * The outer class only namespaces SystemServerMsgModel, the element type of
 * getSubSystemsMainServerBySubjectID's list; its fields have getters only and read null when the
 * answer omits them.
 */
package com.zenreren.cpbase.authentication.entity;

public class CloudPlatformConfigModel {

    /** One sub-system's servers. */
    public static class SystemServerMsgModel {
        private String SysID, SubjectID, WsSvrAddr, WebSvrAddr;

        public String getSysID() {
            return SysID;
        }

        public String getSubjectID() {
            return SubjectID;
        }

        public String getWsSvrAddr() {
            return WsSvrAddr;
        }

        public String getWebSvrAddr() {
            return WebSvrAddr;
        }
    }
}
