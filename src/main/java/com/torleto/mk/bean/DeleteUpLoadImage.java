/*
 * Pairs a file name with an lx value in one serializable object set by its only constructor.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

public class DeleteUpLoadImage implements Serializable {
    public DeleteUpLoadImage(String filename, int lx) {
        this.filename = filename;
        this.lx = lx;
    }

    public String filename;
    public int lx;

}
