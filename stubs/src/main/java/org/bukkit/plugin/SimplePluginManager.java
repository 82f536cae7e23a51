// Stand-in for the Spigot 1.12.2 API: only what TelroVio and the stand-in server call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public final class SimplePluginManager implements PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();

    public List<Plugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        System.out.println("Enabling " + plugin.getName());
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        System.out.println("Disabling " + plugin.getName());
        plugin.onDisable();
        handlers.removeIf(handler -> handler[0] == plugin);
        plugins.remove(plugin.getName());
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, so a non-public handler is skipped, although Bukkit
        // also registers handlers declared in the listener class.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler eventHandler = method.getAnnotation(EventHandler.class);
            if (eventHandler != null && method.getParameterTypes().length == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Object[]{plugin, listener, method, eventHandler.ignoreCancelled()});
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, and each handler's EventPriority is ignored, unlike
        // Bukkit.
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[2];
            boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (method.getParameterTypes()[0].isInstance(event) && !(cancelled && (Boolean) handler[3])) {
                try {
                    method.invoke(handler[1], event);
                } catch (InvocationTargetException e) {
                    System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + ((Plugin) handler[0]).getName());
                    e.getCause().printStackTrace(System.out);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
