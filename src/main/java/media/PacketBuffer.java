package media;

/** Bytes of a media stream read in order (big-endian), from position up to limit. */
public final class PacketBuffer {
    public final byte[] data;
    public int position;
    public int limit;

    public PacketBuffer(byte[] data) {
        this.data = data;
        // limit starts at the array end, so the whole array is readable.
        this.limit = data.length;
    }

    public void setPosition(int position) {
        // position may equal limit, with nothing left to read, but may not pass it.
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public int readUnsignedByte() {
        // & 0xFF turns a signed byte into 0..255: byte -1 reads as 255.
        return data[position++] & 0xFF;
    }

    public int readInt() {
        // Big-endian: bytes 00 00 01 02 read as 258. A first byte of 0x80 or more gives a negative
        // int.
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        // Bounded by the array length, not by limit.
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
