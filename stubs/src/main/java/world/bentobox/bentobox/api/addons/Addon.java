// Stand-in for a BentoBox addon: its description and whether it is enabled.
package world.bentobox.bentobox.api.addons;

public class Addon {
    private final AddonDescription description;
    private final boolean enabled;

    public Addon(String name, boolean enabled) {
        this.description = new AddonDescription(name);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AddonDescription getDescription() {
        return description;
    }
}
