/*
 * Blocking stream helpers: copyStream moves everything from one stream to another in 4 KB chunks
 * and returns the byte count, leaving both streams open; downloadFile reads a URL's body into a
 * file in 1 KB chunks and closes both streams in its finally block.
 */
package app.navigation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class FileDownloader {

  public static long copyStream(final InputStream from, final OutputStream to) throws IOException {
    final byte[] buf = new byte[0x1000]; // 4K
    long total = 0;
    for (; ; ) {
      int r = from.read(buf);
      // read returns -1 only at end of stream; each other result is the byte count just read, and
      // total is a long so large copies don't overflow.
      if (r == -1) {
        break;
      }
      to.write(buf, 0, r);
      total += r;
    }
    return total;
  }

  public static void downloadFile(File file,String fileURL) throws IOException {
      BufferedInputStream in = null;
      FileOutputStream fout = null;
      try {
          in = new BufferedInputStream(new URL(fileURL).openStream());
          fout = new FileOutputStream(file);

          final byte data[] = new byte[1024];
          int count;
          while ((count = in.read(data, 0, 1024)) != -1) {
              fout.write(data, 0, count);
          }
      } finally {
          if (in != null) {
              in.close();
          }
          if (fout != null) {
              fout.close();
          }
      }
  }

}
