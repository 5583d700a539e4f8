package app.imaging;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Objects;

public class ExifOrientationParser {

    public static final byte[] EXIF_HEADER = "Exif\u0000\u0000".getBytes(Charset.forName("UTF-8"));
    public static final int[] BYTES_PER_FORMAT = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    public final ParserInput reader;

    public ExifOrientationParser(InputStream is) {
        this.reader = new StreamReader(is);
    }

    public int readOrientation() throws IOException {
        int nextMarker;
        int segmentLength;
        int bytesRead;
        int i;
        int i2;

        nextMarker = ((StreamReader) this.reader).readUnsignedShort();

        if ((nextMarker & 65496) == 65496 || nextMarker == 19789 || nextMarker == 18761) {

            while (true) {
                short segmentIdentifier = (short) (((StreamReader) this.reader).stream.read() & 255);
                if (segmentIdentifier != 255) {
                    if (Log.isLoggable("ImageHeaderParser", 3)) {
                    }
                    segmentLength = -1;
                    break;
                } else {

                    segmentIdentifier = (short) (((StreamReader) this.reader).stream.read() & 255);
                    if (segmentIdentifier != 218) {
                        if (segmentIdentifier == 217) {
                            if (Log.isLoggable("ImageHeaderParser", 3)) {
                            }
                            segmentLength = -1;
                            break;
                        } else {
                            segmentLength = ((StreamReader) this.reader).readUnsignedShort() - 2;
                            if (segmentIdentifier == 225) {
                                break;
                            }
                            ParserInput parserInput = this.reader;
                            long byteCount = segmentLength;
                            StreamReader streamReader = (StreamReader) parserInput;
                            Objects.requireNonNull(streamReader);
                            if (segmentLength >= 0) {
                                long toSkip = byteCount;
                                while (toSkip > 0) {
                                    long skipped = streamReader.stream.skip(toSkip);
                                    if (skipped <= 0) {
                                        if (streamReader.stream.read() == -1) {
                                            break;
                                        } else {
                                            skipped = 1;
                                        }
                                    }
                                    toSkip -= skipped;
                                }
                                bytesRead = (int) (byteCount - toSkip);
                            } else {
                                bytesRead = 0;
                            }
                            if (bytesRead == segmentLength) {
                                continue;
                            }
                            if (Log.isLoggable("ImageHeaderParser", 3)) {
                            }
                            segmentLength = -1;
                        }
                    }
                    segmentLength = -1;
                    break;
                }
            }

            if (segmentLength == -1) {
                if (Log.isLoggable("ImageHeaderParser", 3)) {
                }
            } else {
                // Read the segment data into a byte array
                byte[] exifData = new byte[segmentLength];

                StreamReader streamReader = (StreamReader) reader;
                Objects.requireNonNull(streamReader);
                int toRead = segmentLength;
                while (toRead > 0) {
                    bytesRead = streamReader.stream.read(exifData, segmentLength - toRead, toRead);
                    if (bytesRead != -1) {
                        toRead -= bytesRead;
                    } else {
                        break;
                    }
                }
                bytesRead = segmentLength - toRead;



                if (bytesRead != segmentLength) {
                    if (Log.isLoggable("ImageHeaderParser", 3)) {
                    }
                } else {
                    boolean exifHeaderMatches = exifData.length > EXIF_HEADER.length;
                    if (exifHeaderMatches) {
                        for (i = 0; i < EXIF_HEADER.length; i++) {
                            if (exifData[i] != EXIF_HEADER[i]) {
                                exifHeaderMatches = false;
                                break;
                            }
                        }
                    }
                    if (exifHeaderMatches) {

                        ByteBuffer segmentData = (ByteBuffer) ((Buffer) ByteBuffer.wrap(exifData).order(ByteOrder.BIG_ENDIAN)).limit(segmentLength);

                        short byteOrderIdentifier = readShort(segmentData, 6);
                        ByteOrder byteOrder;
                        if (byteOrderIdentifier != 19789) {
                            if (byteOrderIdentifier != 18761) {
                                if (Log.isLoggable("ImageHeaderParser", 3)) {
                                }
                                byteOrder = ByteOrder.BIG_ENDIAN;
                            } else {
                                byteOrder = ByteOrder.LITTLE_ENDIAN;
                            }
                        } else {
                            byteOrder = ByteOrder.BIG_ENDIAN;
                        }
                        segmentData.order(byteOrder);

                        int firstIfdOffset = readInt(segmentData, 10) + 6;
                        short tagCount = readShort(segmentData, firstIfdOffset);

                        for (i2 = 0; i2 < tagCount; i2++) {
                            int tagOffset = firstIfdOffset + 2 + i2 * 12;
                            int tagType = readShort(segmentData, tagOffset);
                            if (tagType == 274) {
                                short formatCode = readShort(segmentData, tagOffset + 2);
                                if (formatCode >= 1 && formatCode <= 12) {
                                    int componentCount = readInt(segmentData, tagOffset + 4);
                                    if (componentCount < 0) {
                                        if (Log.isLoggable("ImageHeaderParser", 3)) {
                                        }
                                    } else {
                                        if (Log.isLoggable("ImageHeaderParser", 3)) {
                                        }

                                        int byteCount = componentCount * BYTES_PER_FORMAT[formatCode];
                                        if (byteCount > 4) {
                                            if (Log.isLoggable("ImageHeaderParser", 3)) {
                                            }
                                        } else {
                                            int tagValueOffset = tagOffset + 8;
                                            if (tagValueOffset < 0 || tagValueOffset > segmentData.remaining()) {
                                                if (Log.isLoggable("ImageHeaderParser", 3)) {
                                                }
                                            } else if (byteCount < 0 || byteCount + ((long) tagValueOffset) > segmentData.remaining()) {
                                                if (Log.isLoggable("ImageHeaderParser", 3)) {
                                                }
                                            } else {
                                                return readShort(segmentData, tagValueOffset);
                                            }
                                        }
                                    }
                                } else {
                                    if (Log.isLoggable("ImageHeaderParser", 3)) {
                                    }
                                }
                            }
                        }
                    } else {
                        if (Log.isLoggable("ImageHeaderParser", 3)) {
                        }
                    }
                }
            }
        } else {
            if (Log.isLoggable("ImageHeaderParser", 3)) {
            }
        }

        segmentLength = -1;

        return segmentLength;
    }

    private static short readShort(ByteBuffer data, int offset) {
        return isAvailable(data, offset, 2) ? data.getShort(offset) : -1;
    }

    private static int readInt(ByteBuffer data, int offset) {
        return isAvailable(data, offset, 4) ? data.getInt(offset) : -1;
    }

    private static boolean isAvailable(ByteBuffer data, int offset, int byteSize) {
        return offset >= 0 && data.remaining() - offset >= byteSize;
    }

    public interface ParserInput { }

    public static class StreamReader implements ParserInput {
        public final InputStream stream;

        public StreamReader(InputStream is) {
            this.stream = is;
        }

        public int readUnsignedShort() throws IOException {
            return (0xFF00 & (stream.read() << 8)) | (0xFF & stream.read());
        }

    }

}
