// Stand-in for Netty's ByteBuf (the part PacketByteBuf uses): a growable big-endian byte buffer with reader and writer indexes, not Netty.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class StandInByteBuf {
    private byte[] data;
    private int readerIndex, writerIndex;

    public StandInByteBuf() { this(64); }
    public StandInByteBuf(int capacity) { data = new byte[Math.max(capacity, 16)]; }
    public StandInByteBuf(byte[] bytes) { data = bytes.clone(); writerIndex = bytes.length; }

    private void ensureWritable(int n) { if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n)); }
    private void checkReadable(int n) { if (readerIndex + n > writerIndex) throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")"); }

    public int readerIndex() { return readerIndex; }
    public StandInByteBuf readerIndex(int i) { readerIndex = i; return this; }
    public int writerIndex() { return writerIndex; }
    public StandInByteBuf writerIndex(int i) { writerIndex = i; return this; }
    public int readableBytes() { return writerIndex - readerIndex; }
    public boolean isReadable() { return readableBytes() > 0; }
    public int capacity() { return data.length; }
    public StandInByteBuf clear() { readerIndex = writerIndex = 0; return this; }
    public byte[] array() { return data; }
    public byte[] toByteArray() { return Arrays.copyOfRange(data, readerIndex, writerIndex); }

    public StandInByteBuf writeByte(int v) { ensureWritable(1); data[writerIndex++] = (byte) v; return this; }
    public StandInByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public StandInByteBuf writeShort(int v) { return writeByte(v >> 8).writeByte(v); }
    public StandInByteBuf writeMedium(int v) { return writeByte(v >> 16).writeByte(v >> 8).writeByte(v); }
    public StandInByteBuf writeInt(int v) { return writeShort(v >> 16).writeShort(v); }
    public StandInByteBuf writeLong(long v) { return writeInt((int) (v >> 32)).writeInt((int) v); }
    public StandInByteBuf writeChar(int v) { return writeShort(v); }
    public StandInByteBuf writeFloat(float v) { return writeInt(Float.floatToRawIntBits(v)); }
    public StandInByteBuf writeDouble(double v) { return writeLong(Double.doubleToRawLongBits(v)); }
    public StandInByteBuf writeBytes(byte[] src) { return writeBytes(src, 0, src.length); }
    public StandInByteBuf writeBytes(byte[] src, int off, int len) { ensureWritable(len); System.arraycopy(src, off, data, writerIndex, len); writerIndex += len; return this; }
    public StandInByteBuf writeBytes(StandInByteBuf src) { byte[] b = src.toByteArray(); src.readerIndex(src.writerIndex()); return writeBytes(b); }
    public StandInByteBuf writeZero(int len) { ensureWritable(len); writerIndex += len; return this; }
    public int writeCharSequence(CharSequence s, java.nio.charset.Charset cs) { byte[] b = s.toString().getBytes(cs); writeBytes(b); return b.length; }

    public byte readByte() { checkReadable(1); return data[readerIndex++]; }
    public short readUnsignedByte() { return (short) (readByte() & 0xFF); }
    public boolean readBoolean() { return readByte() != 0; }
    public short readShort() { checkReadable(2); return (short) ((readByte() << 8) | (readByte() & 0xFF)); }
    public int readUnsignedShort() { return readShort() & 0xFFFF; }
    public int readMedium() { checkReadable(3); int v = ((readByte() & 0xFF) << 16) | ((readByte() & 0xFF) << 8) | (readByte() & 0xFF); return (v << 8) >> 8; }
    public int readInt() { checkReadable(4); return (readUnsignedShort() << 16) | readUnsignedShort(); }
    public long readUnsignedInt() { return readInt() & 0xFFFFFFFFL; }
    public long readLong() { checkReadable(8); return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL); }
    public char readChar() { return (char) readShort(); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }
    public StandInByteBuf readBytes(byte[] dst) { return readBytes(dst, 0, dst.length); }
    public StandInByteBuf readBytes(byte[] dst, int off, int len) { checkReadable(len); System.arraycopy(data, readerIndex, dst, off, len); readerIndex += len; return this; }
    public StandInByteBuf skipBytes(int n) { checkReadable(n); readerIndex += n; return this; }
    public CharSequence readCharSequence(int len, java.nio.charset.Charset cs) { byte[] b = new byte[len]; readBytes(b); return new String(b, cs); }
    public byte getByte(int index) { return data[index]; }

    @Override public String toString() { return getClass().getSimpleName() + "(ridx: " + readerIndex + ", widx: " + writerIndex + ", cap: " + data.length + ")"; }
    static final java.nio.charset.Charset UTF8 = StandardCharsets.UTF_8;
}
