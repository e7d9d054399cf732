/*
 * Pairs a numeric product_id with its product_name.
 */
package com.taltarex.hor.info;

public class HotInfo {
    public int product_id;
    public String product_name;

    public HotInfo(int product_id, String product_name) {
        this.product_id = product_id;
        this.product_name = product_name;
    }
}
