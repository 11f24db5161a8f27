// Stand-in for Minecraft's GuiGraphics (not rebuilt): keeps the last texture drawn and its alpha.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private float alpha = 1.0F;
    public ResourceLocation drawnTexture;
    public float drawnAlpha;

    public void m_280246_(float red, float green, float blue, float alpha) { this.alpha = alpha; }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawnTexture = texture;
        drawnAlpha = alpha;
    }
}
