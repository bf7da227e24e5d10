// A plain stand-in for the Getui push SDK's SetTagCmdMessage (com.igexin.sdk.message, not served): the receipt of a tag request.
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private String sn, code;

    public String getSn() { return sn; }

    public void setSn(String sn) { this.sn = sn; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }
}
