// Stand-in for the base mod's AbstractMachineBlockEntity: input and output slots saved as "Items", a server tick.
package uk.co.pelnonia.f_tech.machines.abstract_machine;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractMachineBlockEntity extends BlockEntity implements net.minecraft.world.MenuProvider, net.minecraft.world.Container {
    protected int[] _inputSlots, _outputSlots;
    protected NonNullList<ItemStack> _inventory;
    protected net.minecraft.world.inventory.ContainerData _propertyDelegate = new net.minecraft.world.inventory.SimpleContainerData(2); // progress, max

    /** The ints and flag are the base mod's energy and process settings, unused here. */
    public AbstractMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int[] inputSlots, int[] outputSlots, int a, int b, int c, boolean d) {
        super(type, pos, state);
        _inputSlots = inputSlots;
        _outputSlots = outputSlots;
        _inventory = NonNullList.m_122780_(inputSlots.length + outputSlots.length, ItemStack.f_41583_);
    }

    public abstract int getMaxProcessProgress();
    public void serverTickExtra() {}

    public static <T extends AbstractMachineBlockEntity> void serverTick(net.minecraft.world.level.Level level, BlockPos pos, BlockState state, T machine) {
        machine._propertyDelegate.m_8050_(1, machine.getMaxProcessProgress());
        machine.serverTickExtra();
    }

    public net.minecraft.network.chat.Component m_5446_() { // getDisplayName
        var id = net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(m_58900_().m_60734_());
        return net.minecraft.network.chat.Component.m_237115_("block." + id.m_135827_() + "." + id.m_135815_());
    }

    public void m_183515_(CompoundTag tag) { // saveAdditional
        ListTag items = new ListTag();
        for (int i = 0; i < _inventory.size(); i++) {
            CompoundTag item = new CompoundTag();
            item.m_128344_("Slot", (byte) i);
            if (!_inventory.get(i).m_41619_()) items.add(_inventory.get(i).m_41739_(item));
        }
        tag.m_128365_("Items", items);
    }

    public void m_142466_(CompoundTag tag) { // load
        m_6211_();
        ListTag items = tag.m_128437_("Items", 10);
        for (int i = 0; i < items.size(); i++) _inventory.set(items.m_128728_(i).m_128445_("Slot"), ItemStack.m_41712_(items.m_128728_(i)));
    }

    public int m_6643_() { return _inventory.size(); }
    public ItemStack m_8020_(int slot) { return _inventory.get(slot); }
    public void m_6836_(int slot, ItemStack stack) { _inventory.set(slot, stack); m_6596_(); }
    public boolean m_6542_(net.minecraft.world.entity.player.Player player) { return !m_58901_() && f_58857_.m_7702_(m_58899_()) == this; }
    public void m_6211_() { _inventory.replaceAll(s -> ItemStack.f_41583_); }
}
