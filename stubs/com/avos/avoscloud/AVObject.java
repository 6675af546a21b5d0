// Stand-in for the LeanCloud SDK's AVObject: saving stores the fields as one JSON line in a file
// named after the class, e.g. TestObject.json, in the files directory.
package com.avos.avoscloud;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVObject {

    private final String className;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public AVObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    /** Writes at once: the local store is a small file, not a network round trip. */
    public void saveInBackground() {
        AVOSCloud.appendLine(className + ".json", JSON.toJSONString(fields));
    }
}
