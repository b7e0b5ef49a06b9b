/*
 * Maps a network data file's JSON text onto two string fields through fastjson. A field absent
 * from the JSON stays null.
 */
package com.syrovia.excel;

import com.alibaba.fastjson.JSON;

/**
 * 网络数据文件（.netData）的内容：{"key": 数据网址, "value": 附加信息}。
 */
public class JsonRecord {
    public String key;
    public String value;

    /**
     * 不是这种 JSON 对象时返回 null。
     */
    public static JsonRecord parse(String text) {
        try {
            return JSON.parseObject(text, JsonRecord.class);
        } catch (Exception e) {
            return null;
        }
    }
}
