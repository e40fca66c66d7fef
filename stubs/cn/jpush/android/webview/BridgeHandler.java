package cn.jpush.android.webview;

import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the push SDK's WebView bridge (the SDK can't be had here). The public static
 * methods of the interface class that take the WebView first become functions of a page object
 * named after the class; a call goes through prompt() as {"method": name, "args": [...]}, and
 * handlePrompt runs the method and answers its result as text.
 */
public class BridgeHandler {
    private final String version;
    private final String objectName;
    private final Map<String, Method> methods = new HashMap<>();

    public BridgeHandler(String version, Class jsInterface) {
        this.version = version;
        this.objectName = jsInterface.getSimpleName();
        for (Method method : jsInterface.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && params.length > 0 && params[0] == WebView.class) {
                methods.put(method.getName(), method);
            }
        }
    }

    public String getLoadUrl() {
        StringBuilder js = new StringBuilder("javascript:(function(b){b.version=").append(JSONObject.quote(version)).append(';');
        for (String name : methods.keySet()) {
            js.append("b.").append(name).append("=function(){return prompt(JSON.stringify({method:")
                    .append(JSONObject.quote(name)).append(",args:Array.prototype.slice.call(arguments)}));};");
        }
        return js.append("})(window.").append(objectName).append("={});").toString();
    }

    public String handlePrompt(WebView view, String message) {
        try {
            JSONObject call = new JSONObject(message);
            Method method = methods.get(call.getString("method"));
            if (method == null) {
                return null;
            }
            JSONArray args = call.getJSONArray("args");
            Class<?>[] params = method.getParameterTypes();
            Object[] values = new Object[params.length];
            values[0] = view;
            for (int i = 1; i < params.length; i++) {
                if (params[i] == String.class) {
                    values[i] = args.isNull(i - 1) ? null : args.getString(i - 1);
                } else if (params[i] == int.class) {
                    values[i] = args.getInt(i - 1);
                } else if (params[i] == boolean.class) {
                    values[i] = args.getBoolean(i - 1);
                } else {
                    values[i] = args.opt(i - 1);
                }
            }
            Object result = method.invoke(null, values);
            return result == null ? null : result.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
