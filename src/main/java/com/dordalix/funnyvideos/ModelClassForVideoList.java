/*
 * Holds a video's path and name as public mutable fields with getters and setters.
 * LangVideoListAdapter reads the name for the row title and the path for the player intent.
 */
package com.dordalix.funnyvideos;

public class ModelClassForVideoList {
    public ModelClassForVideoList(String strVideoPath, String strVideoName) {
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
