/*
 * Same shape as ModelClassForVideoList. In LangVideoListAdapter its path supplies the row
 * thumbnail, loaded only for .jpg paths, and the size of its list sets the row count.
 */
package com.dordalix.funnyvideos;

public class ModelClassForVideoList1 {
    public ModelClassForVideoList1(String strVideoPath, String strVideoName) {
        this.strVideoPath = strVideoPath;
        this.strVideoName = strVideoName;
    }

    public String strVideoPath;

    public String strVideoName;

    public String getStrVideoPath() {
        return strVideoPath;
    }

    public void setStrVideoPath(String strVideoPath) {
        this.strVideoPath = strVideoPath;
    }

    public String getStrVideoName() {
        return strVideoName;
    }

    public void setStrVideoName(String strVideoName) {
        this.strVideoName = strVideoName;
    }
}
