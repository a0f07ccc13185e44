// Stand-in for Forge 1.7.10's @Mod annotation, not Forge.
package cpw.mods.fml.common;

/**
 * No runtime retention here, unlike Forge's.
 */
public @interface Mod {
    String modid();

    String name();

    String version();

    /** Marks a method that receives a loading event. */
    @interface EventHandler {
    }
}
