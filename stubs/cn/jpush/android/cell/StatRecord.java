package cn.jpush.android.cell;

import org.json.JSONArray;

/** Stand-in for the push SDK's cell record; its caller stops at its hidden string table. */
public class StatRecord {

    public void setType(int type) {
    }

    public int getType() {
        return 0;
    }

    public void setLevel(int level) {
    }

    public void setCount(int count) {
    }

    public void setStatus(int status) {
    }

    public void setMessage(String message) {
    }

    public JSONArray toJsonArray() {
        return null;
    }
}
