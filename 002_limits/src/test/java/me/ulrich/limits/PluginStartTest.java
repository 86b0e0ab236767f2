/*
 * Checks that the plugin starts from its plugin.yml, writes its files, answers the console, and
 * cancels its repeating save task when disabled.
 */
package me.ulrich.limits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class PluginStartTest extends ServerTest {

    @Test
    void enablesFromPluginYmlAnswersTheCommandAndStopsItsSaveTask() throws Exception {
        enable();

        assertTrue(server.getPluginManager().isPluginEnabled("ULimits"));
        assertTrue(new File(dataFolder, "config.yml").isFile());
        // The data file already has a data section right after enable, before any block is placed.
        assertTrue(savedData().contains("data"));
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "ulimits"));
        assertEquals("ULimits commands:", server.getConsoleSender().getMessages().get(0));
        assertFalse(plugin.getRun().isCancelled());

        server.getPluginManager().disablePlugin(plugin);
        // Disabling must cancel the task returned by getRun.
        assertTrue(plugin.getRun().isCancelled());
    }
}
