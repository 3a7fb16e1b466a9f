// Stand-in for library Xiaomi push (com.xiaomi.mipush.sdk): a pushed message, as the SDK hands it over.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private String messageId;
    private String content;
    private String alias;
    private String topic;
    private String userAccount;
    private String title;
    private String description;
    private String category;

    /**
     * Only content can be set in this stub, so the other getters return null; the SDK's class has
     * a setter for each.
     */
    public String getMessageId() { return messageId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getAlias() { return alias; }
    public String getTopic() { return topic; }
    public String getUserAccount() { return userAccount; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getCategory() { return category; }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},content={" + content + "},alias={" + alias + "},topic={" + topic
                + "},userAccount={" + userAccount + "},title={" + title + "},description={" + description + "}";
    }
}
