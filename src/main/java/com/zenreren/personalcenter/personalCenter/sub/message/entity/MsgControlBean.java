package com.zenreren.personalcenter.personalCenter.sub.message.entity;

/** A message tap that opens the module named by its system id. */
public class MsgControlBean {
    private String systemId, systemName, data;

    public MsgControlBean(String systemId, String systemName, String data) {
        this.systemId = systemId;
        this.systemName = systemName;
        this.data = data;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getData() {
        return data;
    }
}
