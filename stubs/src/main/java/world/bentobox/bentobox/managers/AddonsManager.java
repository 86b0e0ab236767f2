// Stand-in for BentoBox's AddonsManager: the addons registered here.
package world.bentobox.bentobox.managers;

import java.util.ArrayList;
import java.util.List;

import world.bentobox.bentobox.api.addons.Addon;

public class AddonsManager {
    private final List<Addon> addons = new ArrayList<>();

    public void addAddon(Addon addon) {
        addons.add(addon);
    }

    public List<Addon> getAddons() {
        return addons;
    }
}
