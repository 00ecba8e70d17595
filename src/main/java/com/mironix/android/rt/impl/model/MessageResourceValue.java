/*
 * Pairs one key with a list of message resources; both start null and are stored as passed, so the
 * list is the caller's own object, not a copy.
 */
package com.mironix.android.rt.impl.model;

import java.util.List;

public class MessageResourceValue {

    private String key;
    private List<MessageResource> messageResources;

    public String getKey() {
        return key;
    }

    public void setKey(String pKey) {
        key = pKey;
    }

    public List<MessageResource> getMessageResources() {
        return messageResources;
    }

    public void setMessageResources(List<MessageResource> pMessageResources) {
        messageResources = pMessageResources;
    }
}
