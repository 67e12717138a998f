// Stand-in for Minecraft 1.20.1 PacketByteBuf (intermediary class_2540): plain state, not the game. A Netty ByteBuf over a
// parent buffer: Netty's DuplicatedByteBuf (the parent's bytes, its own indexes), as WrappedByteBuf is not public in 4.1.82.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;
import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf parent) { super(parent); }

    public class_2540 method_10804(int v) { // writeVarInt
        while ((v & -128) != 0) { writeByte(v & 127 | 128); v >>>= 7; }
        writeByte(v);
        return this;
    }
    public int method_10816() { // readVarInt
        int v = 0, n = 0; byte b;
        do { b = readByte(); v |= (b & 127) << n++ * 7; if (n > 5) throw new RuntimeException("VarInt too big"); } while ((b & 128) == 128);
        return v;
    }
    public class_2540 method_10814(String p0) { return method_10788(p0, 32767); } // writeString
    public class_2540 method_10788(String s, int maxLength) { // writeString(s, maxLength)
        // The game throws Netty's EncoderException here and also rejects strings whose UTF-8 form
        // exceeds three bytes per allowed character, but this stub checks only the character
        // count.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        method_10804(b.length);
        writeBytes(b);
        return this;
    }
    public String method_19772() { return method_10800(32767); } // readString
    public String method_10800(int maxLength) { // readString(maxLength)
        int len = method_10816();
        // The game reports these failures as Netty's DecoderException, not IllegalStateException.
        if (len > maxLength * 3 || len < 0) throw new IllegalStateException("The received encoded string buffer length is invalid: " + len);
        byte[] b = new byte[len];
        readBytes(b);
        String s = new String(b, StandardCharsets.UTF_8);
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }
    public class_2540 method_10813(byte[] a) { method_10804(a.length); writeBytes(a); return this; } // writeByteArray
    /**
     * Neither this nor readIntArray checks the length: the game rejects a length above the
     * readable bytes, while here a negative one throws NegativeArraySizeException.
     */
    public byte[] method_10795() { byte[] a = new byte[method_10816()]; readBytes(a); return a; } // readByteArray
    public class_2540 method_10806(int[] a) { method_10804(a.length); for (int i : a) method_10804(i); return this; } // writeIntArray
    public int[] method_10787() { int[] a = new int[method_10816()]; for (int i = 0; i < a.length; i++) a[i] = method_10816(); return a; } // readIntArray
    public class_2540 method_10807(class_2338 p0) { writeLong(((long) p0.method_10263() & 0x3FFFFFFL) << 38 | ((long) p0.method_10260() & 0x3FFFFFFL) << 12 | ((long) p0.method_10264() & 0xFFFL)); return this; } // writeBlockPos
    public class_2338 method_10811() { long v = readLong(); return new class_2338((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38)); } // readBlockPos

    // writeNbt / readNbt: this stand-in's own binary form of the NBT tree (type byte, then payload), null written as type 0
    public class_2540 method_10794(class_2487 nbt) { if (nbt == null) { writeByte(0); return this; } writeByte(10); writeElement(nbt); return this; } // writeNbt
    /**
     * No size limit applies here, unlike the game's readNbt, which caps the bytes read.
     */
    public class_2487 method_10798() { int t = readByte(); if (t == 0) return null; if (t != 10) throw new IllegalStateException("Not a compound: " + t); return (class_2487) readElement(10); } // readNbt
    private void writeElement(class_2520 e) {
        switch (e.method_10711()) {
            case 1, 2, 3, 4, 5, 6 -> { class_2514 n = (class_2514) e; switch (e.method_10711()) { case 1 -> writeByte(n.method_10698()); case 2 -> writeShort(n.method_10696()); case 3 -> writeInt(n.method_10701()); case 4 -> writeLong(n.method_10699()); case 5 -> writeFloat(n.method_10700()); default -> writeDouble(n.method_10697()); } }
            case 7 -> method_10813(((class_2479) e).method_10521());
            case 8 -> method_10788(e.method_10714(), Integer.MAX_VALUE);
            case 9 -> { class_2499 l = (class_2499) e; writeByte(l.method_10601()); method_10804(l.size()); for (class_2520 x : l) writeElement(x); }
            case 10 -> { class_2487 c = (class_2487) e; method_10804(c.method_10546()); for (String k : c.method_10541()) { class_2520 x = c.method_10580(k); writeByte(x.method_10711()); method_10788(k, Integer.MAX_VALUE); writeElement(x); } }
            case 11 -> method_10806(((class_2495) e).method_10588());
            case 12 -> { long[] a = ((class_2501) e).method_10615(); method_10804(a.length); for (long v : a) writeLong(v); }
            default -> throw new IllegalArgumentException("Unknown NBT type " + e.method_10711());
        }
    }
    private class_2520 readElement(int type) {
        switch (type) {
            case 1: return class_2481.method_23233(readByte());
            case 2: return class_2516.method_23254(readShort());
            case 3: return class_2497.method_23247(readInt());
            case 4: return class_2503.method_23251(readLong());
            case 5: return class_2494.method_23244(readFloat());
            case 6: return class_2489.method_23241(readDouble());
            case 7: return new class_2479(method_10795());
            case 8: return class_2519.method_23256(method_10800(Integer.MAX_VALUE / 3));
            case 9: { int held = readByte(); int n = method_10816(); class_2499 l = new class_2499(); for (int i = 0; i < n; i++) l.add(readElement(held)); return l; }
            case 10: { int n = method_10816(); class_2487 c = new class_2487(); for (int i = 0; i < n; i++) { int t = readByte(); String k = method_10800(Integer.MAX_VALUE / 3); c.method_10566(k, readElement(t)); } return c; }
            case 11: return new class_2495(method_10787());
            case 12: { long[] a = new long[method_10816()]; for (int i = 0; i < a.length; i++) a[i] = readLong(); return new class_2501(a); }
            default: throw new IllegalArgumentException("Unknown NBT type " + type);
        }
    }
    public class_2540 method_10793(class_1799 p0) { // writeItemStack: present flag, raw item id, count, NBT
        if (p0.method_7960()) { writeBoolean(false); return this; }
        writeBoolean(true);
        method_10804(class_1792.method_7880(p0.method_7909()));
        writeByte(p0.method_7947());
        // The game sends the NBT only for damageable items or items that sync it, and otherwise
        // sends null, but this stub always sends it.
        return method_10794(p0.method_7969());
    }
    public class_1799 method_10819() { // readItemStack
        if (!readBoolean()) return class_1799.field_8037;
        class_1792 item = class_7923.field_41178.method_10200(method_10816());
        class_1799 s = new class_1799(item, readByte());
        s.method_7980(method_10798());
        return s;
    }
}
