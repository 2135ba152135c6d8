// Stand-in for Minecraft 1.20.1's BlockEntityRenderer.
package net.minecraft.client.renderer.blockentity;

/**
 * Lacks Minecraft's default methods, such as the view-distance one.
 */
public interface BlockEntityRenderer<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    void m_6922_(T be, float partialTick, com.mojang.blaze3d.vertex.PoseStack pose, net.minecraft.client.renderer.MultiBufferSource buffers, int light, int overlay); // render
}
