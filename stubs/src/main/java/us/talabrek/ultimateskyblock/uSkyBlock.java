// Stand-in for the uSkyBlock plugin: hands out its API.
package us.talabrek.ultimateskyblock;

import us.talabrek.ultimateskyblock.api.uSkyBlockAPI;

public class uSkyBlock {
    private static final uSkyBlockAPI api = new uSkyBlockAPI();

    public static uSkyBlockAPI getAPI() {
        return api;
    }
}
