/*
 * Holds one ad entry's fields as filled by AdConfigParser and checks whether the entry is complete
 * enough for each list.
 */
package com.games.droid.bubble.gdas.model;

import android.text.TextUtils;

public class AdItem {
    public String icon;
    public String adimg;
    public String name;
    public String desc;
    public String category;
    public String pname;
    public String url;
    public String dlink;
    public boolean download;
    public int version;
    /**
     * AdConfigParser sets 10 here unless the config gives a positive value; version likewise
     * defaults to 100.
     */
    public int weight;

    /**
     * A list entry needs non-empty url, name, pname and icon; null and "" both fail.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (TextUtils.isEmpty(pname)) {
            return false;
        }

        if (TextUtils.isEmpty(icon)) {
            return false;
        }

        return true;
    }

    /**
     * A tp entry needs url, adimg and pname; name and icon are not required.
     */
    public boolean isTpValid() {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (TextUtils.isEmpty(adimg)) {
            return false;
        }

        if (TextUtils.isEmpty(pname)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // Debug form only; category and download are left out.
        StringBuffer sb = new StringBuffer("{");
        sb.append("icon=").append(icon).append(",");
        sb.append("desc=").append(desc).append(",");
        sb.append("name=").append(name).append(",");
        sb.append("pname=").append(pname).append(",");
        sb.append("url=").append(url).append(",");
        sb.append("version=").append(version).append(",");
        sb.append("adimg=").append(adimg).append(",");
        sb.append("dlink=").append(dlink).append(",");
        sb.append("weight=").append(weight);
        sb.append("}");

        return sb.toString();
    }
}
