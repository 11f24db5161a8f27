// Stand-in for Minecraft's ItemStack: an item, enchanted or not.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    public boolean enchanted;

    public ItemStack(Item item) { this.item = item; }
    public boolean m_41793_() { return enchanted; } // isEnchanted
    public Item m_41720_() { return item; } // getItem
}
