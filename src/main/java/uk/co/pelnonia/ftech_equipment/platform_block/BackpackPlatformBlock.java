/*
 * Defines the backpack platform block, which carries a horizontal facing and a block entity
 * holding the platform's items. When placed, the block faces the player who placed it. Only the
 * server ticks the block entity, through the shared machine server tick, and only the server opens
 * its menu on use. When the block is replaced by a different block, its contents drop, and
 * neighbours that read its output signal are updated.
 */
package uk.co.pelnonia.ftech_equipment.platform_block;

import dev.architectury.registry.menu.MenuRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

import uk.co.pelnonia.f_tech.machines.abstract_machine.AbstractMachineBlockEntity;

public class BackpackPlatformBlock extends BaseEntityBlock {
    // The block entity picks the top corner it links from by this facing.
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * Gives the default state a north facing, so every state carries FACING even before placement
     * sets it.
     */
    public BackpackPlatformBlock(Properties properties) {
        super(properties);
        m_49959_(m_49965_().m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { // createBlockStateDefinition
        // FACING must be declared here; setting an undeclared property in the constructor or at
        // placement would throw.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) { // getStateForPlacement
        // Faces the player who places it.
        return m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    /**
     * Each placed platform gets its own BackpackPlatformBlockEntity. The ticker, the menu and the
     * drop logic below all look it up by this block's position.
     */
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { // newBlockEntity
        return new BackpackPlatformBlockEntity(pos, state);
    }

    /**
     * On the server, a ticker is returned only when the requested type is the registered platform
     * block entity type; any other type gets none.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) { // getTicker
        // Linking and transfers are decided on the server only; the client just draws the synced state.
        return level.m_5776_() ? null : m_152132_(type, BackpackPlatformInit.BACKPACK_PLATFORM_BLOCK_ENTITY.get(), AbstractMachineBlockEntity::serverTick);
    }

    /**
     * Returns success on both sides, even when no platform block entity is found at pos. The menu
     * itself opens only on the server, with the block entity acting as the menu provider.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { // use
        // The ServerPlayer cast holds because this branch runs only when the level is not the
        // client level.
        if (!level.m_5776_() && level.m_7702_(pos) instanceof BackpackPlatformBlockEntity be) {
            MenuRegistry.openMenu((ServerPlayer) player, be);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * A change in FACING alone keeps the same block, so the contents stay in place and nothing
     * drops.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) { // onRemove
        // Replaced by another block: what the platform holds drops, as from vanilla containers.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof BackpackPlatformBlockEntity be) {
            // Drops each stack the block entity holds, as a container, into the world at pos.
            Containers.m_19002_(level, pos, be); // dropContents
            level.m_46717_(pos, this); // updateNeighbourForOutputSignal
        }
        // This runs in every case. The base call is what removes the block entity when the block
        // changes, so the contents must drop before it.
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Override
    public RenderShape m_7514_(BlockState state) { // getRenderShape
        // BaseEntityBlock would otherwise leave the block invisible.
        return RenderShape.MODEL;
    }
}
