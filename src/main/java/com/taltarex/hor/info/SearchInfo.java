/*
 * Holds one search keyword with its id and an int count in cnt, as public fields with no
 * accessors.
 */
package com.taltarex.hor.info;

public class SearchInfo {
    public int keyword_id;
    public String keyword_name;
    public int cnt;

    public SearchInfo(int keyword_id, String keyword_name, int cnt) {
        this.keyword_id = keyword_id;
        this.keyword_name = keyword_name;
        this.cnt = cnt;
    }
}
