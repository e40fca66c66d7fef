package cn.jpush.android.cell;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push SDK's cell record (the SDK can't be had here): the values that
 * CellInfoCollector sets, as a JSON object.
 */
public class StatRecord {
    private int type;
    private int level;
    private int count;
    private int status;
    private String message;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private JSONObject toJson() {
        try {
            return new JSONObject().put("type", type).put("level", level).put("count", count)
                    .put("status", status).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONArray toJsonArray() {
        return new JSONArray().put(toJson());
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
