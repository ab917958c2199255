/*
 * Mutable holder for one app entry with a name, a package name and a logo string; each field is
 * read and written only through its getter and setter, and stays null until set.
 */
package com.selvalor.hdlaxmipujaphotoframes.model;

public class AppsListModel {

    // Fields
    private String appname;
    private String packagename;
    private String applogo;

    // Getters and Setters
    public String getApplogo() {
        return applogo;
    }

    public String getAppname() {
        return appname;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setApplogo(String applogo) {
        this.applogo = applogo;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    /**
     * Wraps each field in single quotes, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "AppsListModel{" +
                "appname='" + appname + '\'' +
                ", packagename='" + packagename + '\'' +
                ", applogo='" + applogo + '\'' +
                '}';
    }
}
