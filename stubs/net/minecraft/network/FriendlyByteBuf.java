// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: wraps a netty ByteBuf
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }
    public boolean readBoolean() { return buf.readBoolean(); }
    public byte readByte() { return buf.readByte(); }
    public int readInt() { return buf.readInt(); }
    public double readDouble() { return buf.readDouble(); }
    public void writeBoolean(boolean v) { buf.writeBoolean(v); }
    public void writeByte(int v) { buf.writeByte(v); }
    public void writeInt(int v) { buf.writeInt(v); }
    public void writeDouble(double v) { buf.writeDouble(v); }
    public void m_130130_(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) buf.writeByte(v & 0x7F | 0x80);
        buf.writeByte(v);
    }
    /**
     * No 5-byte limit, unlike Minecraft, which throws when a VarInt runs longer.
     */
    public int m_130242_() {
        int v = 0;
        for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) v |= ((b = buf.readByte()) & 0x7F) << shift;
        return v;
    }
    public void m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        buf.writeBytes(bytes);
    }
    /**
     * No length cap, unlike Minecraft, which rejects strings over 32767 characters.
     */
    public String m_130277_() { return buf.readCharSequence(m_130242_(), StandardCharsets.UTF_8).toString(); }
}
