package com.lorneto;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.webrtc.DataChannel;

/**
 * A byte array of fixed capacity: length is the part in use, and a cursor runs over it for the
 * put and read calls (big-endian ints). The pool in StaticValues hands these out by capacity.
 */
public class MyBuf {
	public byte[] buffer;
	public int capacity;
	public int length;
	public boolean isFree = false;
	MyBuf next;
	private int pos = 0;

	public MyBuf(int tam) {
		buffer = new byte[tam];
		capacity = tam;
		// A new buffer counts all tam bytes as in use.
		length = tam;
	}

	public MyBuf(byte[] b) {
		// The array is used as is, without copying.
		buffer = b;
		capacity = b.length;
		length = b.length;
	}

	/** The first tam bytes are in use; the cursor goes back to the start. */
	public void set(int tam) {
		length = tam;
		pos = 0;
	}

	public void set(byte[] b) {
		// b must fit within capacity, or arraycopy throws.
		System.arraycopy(b, 0, buffer, 0, b.length);
		set(b.length);
	}

	public void clear() {
		set(0);
		next = null;
	}

	public void put(byte b) {
		// put moves only the cursor; length changes only through set.
		buffer[pos++] = b;
	}

	public void put(byte[] b) {
		System.arraycopy(b, 0, buffer, pos, b.length);
		pos += b.length;
	}

	public void put(MyBuf b, int start, int tam) {
		System.arraycopy(b.buffer, start, buffer, pos, tam);
		pos += tam;
	}

	public void putInt(int v) {
		// Big-endian: 0x01020304 is stored as 01 02 03 04.
		put((byte) (v >> 24));
		put((byte) (v >> 16));
		put((byte) (v >> 8));
		put((byte) v);
	}

	public byte get(int i) {
		return buffer[i];
	}

	public int getInt(int i) {
		// & 0xFF stops sign extension of each byte.
		return ((buffer[i] & 0xFF) << 24) | ((buffer[i + 1] & 0xFF) << 16) | ((buffer[i + 2] & 0xFF) << 8) | (buffer[i + 3] & 0xFF);
	}

	public int readInt() {
		int v = getInt(pos);
		pos += 4;
		return v;
	}

	/** What is left from the cursor to the end, as text. */
	public String readString() {
		// Decoded with the platform's default charset.
		String s = new String(buffer, pos, length - pos);
		pos = length;
		return s;
	}

	public byte[] getBuf() {
		// A copy of the in-use part only.
		return Arrays.copyOf(buffer, length);
	}

	public DataChannel.Buffer getSenderBuffer() {
		// Wraps the array without copying; the buffer is sent as binary.
		return new DataChannel.Buffer(ByteBuffer.wrap(buffer, 0, length), true);
	}
}
