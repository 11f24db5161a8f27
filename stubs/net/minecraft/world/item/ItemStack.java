// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    public boolean enchanted;

    public ItemStack(Item item) { this.item = item; }
    public boolean m_41793_() { return enchanted; }
    public Item m_41720_() { return item; }
}
