// Stand-in for Bukkit's PluginManager: loads a plugin from plugin.yml, enables and disables it, knows which
// plugins are enabled, and passes events to the @EventHandler methods of the registered listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Set<String> enabled = new HashSet<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    /** Reads plugin.yml from the classpath, creates its main class and gives it the data folder. */
    public JavaPlugin loadPlugin(File dataFolder) throws IOException, ReflectiveOperationException {
        // Here the file is used as the data folder and plugin.yml is read from the classpath,
        // whereas Bukkit's loadPlugin takes the plugin jar.
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        Object commands = description.get("commands");
        plugin.init((String) description.get("name"), dataFolder,
                commands instanceof Map ? ((Map<String, ?>) commands).keySet() : Collections.emptySet());
        plugins.add(plugin);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        enabled.add(plugin.getName());
        // Exceptions from onEnable reach the caller here, whereas Bukkit catches and logs them.
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        // If onDisable throws, the plugin stays enabled here, whereas Bukkit logs the error and
        // still disables it.
        plugin.onDisable();
        enabled.remove(plugin.getName());
        listeners.values().removeIf(owner -> owner == plugin);
    }

    /** Marks another plugin, one the server has without loading it here, as enabled. */
    public void markEnabled(String name) {
        enabled.add(name);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    public PluginCommand getCommand(String label) {
        for (JavaPlugin plugin : plugins) {
            if (enabled.contains(plugin.getName()) && plugin.getCommand(label) != null) {
                return plugin.getCommand(label);
            }
        }
        return null;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    public void callEvent(Event event) {
        // Listeners run in registration order, and EventPriority is ignored.
        for (Listener listener : new ArrayList<>(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        System.out.println("Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName());
                        e.getCause().printStackTrace();
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
