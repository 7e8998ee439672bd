/*
 * Holds one stylize result unpacked from an RstData record. Its string fields have getters and
 * setters, while the result code and score are read-only.
 */
package com.torrorex.photo.image.service;

public class StylizeResult {
    private String name;
    private String path;
    private int resultCode;
    private float score;
    private String styleName;
    private String extra;

    /**
     * resultCode comes from getType and score from getScale. Entry i of values selects which field
     * names[i] fills: 0 fills name, 1 path, 2 styleName and 3 extra. Other codes are skipped, and
     * a repeated code keeps the last entry. For example, values {1, 0} with names {"/a.jpg", "x"}
     * gives path "/a.jpg" and name "x". Fields without an entry stay null.
     */
    public StylizeResult(RstData rstData) {
        resultCode = rstData.getType();
        score = rstData.getScale();
        int[] values = rstData.getValues();
        String[] names = rstData.getNames();
        for (int i = 0; i < rstData.getSize(); i++) {
            if (values[i] == 0) {
                name = names[i];
            } else if (values[i] == 1) {
                path = names[i];
            } else if (values[i] == 2) {
                styleName = names[i];
            } else if (values[i] == 3) {
                extra = names[i];
            }
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getResultCode() {
        return resultCode;
    }

    public float getScore() {
        return score;
    }
}
