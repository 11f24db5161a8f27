// Stand-in for Forge's ForgeGui: the in-game HUD.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
