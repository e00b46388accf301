/*
 * Computes a 16-bit CRC over a byte range, bit by bit from each byte's top bit, with polynomial
 * 0x1021 and start value 0xFFFF, and returns it high byte first.
 */
package eu.elnerex.mapi.opi.nl.util;

public class CrcCalculator {

    public static byte[] calculateCrc16CcittM(byte[] bytes, int offset, int length) {
        int crc = 0xFFFF;
        byte b;

        for (int index = offset; index < (offset + length); index++) {
            b = bytes[index];
            for (int i = 0; i < 8; i++) {
                short bit = (short) ((b >> 7) & 1);
                short c15 = (short) ((crc >> 15) & 1);
                // crc is an int, so shifted-out bits collect above bit 15; only bit 15 is tested
                // and only the low 16 bits are returned.
                crc <<= 1;
                if ((short) (c15 ^ bit) == 1) {
                    crc ^= 0x1021;
                }
                b <<= 1;
            }
        }
        return new byte[]{(byte) (crc >>> 8), (byte) crc};
    }

}
