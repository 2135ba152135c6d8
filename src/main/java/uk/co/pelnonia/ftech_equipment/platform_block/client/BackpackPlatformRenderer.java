package uk.co.pelnonia.ftech_equipment.platform_block.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import uk.co.pelnonia.ftech_equipment.platform_block.BackpackPlatformBlockEntity;

/**
 * Draws the link from the platform top to the linked player and the items flying along it.
 */
public class BackpackPlatformRenderer implements BlockEntityRenderer<BackpackPlatformBlockEntity> {
    // A player stays "locally connected" this long after a fully linked platform was last drawn.
    private static final long SEEN_TIMEOUT_MILLIS = 1000;

    // player UUID -> last time (millis) a platform fully linked to them was rendered
    private static final Map<UUID, Long> LAST_SEEN_LINKED = new HashMap<>();

    public BackpackPlatformRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * True while a platform in view is fully linked to this player, which is when the backpack
     * screen offers its platform buttons.
     */
    public static boolean isLocallyConnected(UUID playerUuid) {
        Long seen = LAST_SEEN_LINKED.get(playerUuid);
        return seen != null && System.currentTimeMillis() - seen < SEEN_TIMEOUT_MILLIS;
    }

    @Override
    public void m_6922_(BackpackPlatformBlockEntity platform, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) { // render
        UUID connected = platform.getConnectedPlayerUUID();
        Level level = platform.m_58904_(); // getLevel
        if (connected == null || level == null) {
            return;
        }
        Player player = level.m_46003_(connected);
        if (player == null) {
            return;
        }
        float progress = platform.getConnectionProgress();
        if (progress >= 1f) {
            LAST_SEEN_LINKED.put(connected, System.currentTimeMillis());
        }

        // Both ends are relative to the block origin, where the pose stack starts.
        BlockPos pos = platform.m_58899_();
        // The link starts where the block entity links and checks line of sight from.
        Vec3 from = platform.platformTopCenter().m_82520_(-pos.m_123341_(), -pos.m_123342_(), -pos.m_123343_());
        Vec3 to = player.m_20182_().m_82520_(-pos.m_123341_(), player.m_20206_() * 0.6 - pos.m_123342_(), -pos.m_123343_());

        // The link grows from the platform as the ramp rises.
        Vec3 linkEnd = from.m_82549_(to.m_82546_(from).m_82490_(progress));
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normalMatrix = pose.m_252943_();
        Vec3 dir = linkEnd.m_82546_(from).m_82541_();
        VertexConsumer lines = buffers.m_6299_(RenderType.m_110504_());
        lines.m_252986_(matrix, (float) from.f_82479_, (float) from.f_82480_, (float) from.f_82481_)
                .m_85950_(0.3f, 0.8f, 1f, 1f)
                .m_252939_(normalMatrix, (float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_)
                .m_5752_();
        lines.m_252986_(matrix, (float) linkEnd.f_82479_, (float) linkEnd.f_82480_, (float) linkEnd.f_82481_)
                .m_85950_(0.3f, 0.8f, 1f, 1f)
                .m_252939_(normalMatrix, (float) dir.f_82479_, (float) dir.f_82480_, (float) dir.f_82481_)
                .m_5752_();

        long now = level.m_46467_();
        for (BackpackPlatformBlockEntity.ItemFlight flight : platform.getActiveFlights()) {
            float t = (now - flight.startTick() + partialTick) / flight.durationTicks();
            // Flights are kept a few ticks after landing; landed ones are no longer drawn.
            if (t < 0f || t >= 1f) {
                continue;
            }
            Vec3 start = flight.sideSign() > 0 ? from : to;
            Vec3 end = flight.sideSign() > 0 ? to : from;
            Vec3 at = start.m_82549_(end.m_82546_(start).m_82490_(t));
            poseStack.m_85836_();
            poseStack.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);
            poseStack.m_85841_(0.5f, 0.5f, 0.5f);
            Minecraft.m_91087_().m_91291_().m_269128_(flight.item(), ItemDisplayContext.GROUND, light, OverlayTexture.f_118083_, poseStack, buffers, level, 0);
            poseStack.m_85849_();
        }
    }
}
