/*
 * Request bean holding a boxed project id and two separate checksum strings, checksum and
 * datachecksum. It has getters, setters and a toString that lists all three fields for logging.
 */
package com.mironix.android.rt.impl.ws.model;

public class ProjectReq {
    /**
     * Boxed Long, so the project id may be null, and toString then prints it as null.
     */
    private Long projectid;
    private String checksum;
    private String datachecksum;

    public Long getProjectid() {
        return projectid;
    }

    public void setProjectid(Long pProjectid) {
        projectid = pProjectid;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String pChecksum) {
        checksum = pChecksum;
    }

    public String getDatachecksum() {
        return datachecksum;
    }

    public void setDatachecksum(String pDatachecksum) {
        datachecksum = pDatachecksum;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProjectReq");
        sb.append("{projectid").append(projectid);
        sb.append(", checksum").append(checksum);
        sb.append(", datachecksum").append(datachecksum);
        sb.append("}");
        return sb.toString();
    }
}
