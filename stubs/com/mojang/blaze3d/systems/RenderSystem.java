// Stand-in for the game's RenderSystem (not rebuilt): the calls do nothing here.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() { }
    public static void defaultBlendFunc() { }
    public static void disableDepthTest() { }
    public static void depthMask(boolean flag) { }
    public static void enableDepthTest() { }
    public static void disableBlend() { }
}
