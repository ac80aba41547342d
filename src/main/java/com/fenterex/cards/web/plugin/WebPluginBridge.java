package com.fenterex.cards.web.plugin;

import com.fenterex.async.EventBus2;
import com.fenterex.async.EventBus3;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.TaskChangeNotifier;
import com.fenterex.imageutil.AppInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connects the page's JavaScript calls (through JavascriptGlue) with the registered plugins.
 * A call names its target as "plugin.method" and passes its argument as a JSON object string.
 * The plugin is looked up by name and must accept the page's URL; a method marked JsMethod
 * answers at once, one marked JsExposed answers later through a ResponseListener, as an event
 * named by the call's id. Events that plugins send reach the page as "plugin.event".
 * Answers are JSON: {"status": code, "body": {...}}.
 */
public final class WebPluginBridge {

    static final Logger log = LoggerFactory.getLogger(WebPluginBridge.class.getSimpleName());

    private final AppInfo appInfo;
    private final String appVersion;
    private final Map<String, BasePlugin> plugins = new LinkedHashMap<>();
    private final EventBus2 pluginEvents = new EventBus2();
    private final TaskChangeNotifier pluginState = new TaskChangeNotifier(this);
    private JavascriptGlue glue;
    private boolean modified;

    /** Hands events and late answers to the page. */
    final EventDispatcher responder = new EventDispatcher() {
        @Override
        public void dispatch(String eventName, JSONObject event) {
            JavascriptGlue target = glue;
            if (target != null) {
                target.notifyUsage(eventName, event == null ? null : event.toString());
            }
        }
    };

    public WebPluginBridge(AppInfo appInfo, String appVersion) {
        this.appInfo = appInfo;
        this.appVersion = appVersion;
    }

    public void attachGlue(JavascriptGlue glue) {
        this.glue = glue;
    }

    public void addPlugin(final BasePlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        pluginEvents.register(plugin.getBridge(), new PairConsumer<Object, EventPayload>() {
            @Override
            public void accept(Object source, EventPayload payload) {
                forward(plugin, payload);
            }
        });
        for (Object payload : (List) plugin.drainPending()) {
            forward(plugin, (EventPayload) payload);
        }
        plugin.onCreate();
    }

    private void forward(BasePlugin plugin, EventPayload payload) {
        responder.dispatch(plugin.getName() + "." + payload.getName(), payload.getData());
    }

    /** Drops every plugin, e.g. before a new page sets up its own. */
    public void reset() {
        pluginEvents.clearSubscriptions();
        plugins.clear();
        modified = false;
    }

    /** True once the page has called into the bridge. */
    public boolean isModified() {
        return modified;
    }

    /** Notified the first time the page calls into the bridge. */
    public EventBus3 getPluginState() {
        return pluginState.getBus();
    }

    public boolean isAutomationEnabled() {
        return appInfo != null && appInfo.isDebugBuild();
    }

    /** A call answered at once. */
    public String handleRequest(String path, String args, String pageUrl) {
        return serialize(call(null, path, args, pageUrl));
    }

    /**
     * A call answered later as event id. The answer now is the method's own return value
     * (e.g. 202 when it started, an error when it could not), else status 202.
     */
    public String dispatch(String id, String path, String args, String pageUrl) {
        PluginResponse r = call(new EventResponseListener(this, path, id), path, args, pageUrl);
        return serialize(r == null ? new PluginResponse(202) : r);
    }

    /** Returns the answer, or null when an async method took the call and gave no answer now. */
    private PluginResponse call(ResponseListener listener, String path, String args, String pageUrl) {
        if (!modified) {
            modified = true;
            pluginState.dispatch(pageUrl);
        }
        int dot = path == null ? -1 : path.lastIndexOf('.');
        BasePlugin plugin = dot < 0 ? null : plugins.get(path.substring(0, dot));
        if (plugin == null) {
            return new PluginResponse(404);
        }
        if (!plugin.accepts(pageUrl)) {
            return new PluginResponse(403);
        }
        String name = path.substring(dot + 1);
        Method method = null;
        for (Method m : plugin.getClass().getMethods()) {
            boolean marked = listener == null ? m.isAnnotationPresent(JsMethod.class) : m.isAnnotationPresent(JsExposed.class);
            if (marked && m.getName().equals(name)) {
                method = m;
                break;
            }
        }
        if (method == null) {
            return new PluginResponse(404);
        }
        JSONObject data;
        try {
            data = (args == null || args.length() == 0) ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            return new PluginResponse(400);
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == ResponseListener.class) {
                values[i] = listener;
            } else if (types[i] == JSONObject.class) {
                values[i] = data;
            } else if (types[i] == String.class) {
                values[i] = pageUrl;
            }
        }
        try {
            Object result = method.invoke(plugin, values);
            if (result instanceof PluginResponse) {
                return (PluginResponse) result;
            }
            return listener != null ? null : new PluginResponse();
        } catch (InvocationTargetException e) {
            log.error(path, e.getCause());
        } catch (IllegalAccessException e) {
            log.error(path, e);
        }
        return new PluginResponse(500);
    }

    private static String serialize(PluginResponse response) {
        JSONObject out = new JSONObject();
        try {
            out.put("status", response.getStatusCode());
            out.put("body", response.getBody());
        } catch (JSONException e) {
            log.error("status", e);
        }
        return out.toString();
    }
}
