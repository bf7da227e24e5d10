// A plain stand-in for the Getui push SDK's GTNotificationMessage (com.igexin.sdk.message, not served): a notification that arrived or was tapped.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private String taskId, messageId, payload;

    public String getTaskId() { return taskId; }

    public void setTaskId(String taskId) { this.taskId = taskId; }

    public String getMessageId() { return messageId; }

    public void setMessageId(String messageId) { this.messageId = messageId; }

    public String getPayload() { return payload; }

    public void setPayload(String payload) { this.payload = payload; }
}
