/*
 * Placeholder art of the backend stand-in: one solid-colour PNG per image the server hands out
 * (template pages, avatars, banners, captcha codes), drawn in memory with a built-in digit font so
 * that no font or binary file is needed. Nothing here is fetched.
 */
package com.daltarel.stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class Art {
    /** 3x5 glyphs, rows top to bottom, for the labels (ids, page numbers, captcha codes). */
    private static final Map<Character, String> GLYPHS = new HashMap<>();
    private static final Map<String, Color> COLORS = new HashMap<>();

    static {
        // Drawn off screen: no display is needed or used.
        System.setProperty("java.awt.headless", "true");
        String[] digits = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
                "101101111001001", "111100111001111", "111100111101111", "111001001001001",
                "111101111101111", "111101111001111"};
        for (int i = 0; i < 10; i++) {
            GLYPHS.put((char) ('0' + i), digits[i]);
        }
        GLYPHS.put('-', "000000111000000");
        COLORS.put("red", new Color(0xD9363E));
        COLORS.put("orange", new Color(0xF08A24));
        COLORS.put("yellow", new Color(0xF5D142));
        COLORS.put("gold", new Color(0xC9A227));
        COLORS.put("green", new Color(0x3BA55C));
        COLORS.put("blue", new Color(0x2F6FDB));
        COLORS.put("purple", new Color(0x7B4FC9));
        COLORS.put("pink", new Color(0xEE7FB0));
        COLORS.put("black", new Color(0x333333));
        COLORS.put("white", new Color(0xEEEEEE));
        COLORS.put("grey", new Color(0x9E9E9E));
    }

    private Art() {
    }

    /** A colour for a name from the seed, or one picked from the name for anything else. */
    static Color color(String name) {
        Color c = COLORS.get(name);
        return c != null ? c : Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.85f);
    }

    /** A w x h PNG (longest side at most 360) in one colour, with a frame and the label centred. */
    static byte[] png(int w, int h, Color fill, String label) {
        double scale = Math.min(1.0, 360.0 / Math.max(w, h));
        int iw = Math.max(24, (int) (w * scale)), ih = Math.max(24, (int) (h * scale));
        BufferedImage img = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(fill);
        g.fillRect(0, 0, iw, ih);
        boolean light = (fill.getRed() * 299 + fill.getGreen() * 587 + fill.getBlue() * 114) / 1000 > 150;
        Color ink = light ? new Color(0x222222) : Color.WHITE;
        g.setColor(ink);
        int frame = Math.max(2, iw / 40);
        for (int i = 0; i < frame; i++) {
            g.drawRect(i + frame, i + frame, iw - 1 - 2 * (i + frame), ih - 1 - 2 * (i + frame));
        }
        int cell = Math.max(2, Math.min(iw / (label.length() * 4 + 2), ih / 9));
        int x = (iw - (label.length() * 4 - 1) * cell) / 2, y = (ih - 5 * cell) / 2;
        for (char ch : label.toCharArray()) {
            String glyph = GLYPHS.getOrDefault(ch, "000000000000000");
            for (int i = 0; i < 15; i++) {
                if (glyph.charAt(i) == '1') {
                    g.fillRect(x + (i % 3) * cell, y + (i / 3) * cell, cell, cell);
                }
            }
            x += 4 * cell;
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
