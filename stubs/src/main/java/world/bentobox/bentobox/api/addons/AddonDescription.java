// Stand-in for BentoBox's AddonDescription: the addon's name.
package world.bentobox.bentobox.api.addons;

public class AddonDescription {
    private final String name;

    public AddonDescription(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
