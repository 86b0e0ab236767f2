// Stand-in for the BentoBox plugin: its addons and its islands.
package world.bentobox.bentobox;

import world.bentobox.bentobox.managers.AddonsManager;
import world.bentobox.bentobox.managers.IslandsManager;

public class BentoBox {
    /**
     * Never null here, unlike BentoBox before its plugin loads.
     */
    private static final BentoBox instance = new BentoBox();
    private final AddonsManager addonsManager = new AddonsManager();
    private final IslandsManager islands = new IslandsManager();

    public static BentoBox getInstance() {
        return instance;
    }

    public AddonsManager getAddonsManager() {
        return addonsManager;
    }

    public IslandsManager getIslands() {
        return islands;
    }
}
