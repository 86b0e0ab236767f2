// Stand-in for Bukkit's CommandSender; getMessages is the host's record of what the sender was told.
package org.bukkit.command;

import java.util.List;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();

    List<String> getMessages();
}
