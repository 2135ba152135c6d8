// Stand-in for Minecraft 1.20.1's SimpleContainerData.
package net.minecraft.world.inventory;

public class SimpleContainerData implements ContainerData {
    private final int[] values;

    public SimpleContainerData(int count) { values = new int[count]; }
    public int m_6413_(int i) { return values[i]; }
    public void m_8050_(int i, int v) { values[i] = v; }
    public int m_6499_() { return values.length; }
}
