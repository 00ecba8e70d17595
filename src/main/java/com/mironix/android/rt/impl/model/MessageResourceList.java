/*
 * Holds a list of MessageResourceValue entries with a checksum string and a creation date kept as
 * a long number.
 */
package com.mironix.android.rt.impl.model;

import java.util.List;

public class MessageResourceList {

    private String datachecksum;
    private List<MessageResourceValue> resources;
    private long creationDate;

    public String getDatachecksum() {
        return datachecksum;
    }

    public void setDatachecksum(String pDatachecksum) {
        datachecksum = pDatachecksum;
    }

    public List<MessageResourceValue> getResources() {
        return resources;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getResources.
     */
    public void setResources(List<MessageResourceValue> pResources) {
        resources = pResources;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long pCreationDate) {
        creationDate = pCreationDate;
    }
}
