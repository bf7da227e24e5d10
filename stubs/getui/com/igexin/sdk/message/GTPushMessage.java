// A plain stand-in for the Getui push SDK's message base (com.igexin.sdk.message, not served): the app and client a push event belongs to.
package com.igexin.sdk.message;

public class GTPushMessage {
    private String appid, pkgName, clientId;

    public String getAppid() { return appid; }

    public void setAppid(String appid) { this.appid = appid; }

    public String getPkgName() { return pkgName; }

    public void setPkgName(String pkgName) { this.pkgName = pkgName; }

    public String getClientId() { return clientId; }

    public void setClientId(String clientId) { this.clientId = clientId; }
}
