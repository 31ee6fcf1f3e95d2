/*
 * Parses a JSON ad config held as bytes into two lists of AdItem, app entries from "list" and
 * entries from "tp". load() must run first; it also writes Config.featuredTitle and, from
 * Config.AD_DS, the apps and images base URLs that the item parsers put before relative file
 * names. The typed getters fall back to a default on a missing key or bad value, and entries that
 * fail their validity check are dropped. Errors are printed and swallowed, so a broken document
 * leaves the lists empty or partly filled.
 */
package com.games.droid.bubble.gdas.model;

import android.text.TextUtils;

import com.games.droid.bubble.gdas.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigParser {
    private List listItems, tpItems;// 应用列表/tp解析结果

    private byte[] data;// 配置数据

    private String imagesUrl;// 应用图像URL前缀

    private String appsUrl;// apk下载URL前缀

    public AdConfigParser(byte[] data) {
        this.data = data;
        listItems = new ArrayList();
        tpItems = new ArrayList();
    }

    /**
     * Only a positive integer replaces the default: "0", "-3" or "abc" all return defaultVal.
     */
    public int getInt(JSONObject jo, String name, int defaultVal) {
        if (jo != null && jo.has(name)) {
            try {
                int v = Integer.parseInt(jo.get(name).toString().trim());
                if (v > 0) {
                    defaultVal = v;
                }
            } catch (JSONException e) {
            } catch (Exception e) {
            }
        }
        return defaultVal;
    }

    /**
     * A non-string value such as a number makes the cast throw, which is caught, so the default
     * comes back; an empty string also keeps the default.
     */
    public String getString(JSONObject jo, String name, String defaultVal) {
        if (jo != null && jo.has(name)) {
            try {
                String v = (String) jo.get(name);
                if (!TextUtils.isEmpty(v)) {
                    defaultVal = v;
                }
            } catch (JSONException e) {
            } catch (Exception e) {
            }
        }
        return defaultVal;
    }

    /**
     * Once the key is present the default no longer applies: only exact "1", "on" or "true" give
     * true, and anything else, "TRUE" included, gives false.
     */
    public boolean getBoolean(JSONObject jo, String name, boolean defaultVal) {
        if (jo != null && jo.has(name)) {
            try {
                String v = jo.get(name).toString().trim();
                defaultVal = "1".equals(v) || "on".equals(v) || "true".equals(v);
            } catch (JSONException e) {
            } catch (Exception e) {
            }
        }
        return defaultVal;
    }

    /**
     * An entry that is not a JSON object throws ClassCastException, which is not caught here and
     * ends the rest of the parse in load().
     */
    private void parseListItems(JSONArray ja) {
        if (ja != null && ja.length() > 0) {
            for (int i = 0; i < ja.length(); i++) {
                try {
                    JSONObject jo = (JSONObject) ja.get(i);
                    AdItem item = new AdItem();
                    item.icon = getString(jo, "icon", "");
                    item.name = getString(jo, "name", "");
                    item.desc = getString(jo, "desc", "");
                    item.pname = getString(jo, "pname", "");
                    item.url = getString(jo, "url", "");
                    item.version = getInt(jo, "version", 100);
                    item.category = getString(jo, "category", "Casual");
                    item.download = getBoolean(jo, "download", false);
                    item.weight = getInt(jo, "weight", 10);

                    if (TextUtils.isEmpty(item.pname)) {
                        if (item.url != null && item.url.startsWith("market://details?id=")) {
                            item.pname = item.url.substring("market://details?id=".length());
                        }
                    }

                    if (!TextUtils.isEmpty(appsUrl) && appsUrl.startsWith("http://")) {
                        if (!TextUtils.isEmpty(item.dlink)) {
                            item.dlink = appsUrl + "/" + item.dlink;
                        } else {
                            String apk = item.icon.replace("_ic.png", ".apk");
                            item.dlink = appsUrl + "/" + apk;
                        }
                    }

                    // Relative icons get the images prefix; with no icon the name is built from
                    // pname, as in "com.x.y_ic.png".
                    if (!TextUtils.isEmpty(imagesUrl) && imagesUrl.startsWith("http://")) {
                        if (!TextUtils.isEmpty(item.icon)) {
                            item.icon = imagesUrl + "/" + item.icon;
                        } else {
                            item.icon = imagesUrl + "/" + item.pname + "_ic.png";
                        }
                    }

                    if (item.isValid()) {
                        listItems.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads only url, adimg and dlink; pname always comes from the market URL, so an entry whose
     * url is not a market link fails isTpValid.
     */
    private void parseTpItems(JSONArray ja) {
        if (ja != null && ja.length() > 0) {
            for (int i = 0; i < ja.length(); i++) {
                try {
                    JSONObject jo = (JSONObject) ja.get(i);
                    AdItem item = new AdItem();
                    item.url = getString(jo, "url", "");
                    item.adimg = getString(jo, "adimg", "");
                    item.dlink = getString(jo, "dlink", "");

                    if (TextUtils.isEmpty(item.pname)) {
                        if (item.url != null && item.url.startsWith("market://details?id=")) {
                            item.pname = item.url.substring("market://details?id=".length());
                        }
                    }

                    if (!TextUtils.isEmpty(appsUrl) && appsUrl.startsWith("http://")) {
                        if (!TextUtils.isEmpty(item.dlink)) {
                            item.dlink = appsUrl + "/" + item.dlink;
                        } else {
                            // With no dlink the apk name follows adimg: "foo_tp.png" becomes
                            // "foo.apk" under appsUrl.
                            String apk = item.adimg.replace("_tp.png", ".apk");
                            item.dlink = appsUrl + "/" + apk;
                        }
                    }

                    if (!TextUtils.isEmpty(appsUrl) && appsUrl.startsWith("http://")) {
                        if (!TextUtils.isEmpty(item.icon)) {
                            item.icon = imagesUrl + "/" + item.icon;
                        } else {
                            // The icon is taken from adimg as well: "foo_tp.png" gives
                            // "foo_ic.png" under imagesUrl.
                            String icon = item.adimg.replace("_tp.png", "_ic.png");
                            item.icon = imagesUrl + "/" + icon;
                        }
                    }

                    // adimg is prefixed last because the two steps above read its bare file name.
                    if (!TextUtils.isEmpty(imagesUrl) && imagesUrl.startsWith("http://")) {
                        if (!TextUtils.isEmpty(item.adimg)) {
                            item.adimg = imagesUrl + "/" + item.adimg;
                        }
                    }

                    if (item.isTpValid()) {
                        tpItems.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy; it stays empty until load() runs.
     */
    public List getListItems() {
        return listItems;
    }

    public List getTpItems() {
        return tpItems;
    }

    // 加载配置
    public void load() {
        try {
            JSONObject jo = new JSONObject(new String(data));
            // The title keeps its current value when the key is missing or empty.
            Config.featuredTitle = getString(jo, "title", Config.featuredTitle);

            // With an empty AD_DS the base URLs stay null and items keep their relative file
            // names.
            if (!TextUtils.isEmpty(Config.AD_DS)) {
                // 去掉URL最后两级路径
                String basePath = Config.AD_DS;
                int i = basePath.lastIndexOf('/');
                if (i > 0) {
                    basePath = basePath.substring(0, i);
                }
                i = basePath.lastIndexOf('/');
                if (i > 0) {
                    basePath = basePath.substring(0, i);
                }
                Config.AD_APPS_DIR = basePath + "/apps";
                appsUrl = Config.AD_APPS_DIR;
                Config.AD_IMAGES_DIR = basePath + "/images";
                imagesUrl = Config.AD_IMAGES_DIR;
            }
            // The base URLs are set above before either list is parsed, since both parsers prefix
            // with them.
            if (jo.has("tp")) {
                parseTpItems(jo.getJSONArray("tp"));
            }
            if (jo.has("list")) {
                parseListItems(jo.getJSONArray("list"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
