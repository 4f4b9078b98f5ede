package com.ralrolin.safebird.util.lock;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Command frames of the HLS door lock ("a-…" locks; service ffe7, written to fec7, answered on
 * fec8).
 * <p>
 * Frame: {@code AA | L | E(payload) | C | 55}
 * <ul>
 * <li>AA, 55: start and end byte;</li>
 * <li>L: payload length, 1..255;</li>
 * <li>payload: command byte then its data, XOR-ed byte by byte with the key stream
 * {@code MD5(name ‖ k0 ‖ k1 ‖ 0) ‖ MD5(name ‖ k0 ‖ k1 ‖ 1) ‖ …} (name in UTF-8, k0, k1 and the
 * block counter one byte each; k0 and k1 are the first two bytes of the lock's advertised
 * manufacturer data);</li>
 * <li>C: (L + sum of the plain payload bytes) mod 256.</li>
 * </ul>
 * Commands (app → lock): 01 handshake, data = unix time in seconds, 4 bytes big-endian;
 * 02 admin authentication (bind and set the open password), data = password in UTF-8;
 * 03 open, data = password in UTF-8.
 * <p>
 * Replies (lock → app): the handshake and admin replies are frames of the same form whose payload
 * is the command byte and a status byte, E0 meaning success ({@code decrypt} gives "01E0" /
 * "02E0"). The open reply is sent in clear as {@code BB 03 <status> 66}.
 * <p>
 * XOR with the same key stream both encrypts and decrypts, so {@link #decrypt} also reads the
 * app's commands, and {@link #buildFrame} builds a reply.
 */
public final class HLSTool {

    static final int FRAME_START = 0xAA;
    static final int FRAME_END = 0x55;

    static final int CMD_SHAKE_HAND = 0x01;
    static final int CMD_ADMIN_AUTHENTICATION = 0x02;
    static final int CMD_OPEN_DOOR = 0x03;

    /** Status byte of a successful reply. */
    static final int STATUS_OK = 0xE0;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private HLSTool() {
    }

    /**
     * Handshake command: 01 followed by {@code unixSec} as 4 bytes big-endian.
     */
    public static byte[] getShakeHandCode(String name, long unixSec, int k0, int k1) {
        // Only the low 32 bits of unixSec are sent.
        byte[] payload = new byte[]{
                (byte) CMD_SHAKE_HAND,
                (byte) ((unixSec >> 24) & 0xFF),
                (byte) ((unixSec >> 16) & 0xFF),
                (byte) ((unixSec >> 8) & 0xFF),
                (byte) (unixSec & 0xFF)
        };
        return buildFrame(payload, k0, k1, name);
    }

    /**
     * Open command: 03 followed by the password.
     */
    public static byte[] openDoor(String name, String password, int k0, int k1) {
        return buildFrame(commandPayload(CMD_OPEN_DOOR, password), k0, k1, name);
    }

    /**
     * Admin authentication (binds the lock and sets its open password): 02 followed by the
     * password.
     */
    public static byte[] adminAuthentication(String name, String password, int k0, int k1) {
        return buildFrame(commandPayload(CMD_ADMIN_AUTHENTICATION, password), k0, k1, name);
    }

    /**
     * Checks and decrypts an AA…55 frame and returns its plain payload as uppercase hex (for
     * example "01E0"). Returns "" when the frame is malformed, its checksum does not match (wrong
     * key) or its payload is shorter than 2 bytes.
     */
    public static String decrypt(byte[] frame, int k0, int k1, String name) {
        // 6 bytes is the smallest frame with a 2-byte payload: AA, L, two payload bytes, C, 55.
        if (frame == null || frame.length < 6) {
            return "";
        }
        if ((frame[0] & 0xFF) != FRAME_START || (frame[frame.length - 1] & 0xFF) != FRAME_END) {
            return "";
        }
        int length = frame[1] & 0xFF;
        // L must equal the bytes between header and trailer. Frames with extra or missing bytes
        // are rejected, not trimmed.
        if (length < 2 || length != frame.length - 4) {
            return "";
        }
        // The key stream depends only on name, k0, k1 and length, so both ends derive the same
        // bytes independently.
        byte[] key = keyStream(name, k0, k1, length);
        byte[] plain = new byte[length];
        for (int i = 0; i < length; i++) {
            plain[i] = (byte) (frame[2 + i] ^ key[i]);
        }
        // The checksum covers the decrypted payload, so a wrong name, k0 or k1 shows up here as a
        // mismatch.
        if (checksum(plain) != (frame[2 + length] & 0xFF)) {
            return "";
        }
        return toHex(plain);
    }

    /**
     * Wraps a plain payload (command or status byte first) into an AA…55 frame for the lock
     * {@code name} with the keys k0/k1. The lock side builds its replies with it, e.g.
     * {@code buildFrame(new byte[]{0x01, (byte) 0xE0}, k0, k1, name)}.
     */
    public static byte[] buildFrame(byte[] payload, int k0, int k1, String name) {
        // L is a single byte, so it cannot describe more than 255 bytes. An empty payload would
        // have no command byte.
        if (payload.length == 0 || payload.length > 255) {
            throw new IllegalArgumentException("payload must be 1..255 bytes");
        }
        int length = payload.length;
        byte[] key = keyStream(name, k0, k1, length);
        byte[] frame = new byte[length + 4];
        frame[0] = (byte) FRAME_START;
        // The cast stores 255 as 0xFF, and readers mask with 0xFF, so the full range 1..255
        // survives.
        frame[1] = (byte) length;
        for (int i = 0; i < length; i++) {
            frame[2 + i] = (byte) (payload[i] ^ key[i]);
        }
        // The checksum is over the plain payload, not the encrypted bytes. For payload 01 E0: (2 +
        // 1 + 224) mod 256 = 227 = 0xE3.
        frame[2 + length] = (byte) checksum(payload);
        frame[3 + length] = (byte) FRAME_END;
        return frame;
    }

    private static byte[] commandPayload(int command, String password) {
        // A null password sends the command byte alone.
        byte[] data = utf8(password == null ? "" : password);
        // 254 password bytes plus the command byte reach the 255-byte limit. The check counts
        // UTF-8 bytes, so 85 three-byte characters (255 bytes) already fail.
        if (data.length > 254) {
            throw new IllegalArgumentException("password too long");
        }
        byte[] payload = new byte[data.length + 1];
        payload[0] = (byte) command;
        System.arraycopy(data, 0, payload, 1, data.length);
        return payload;
    }

    private static int checksum(byte[] plainPayload) {
        // Starting from the length makes the checksum cover L too.
        int sum = plainPayload.length;
        for (byte b : plainPayload) {
            sum += b & 0xFF;
        }
        // For example, length 5 with bytes summing to 700 gives 705 & 0xFF = 193.
        return sum & 0xFF;
    }

    /**
     * {@code length} bytes of MD5(name ‖ k0 ‖ k1 ‖ counter) blocks.
     */
    private static byte[] keyStream(String name, int k0, int k1, int length) {
        byte[] nameBytes = utf8(name == null ? "" : name);
        byte[] stream = new byte[length];
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int filled = 0;
            // Each MD5 block gives 16 bytes. A 5-byte payload uses block 0 only, and 255 bytes
            // need blocks 0..15, so the counter always fits in one byte.
            for (int counter = 0; filled < length; counter++) {
                md5.reset();
                md5.update(nameBytes);
                // The cast keeps only the low 8 bits, so k0 = 0x1AB hashes the same as 0xAB.
                md5.update((byte) k0);
                md5.update((byte) k1);
                md5.update((byte) counter);
                byte[] block = md5.digest();
                int n = Math.min(block.length, length - filled);
                System.arraycopy(block, 0, stream, filled, n);
                filled += n;
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
        return stream;
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] data) {
        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xFF;
            chars[i * 2] = HEX[v >>> 4];
            chars[i * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(chars);
    }
}
