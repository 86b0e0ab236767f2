// Stand-in for Bukkit's console sender: holds every permission and records the messages it receives.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * A class here; Bukkit's is an interface.
 */
public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public List<String> getMessages() {
        return messages;
    }
}
