/*
 * Public base_ fields for subclasses; SubFrame's setters copy id, name, price and more into them.
 */
package com.torleto.mk.bean;

import java.io.Serializable;

public class WaiKuangBase implements Serializable {

    public int base_id;
    public String base_name;
    public float base_price;
    public int base_qlt_id;
    public int base_collect_number;
    public int base_praise_number;
    public String base_img_da;
}
