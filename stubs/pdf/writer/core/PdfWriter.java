// Stand-in for the outside PDF-writer library (pdf.writer.core.PdfWriter): a minimal writer
// that puts bitmaps on A4 pages and returns the PDF as a String with one char per byte.
package pdf.writer.core;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;

public class PdfWriter {

    private static final class Image {
        final int x, y, width, height;
        final byte[] data; // FlateDecode-compressed RGB samples

        Image(int x, int y, int width, int height, byte[] data) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.data = data;
        }
    }

    private final List<List<Image>> pages = new ArrayList<List<Image>>();

    public PdfWriter() {
        newPage();
    }

    /** Starts a new page; later images go on it. */
    public void newPage() {
        pages.add(new ArrayList<Image>());
    }

    /**
     * Draws the bitmap at its own size in points, lower-left corner at (x, y) from the page's
     * lower left. The pixels are copied at once, so the bitmap may be recycled afterwards.
     */
    public void addImage(int x, int y, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        addPixels(x, y, w, h, pixels);
    }

    private void addPixels(int x, int y, int w, int h, int[] pixels) {
        byte[] rgb = new byte[w * h * 3];
        for (int i = 0, j = 0; i < w * h; i++) {
            int p = pixels[i];
            rgb[j++] = (byte) (p >> 16);
            rgb[j++] = (byte) (p >> 8);
            rgb[j++] = (byte) p;
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rgb);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            out.write(buf, 0, n);
        }
        deflater.end();
        pages.get(pages.size() - 1).add(new Image(x, y, w, h, out.toByteArray()));
    }

    /** Returns the whole PDF; every char is one byte (0..255, ISO-8859-1). */
    public String asString() {
        // Object numbers: 1 catalog, 2 page tree, then per page: page, contents, its images.
        List<Integer> offsets = new ArrayList<Integer>();
        StringBuilder sb = new StringBuilder();
        sb.append("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");

        List<Integer> pageNums = new ArrayList<Integer>();
        int next = 3;
        for (List<Image> page : pages) {
            pageNums.add(next);
            next += 2 + page.size();
        }

        offsets.add(sb.length());
        sb.append("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");

        offsets.add(sb.length());
        sb.append("2 0 obj\n<< /Type /Pages /Kids [");
        for (int i = 0; i < pageNums.size(); i++) {
            sb.append(i == 0 ? "" : " ").append(pageNums.get(i)).append(" 0 R");
        }
        sb.append("] /Count ").append(pages.size()).append(" >>\nendobj\n");

        for (int p = 0; p < pages.size(); p++) {
            List<Image> images = pages.get(p);
            int pageNum = pageNums.get(p);
            int contentsNum = pageNum + 1;

            offsets.add(sb.length());
            sb.append(pageNum).append(" 0 obj\n<< /Type /Page /Parent 2 0 R")
                    .append(" /MediaBox [0 0 595 842] /Resources <<");
            if (!images.isEmpty()) {
                sb.append(" /XObject <<");
                for (int i = 0; i < images.size(); i++) {
                    sb.append(" /Im").append(i + 1).append(' ')
                            .append(contentsNum + 1 + i).append(" 0 R");
                }
                sb.append(" >>");
            }
            sb.append(" >> /Contents ").append(contentsNum).append(" 0 R >>\nendobj\n");

            StringBuilder content = new StringBuilder();
            for (int i = 0; i < images.size(); i++) {
                Image im = images.get(i);
                content.append("q ").append(im.width).append(" 0 0 ").append(im.height)
                        .append(' ').append(im.x).append(' ').append(im.y)
                        .append(" cm /Im").append(i + 1).append(" Do Q\n");
            }
            offsets.add(sb.length());
            sb.append(contentsNum).append(" 0 obj\n<< /Length ").append(content.length())
                    .append(" >>\nstream\n").append(content).append("\nendstream\nendobj\n");

            for (int i = 0; i < images.size(); i++) {
                Image im = images.get(i);
                offsets.add(sb.length());
                sb.append(contentsNum + 1 + i).append(" 0 obj\n<< /Type /XObject /Subtype /Image")
                        .append(" /Width ").append(im.width).append(" /Height ").append(im.height)
                        .append(" /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode")
                        .append(" /Length ").append(im.data.length).append(" >>\nstream\n");
                for (byte b : im.data) {
                    sb.append((char) (b & 0xff));
                }
                sb.append("\nendstream\nendobj\n");
            }
        }

        int xref = sb.length();
        sb.append("xref\n0 ").append(offsets.size() + 1).append('\n');
        sb.append("0000000000 65535 f \n");
        for (int off : offsets) {
            String digits = Integer.toString(off);
            sb.append("0000000000".substring(digits.length())).append(digits).append(" 00000 n \n");
        }
        sb.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\n")
                .append("startxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString();
    }
}
