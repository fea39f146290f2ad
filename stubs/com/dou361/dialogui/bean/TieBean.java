// Stand-in for jjdxm-dialogui TieBean (not served): one row of a sheet dialog.
// Only the members the app calls are here (plus the getter the sheet reads).
package com.dou361.dialogui.bean;

public class TieBean {
    private final String title;

    public TieBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
