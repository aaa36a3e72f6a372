/*
 * Turns an array of image chunks into an Image, recolouring its palette first when asked.
 * buildImage writes ImageCache.header, then each chunk longer than four bytes (a payload followed
 * by a four-byte CRC) wrapped by makeChunk, then ImageCache.trailer. When hue, saturation or
 * lightness is non-zero, the PLTE chunk is decoded by bytesToRgb, shifted by applyHslShift in
 * fixed point where 100000 stands for 1.0, and written back by writeRgb. It is then re-checksummed
 * through updateCrc, which leaves the result in the crc field for buildImage to copy out. The CRC
 * table is built on the first crc32 call and shared by all instances.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Image;

public final class TintedSprite extends TileSheet {
    private static int[] crcTable;

    public TintedSprite() {
        super((byte) 0);
    }

    /**
     * Non-zero values make buildImage recolour the palette; all three zero leaves the chunks as
     * they are.
     */
    public TintedSprite(int hue, int saturation, int lightness) {
        super((byte) 0);
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
    }

    /**
     * Returns null for an index outside frames; frames must already be set, since its length is
     * read first.
     */
    public final Frame getFrame(int index) {
        if (index < 0 || index >= frames.length) {
            return null;
        } else {
            return frames[index];
        }
    }

    /**
     * Chunk index 0 is never written, and every index above 4 takes the type name at
     * chunkTypes[4]. Exceptions of any kind, checked ones included, leave through rethrow
     * unchanged.
     */
    public final void buildImage(byte chunks[][], boolean option) {
        try {
            // With no shift requested, chunks keep their stored CRCs and are copied unaltered.
            if (hue == 0 && saturation == 0 && lightness == 0) {
                ByteArrayOutputStream plainOutput = new ByteArrayOutputStream();
                plainOutput.write(ImageCache.header);
                for (int n = 1; n < chunks.length; n++) {
                    if (chunks[n] != null && chunks[n].length > 4) {
                        plainOutput.write(makeChunk(ImageCache.chunkTypes[n <= 4 ? n : 4], chunks[n]));
                    }
                }

                plainOutput.write(ImageCache.trailer);
                byte plainBytes[] = plainOutput.toByteArray();
                image = Image.createImage(new ByteArrayInputStream(plainBytes));
                plainOutput.close();
                return;
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            output.write(ImageCache.header);
            for (int i = 1; i < chunks.length; i++) {
                if (chunks[i] != null && chunks[i].length > 4) {
                    // Recolour the palette chunk and refresh its CRC
                    if (ImageCache.chunkTypes[i > 4 ? 4 : i].equals("PLTE")) {
                        // The palette excludes the trailing four CRC bytes; e.g. a 772-byte chunk
                        // yields 768 bytes, or 256 colours.
                        byte palette[] = new byte[chunks[i].length - 4];
                        System.arraycopy(chunks[i], 0, palette, 0, palette.length);
                        long colors[][] = bytesToRgb(palette, null);
                        int shifted[] = applyHslShift(colors, hue * 100000L, saturation * 100000L, lightness * 100000L, 0L, false);
                        writeRgb(palette = new byte[palette.length], null, shifted);
                        // The recoloured bytes overwrite the caller's chunk array in place, so the
                        // caller's data no longer holds the original palette.
                        System.arraycopy(palette, 0, chunks[i], 0, palette.length);
                        updateCrc(true, palette);
                        // Stores the new CRC big-endian in the four bytes after the palette.
                        chunks[i][palette.length + 0] = (byte) (crc >> 24);
                        chunks[i][palette.length + 1] = (byte) (crc >>> 16);
                        chunks[i][palette.length + 2] = (byte) (crc >>> 8);
                        chunks[i][palette.length + 3] = (byte) crc;
                    }
                    output.write(makeChunk(ImageCache.chunkTypes[i > 4 ? 4 : i], chunks[i]));
                }
            }
            output.write(ImageCache.trailer);
            byte imageBytes[] = output.toByteArray();
            try {
                image = Image.createImage(imageBytes, 0, imageBytes.length);
                return;
            } catch (Exception exception) {
                throw exception;
            } finally {
                output.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Reads one colour per three bytes, dropping any remainder, and scales each channel by 100000;
     * e.g. 200 becomes 20,000,000, and the fourth slot holds 255 scaled, 25,500,000. Returns null
     * on null input or on any exception.
     */
    private static long[][] bytesToRgb(byte data[], byte unused[]) {
        if (data == null) {
            return null;
        }
        try {
            long colors[][] = new long[data.length / 3][4];
            for (int i = 0; i < colors.length; i++) {
                colors[i][0] = data[i * 3] & 0xff;
                colors[i][1] = data[i * 3 + 1] & 0xff;
                colors[i][2] = data[i * 3 + 2] & 0xff;
                colors[i][3] = 255L;
            }

            for (int j = 0; j < colors.length; j++) {
                colors[j][0] = colors[j][0] * 100000L;
                colors[j][1] = colors[j][1] * 100000L;
                colors[j][2] = colors[j][2] * 100000L;
                colors[j][3] = colors[j][3] * 100000L;
            }

            return colors;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Writes bits 16-23, 8-15 and 0-7 of each packed colour as red, green and blue, three bytes
     * per colour; does nothing when colors is null.
     */
    private static void writeRgb(byte target[], byte unused[], int colors[]) {
        if (colors == null) {
            return;
        }
        byte alphas[] = new byte[target.length / 3];
        for (int i = 0; i < colors.length; i++) {
            target[i * 3] = (byte) (colors[i] >>> 16);
            target[i * 3 + 1] = (byte) (colors[i] >>> 8);
            target[i * 3 + 2] = (byte) colors[i];
            if (i <= alphas.length) {
                alphas[i] = (byte) (colors[i] >>> 24);
            }
        }

    }

    /**
     * Prefixes the data with a big-endian length that leaves out its trailing four CRC bytes, then
     * the four type bytes; e.g. 772 bytes of data give a length field of 768 and a 780-byte chunk.
     */
    private static byte[] makeChunk(String type, byte data[]) {
        byte chunk[] = new byte[data.length + 8];
        int i = data.length - 4;
        chunk[0] = (byte) (i >> 24);
        chunk[1] = (byte) (i >>> 16);
        chunk[2] = (byte) (i >>> 8);
        chunk[3] = (byte) i;
        System.arraycopy(type.getBytes(), 0, chunk, 4, 4);
        System.arraycopy(data, 0, chunk, 8, data.length);
        return chunk;
    }

    /**
     * Chains the checksum over the PLTE type bytes and then the data, giving the same CRC as one
     * taken over both together, and the finally block stores it in crc. Returns whether the new
     * value equals the one held before.
     */
    private boolean updateCrc(boolean option, byte data[]) {
        int value = this.crc;
        try {
            byte typeBytes[] = "PLTE".getBytes();
            int typeCrc = crc32(0, typeBytes, 0, 4);
            // crc32 returns the register without its final inversion, so inverting it here makes a
            // seed that crc32 inverts back, resuming from the same register.
            value = ~typeCrc;
            return this.crc == (value = ~crc32(value, data, 0, data.length));
        } finally {
            this.crc = value;
        }
    }

    /**
     * Table-driven CRC-32 over data[offset, offset + length), starting from the inverted seed and
     * returning the register uninverted; callers apply the final inversion.
     */
    private static int crc32(int seed, byte data[], int offset, int length) {
        int value = ~seed;
        if (crcTable == null) {
            if (crcTable != null) {
                for (int n = 0; n < crcTable.length; n++) {
                    crcTable[n] = 0;
                }
            } else {
                crcTable = new int[256];
            }
            // Each entry is its byte index shifted right eight times, with the reflected
            // polynomial 0xedb88320 XORed in whenever a 1 bit falls out.
            for (int n = 0; n < 256; n++) {
                int entry = n;
                for (int bit = 0; bit < 8; bit++) {
                    if ((entry & 1) == 1) {
                        entry = 0xedb88320 ^ entry >>> 1;
                    } else {
                        entry >>>= 1;
                    }
                }
                crcTable[n] = entry;
            }
        }
        for (int n = offset; n < length + offset; n++) {
            value = crcTable[(value ^ data[n]) & 0xff] ^ value >>> 8;
        }

        return value;
    }

    /**
     * Converts each colour to HSL, shifts it and converts it back, all in fixed point where 100000
     * means 1.0; the result holds one packed int per colour with RGB in the low 24 bits.
     */
    private static int[] applyHslShift(long colors[][], long hueShift, long saturationShift, long lightnessShift, long alphaShift, boolean option) {
        int result[] = new int[colors.length];
        int j = 0;
        for (j = 0; j < colors.length; j++) {
            long hsl[] = new long[3];
            long red = colors[j][0];
            long green = colors[j][1];
            long blue = colors[j][2];
            // Brings each channel into 0..100000; e.g. 20,000,000 / 255 gives 78431.
            long r = red / 255L;
            long g = green / 255L;
            long b = blue / 255L;
            // range[0] is the largest component, range[1] the smallest
            long range[] = new long[2];
            if (r >= g) {
                if (r >= b) {
                    range[0] = r;
                    range[1] = g <= b ? g : b;
                } else {
                    range[0] = b;
                    range[1] = g;
                }
            } else if (g >= b) {
                range[0] = g;
                range[1] = r <= b ? r : b;
            } else {
                range[0] = b;
                range[1] = r;
            }
            long delta = range[0] - range[1];
            // Lightness is the midpoint of the largest and smallest channel; equal channels mean
            // grey, with hue and saturation 0.
            long lightValue = (range[0] + range[1]) / 2L;
            long hueValue = 0L;
            long satValue = 0L;
            if (delta == 0L) {
                hueValue = 0L;
                satValue = 0L;
            } else {
                if (lightValue < 50000L) {
                    satValue = (delta * 100000L) / (range[0] + range[1]);
                } else {
                    satValue = (delta * 100000L) / ((2L * 100000L) - range[0] - range[1]);
                }
                // Each delta measures how far a channel sits below the maximum, and the hue is
                // taken relative to whichever channel is largest, then wrapped into 0..100000.
                long deltaR = ((range[0] - r) / 6L + delta / 2L) * 100000L / delta;
                long deltaG = ((range[0] - g) / 6L + delta / 2L) * 100000L / delta;
                long deltaB = ((range[0] - b) / 6L + delta / 2L) * 100000L / delta;
                if (r == range[0]) {
                    hueValue = deltaB - deltaG;
                } else if (g == range[0]) {
                    hueValue = ((100000L / 3L) + deltaR - deltaB);
                } else {
                    hueValue = ((2L * 100000L) / 3L + deltaG - deltaR);
                }
                if (hueValue < 0L) {
                    hueValue += 100000L;
                }
                if (hueValue > 100000L) {
                    hueValue -= 100000L;
                }
            }
            hsl[0] = hueValue;
            hsl[1] = satValue;
            hsl[2] = lightValue;
            // Multiplying by 360 puts hue in degrees times 100000 so the shift can be added; e.g.
            // hue 50000 (180 degrees) plus a hue field of 90 gives 27,000,000, which maps back to
            // 75000. Hue 0 with -90 gives -9,000,000, then -25000, and finally 75000.
            if (hsl[0] * 360L >= 0L && hsl[0] * 360L <= 36000000L) {
                hsl[0] = ((hsl[0] * 360L + hueShift) % 36000000L) / 360L;
                if (hsl[0] < 0L) {
                    hsl[0] += 100000L;
                }
                // Saturation moves toward 100000 or toward 0 by saturation/128 of the remaining
                // distance; e.g. 50000 with saturation 64 gains 390 * 64 = 24960, ending at 74960.
                // Lightness follows the same rule below.
                if (saturationShift > 0L) {
                    hsl[1] += ((100000L - hsl[1]) / 128L * saturationShift) / 100000L;
                } else {
                    hsl[1] -= ((hsl[1] / 128L * (-1L * saturationShift)) / 100000L);
                }
                if (lightnessShift > 0L) {
                    hsl[2] += ((100000L - hsl[2]) / 128L * lightnessShift) / 100000L;
                } else {
                    hsl[2] -= ((hsl[2] / 128L * (-1L * lightnessShift)) / 100000L);
                }
                long alpha = (colors[j][3] & ~0xffffffL) >>> 24;
                long newAlpha;
                if (alpha != 0L) {
                    newAlpha = alpha + ((0L * (255L - alpha)) / 128L) / 100000L;
                } else if (alpha == 0L) {
                    newAlpha = alpha;
                } else {
                    newAlpha = alpha + ((alpha * 0L) / 128L) / 100000L;
                }

                long outR = 0L;
                long outG = 0L;
                long outB = 0L;
                long newSat = hsl[1];
                long newLight = hsl[2];
                long newHue = hsl[0];
                // Zero saturation yields grey: all three channels equal lightness times 255, later
                // divided by 100000 into 0..255.
                if (newSat == 0L) {
                    outR = newLight * 255L;
                    outG = newLight * 255L;
                    outB = newLight * 255L;
                } else {
                    // q and p bound the channel values; red, green and blue are read from hueToRgb
                    // at the hue plus a third, unchanged, and minus a third.
                    long q = 0L;
                    if (newLight < 50000L) {
                        q = (newLight * (newSat + 100000L)) / 100000L;
                    } else {
                        q = (newLight + newSat) - ((newSat * newLight) / 100000L);
                    }
                    long p = 2L * newLight - q;
                    long hueUp = newHue + (100000L / 3L);
                    long hueDown = newHue - (100000L / 3L);
                    outR = 255L * hueToRgb(p, q, hueUp);
                    outG = 255L * hueToRgb(p, q, newHue);
                    outB = 255L * hueToRgb(p, q, hueDown);
                }

                outR /= 100000L;
                outG /= 100000L;
                outB /= 100000L;
                // Each channel is masked to a byte and packed as red in bits 16-23, green in 8-15
                // and blue in 0-7.
                result[j] = 0xff000000 | ((int) outR & 0xff) << 16 | ((int) outG & 0xff) << 8 | ((int) outB & 0xff);
                result[j] &= 0xffffff;
                result[j] |= ((int) (newAlpha / 100000L)) << 24;
            } else {
                result[j] = (int) (colors[j][3] / 100000L);
            }
        }

        return result;
    }

    /**
     * Wraps t into 0..100000 once, then works piecewise: it ramps from p to q below one sixth,
     * holds q below one half, ramps back to p before two thirds (66666), and returns p after that.
     */
    private static long hueToRgb(long p, long q, long t) {
        if (t < 0L) {
            t += 100000L;
        }
        if (t > 100000L) {
            t -= 100000L;
        }
        if (6L * t < 100000L) {
            return p + (q - p) * 6L * t / 100000L;
        }
        if (2L * t < 100000L) {
            return q;
        }
        if (3L * t < 200000L) {
            return p + (q - p) * (66666L - t) * 6L / 100000L;
        }
        return p;
    }

    public final void execute() {
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Hue shift in whole degrees, since applyHslShift adds it after scaling hue to degrees times
     * 100000.
     */
    public int hue;
    /**
     * Shifts in steps of 1/128 of the distance to full or to zero.
     */
    public int saturation;
    public int lightness;
    public Frame frames[];
    public short originX;
    public short originY;
    public Image image;
    /**
     * Last checksum from updateCrc, read by buildImage right after the call.
     */
    private int crc;
}
