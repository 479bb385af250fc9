/*
 * Holds one listed app as three strings: the logo URL the grid adapter downloads, the name it
 * shows, and a link. All three stay null until set.
 */
package com.almedex.bloodpresure;

public class RecordName {
    private String logo, appName, link;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
