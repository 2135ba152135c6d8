// Stand-in for Minecraft 1.20.1's ItemRenderer: draws nothing.
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
    /**
     * Draws nothing, unlike Minecraft, which renders the stack's model.
     */
    public void m_269128_(net.minecraft.world.item.ItemStack stack, net.minecraft.world.item.ItemDisplayContext context, int light, int overlay, com.mojang.blaze3d.vertex.PoseStack pose, // renderStatic
            net.minecraft.client.renderer.MultiBufferSource buffers, net.minecraft.world.level.Level level, int seed) {}
}
