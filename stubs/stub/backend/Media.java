// Stand-in for the app's backend server, which can't be had: makes the small files it serves in
// place of the real images, audio and PDF documents (a solid-colour PNG per name, about one second
// of silent MP3, a one-page PDF), all built in code.
package stub.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media {
    private Media() {}

    /** A 64x64 PNG whose colour follows the name, so different images look different. */
    static byte[] png(String name) {
        int h = name.hashCode();
        int r = 80 + ((h >> 16) & 0x7f), g = 80 + ((h >> 8) & 0x7f), b = 80 + (h & 0x7f);
        int w = 64, ht = 64;
        byte[] raw = new byte[ht * (1 + w * 3)];
        int k = 0;
        for (int y = 0; y < ht; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                boolean border = x < 2 || y < 2 || x >= w - 2 || y >= ht - 2;
                raw[k++] = (byte) (border ? r / 2 : r);
                raw[k++] = (byte) (border ? g / 2 : g);
                raw[k++] = (byte) (border ? b / 2 : b);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, ht);
        ihdr[8] = 8;  // bit depth
        ihdr[9] = 2;  // colour type RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.writeBytes(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.writeBytes(c);
    }

    private static void putInt(byte[] a, int at, int v) {
        a[at] = (byte) (v >>> 24);
        a[at + 1] = (byte) (v >>> 16);
        a[at + 2] = (byte) (v >>> 8);
        a[at + 3] = (byte) v;
    }

    /** About one second of silence: MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono. */
    static byte[] mp3() {
        int frameLen = 417, frames = 39;
        byte[] a = new byte[frameLen * frames];
        for (int f = 0; f < frames; f++) {
            int o = f * frameLen;
            a[o] = (byte) 0xFF;
            a[o + 1] = (byte) 0xFB;
            a[o + 2] = (byte) 0x90;
            a[o + 3] = (byte) 0xC0;
        }
        return a;
    }

    /** A one-page PDF showing the title. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^A-Za-z0-9 ._-]", "_");
        String stream = "BT /F1 18 Tf 40 740 Td (" + text + ") Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int k = 0; k < objs.length; k++) {
            off[k] = b.length();
            b.append(k + 1).append(" 0 obj\n").append(objs[k]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
