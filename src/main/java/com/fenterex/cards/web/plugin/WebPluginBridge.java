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
 * The plugin registry behind a card page: a javascript call names a plugin and one of its methods
 * as "plugin.method" and passes a JSON object. Methods marked {@link JsMethod} answer at once;
 * methods marked {@link JsExposed} take a {@link ResponseListener} and answer later through an
 * event named by the call's id. Plugin events go to the page through the attached glue.
 */
public final class WebPluginBridge {

    static final Logger log = LoggerFactory.getLogger(WebPluginBridge.class);

    private final AppInfo appInfo;
    private final String appVersion;
    private final Map<String, BasePlugin> plugins = new LinkedHashMap<>();
    private final EventBus2 subscriptions = new EventBus2();
    private final TaskChangeNotifier pluginState = new TaskChangeNotifier(this);
    private volatile JavascriptGlue glue;
    private boolean modified = false;

    /** Hands answers and plugin events to the page through the glue's message queue. */
    final EventDispatcher responder = new EventDispatcher() {
        @Override
        public void dispatch(String eventName, JSONObject event) {
            JavascriptGlue current = glue;
            if (current != null) {
                current.notifyUsage(eventName, event.toString());
            }
        }
    };

    private final PairConsumer<BasePlugin, EventPayload> eventForwarder = new PairConsumer<BasePlugin, EventPayload>() {
        @Override
        public void accept(BasePlugin plugin, EventPayload payload) {
            responder.dispatch(plugin.getName() + "." + payload.getName(), payload.getData());
        }
    };

    public WebPluginBridge(AppInfo appInfo, String appVersion) {
        this.appInfo = appInfo;
        this.appVersion = appVersion;
    }

    public final void attachGlue(JavascriptGlue glue) {
        this.glue = glue;
    }

    public final synchronized void addPlugin(BasePlugin plugin) {
        BasePlugin old = plugins.put(plugin.getName(), plugin);
        if (old != null) {
            subscriptions.unsubscribe(old.getBridge(), eventForwarder);
        }
        subscriptions.register(plugin.getBridge(), eventForwarder);
        plugin.onCreate();
        for (EventPayload pending : (List<EventPayload>) plugin.drainPending()) {
            eventForwarder.accept(plugin, pending);
        }
    }

    public final synchronized void reset() {
        subscriptions.clearSubscriptions();
        plugins.clear();
        modified = false;
    }

    /** Whether a page has called into the bridge since the last reset. */
    public final boolean isModified() {
        return modified;
    }

    /** Fires when a page first calls into the bridge. */
    public final EventBus3 getPluginState() {
        return pluginState.getBus();
    }

    public final boolean isAutomationEnabled() {
        return appInfo != null && appInfo.isDebugBuild();
    }

    public final String getAppVersion() {
        return appVersion;
    }

    /** A call answered at once: returns the answer as JSON text. */
    public final String handleRequest(String request, String data, String pageUrl) {
        return EventResponseListener.toJson(invoke(request, data, pageUrl, null), request).toString();
    }

    /**
     * A call answered later: the immediate answer (202 when accepted) is returned, the final one
     * is sent as the event named by id.
     */
    public final String dispatch(String id, String request, String data, String pageUrl) {
        ResponseListener listener = new EventResponseListener(this, request, id);
        return EventResponseListener.toJson(invoke(request, data, pageUrl, listener), request).toString();
    }

    private PluginResponse invoke(String request, String data, String pageUrl, ResponseListener listener) {
        markModified();
        int dot = request == null ? -1 : request.lastIndexOf('.');
        if (dot < 0) {
            return new PluginResponse(400);
        }
        BasePlugin plugin;
        synchronized (this) {
            plugin = plugins.get(request.substring(0, dot));
        }
        if (plugin == null) {
            return new PluginResponse(404);
        }
        if (!plugin.accepts(pageUrl)) {
            return new PluginResponse(403);
        }
        Method method = findMethod(plugin, request.substring(dot + 1), listener != null);
        if (method == null) {
            return new PluginResponse(404);
        }
        JSONObject payload;
        try {
            payload = data == null || data.length() == 0 ? new JSONObject() : new JSONObject(data);
        } catch (JSONException e) {
            return new PluginResponse(400);
        }
        int count = method.getParameterTypes().length;
        Object[] args;
        if (listener != null) {
            args = count == 3 ? new Object[]{listener, payload, pageUrl} : new Object[]{listener, payload};
        } else {
            args = count == 2 ? new Object[]{payload, pageUrl} : new Object[]{payload};
        }
        try {
            PluginResponse response = (PluginResponse) method.invoke(plugin, args);
            return response == null ? new PluginResponse(202) : response;
        } catch (InvocationTargetException e) {
            log.error("Plugin call failed: " + request, e.getCause());
            return new PluginResponse(e.getCause() instanceof JSONException ? 400 : 500);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            log.error("Plugin call failed: " + request, e);
            return new PluginResponse(500);
        }
    }

    private void markModified() {
        boolean first;
        synchronized (this) {
            first = !modified;
            modified = true;
        }
        if (first) {
            pluginState.dispatch(Boolean.TRUE);
        }
    }

    private static Method findMethod(BasePlugin plugin, String name, boolean async) {
        for (Method method : plugin.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getReturnType() != PluginResponse.class) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (async && method.isAnnotationPresent(JsExposed.class) && types.length >= 2
                    && types[0] == ResponseListener.class && types[1] == JSONObject.class) {
                return method;
            }
            if (!async && method.isAnnotationPresent(JsMethod.class) && types.length >= 1
                    && types[0] == JSONObject.class) {
                return method;
            }
        }
        return null;
    }
}
