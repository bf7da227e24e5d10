// A plain stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message, not served): the receipt of a command, told apart by its action code.
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private int action;

    public int getAction() { return action; }

    public void setAction(int action) { this.action = action; }
}
