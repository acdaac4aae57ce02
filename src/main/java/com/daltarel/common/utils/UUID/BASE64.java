/*
 * Converts between raw bytes and Base64 text that uses the standard alphabet and '=' padding.
 * encode packs each group of three bytes into a 24-bit integer and emits four characters. decode
 * adds 6-bit values to an accumulator and emits a byte each time eight bits are ready. The static
 * table, built once when the class loads, maps each character back to its 6-bit value, and marks
 * every other character -1 so decode skips it.
 */
package com.daltarel.common.utils.UUID;

public class BASE64 {
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static byte[] codes = new byte[256];

    static {
        // Every slot starts at -1, so '=' and any character not filled in below count as not
        // Base64 and are ignored.
        for (int i = 0; i < 256; i++) codes[i] = -1;
        for (int i = 'A'; i <= 'Z'; i++) codes[i] = (byte) (i - 'A');
        for (int i = 'a'; i <= 'z'; i++) codes[i] = (byte) (26 + i - 'a');
        for (int i = '0'; i <= '9'; i++) codes[i] = (byte) (52 + i - '0');
        codes['+'] = 62;
        codes['/'] = 63;
    }

    public static char[] encode(byte[] data) {
        // Rounds up to whole four-character groups: 4 input bytes give ((4+2)/3)*4 = 8 characters.
        char[] out = new char[((data.length + 2) / 3) * 4];
        for (int i = 0, index = 0; i < data.length; i += 3, index += 4) {
            boolean quad = false;
            boolean trip = false;
            int val = (0xFF & (int) data[i]);
            val <<= 8;
            if ((i + 1) < data.length) {
                val |= (0xFF & (int) data[i + 1]);
                trip = true;
            }
            val <<= 8;
            if ((i + 2) < data.length) {
                val |= (0xFF & (int) data[i + 2]);
                quad = true;
            }
            // index 64 of the alphabet is the '=' padding character
            out[index + 3] = alphabet[(quad ? (val >> (8 * 0)) & 0x3f : 64)];
            val >>= 6;
            out[index + 2] = alphabet[(trip ? (val >> (8 * 0)) & 0x3f : 64)];
            val >>= 6;
            out[index + 1] = alphabet[val & 0x3f];
            val >>= 6;
            out[index + 0] = alphabet[val & 0x3f];
        }
        return out;
    }

    public static byte[] decode(char[] data) {
        // Predicts the byte count from the character count and trailing padding: "TQ==" gives
        // ((4+3)/4)*3 = 3, minus 2 for the two '=' characters, so 1 byte.
        int len = ((data.length + 3) / 4) * 3;
        if (data.length > 0 && data[data.length - 1] == '=') --len;
        if (data.length > 1 && data[data.length - 2] == '=') --len;
        byte[] out = new byte[len];
        int shift = 0;
        int accum = 0;
        int index = 0;
        for (int ix = 0; ix < data.length; ix++) {
            // The char is masked to 0..255 to index the table, and characters mapping to -1 add no
            // bits.
            int value = codes[data[ix] & 0xFF];
            if (value >= 0) {
                accum <<= 6;
                shift += 6;
                accum |= value;
                if (shift >= 8) {
                    shift -= 8;
                    out[index++] = (byte) ((accum >> shift) & 0xff);
                }
            }
        }
        // An Error is thrown when skipped characters, such as line breaks inside the text, make
        // the decoded count differ from the prediction.
        if (index != out.length)
            throw new Error("miscalculated data length!");
        return out;
    }

}
