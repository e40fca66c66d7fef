package cn.sharesdk.framework.utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stand-in for the share SDK's map serialiser (the SDK can't be had here): a map, with its nested
 * lists and maps, as JSON text.
 */
public class MapSerializer {

    public String serialize(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
