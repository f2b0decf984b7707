package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;

import org.apache.commons.net.io.CopyStreamException;

public final class IoUtils {

    public static final int DEFAULT_BUFFER_SIZE = 1024;

    private IoUtils() {
    }

    /////////////////////////////////////////////////////////////////////////
    // Close

    /**
     * Closes the given {@link Closeable}. When {@code null}
     * is passed, nothing is done.
     *
     * @param closeable the object to close
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Closes the given {@link Socket}. When {@code null}
     * is passed, nothing is done.
     *
     * @param socket the object to close
     */
    public static void closeSocketQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Copy

    /**
     * Copies between streams of characters, flushing the writer after each write.
     * <p>
     * The number of characters copied is returned.
     *
     * @param reader the source
     * @param writer the destination
     * @throws CopyStreamException if there is a problem reading or writing
     */
    public static final long copyChars(final Reader reader, final Writer writer) throws CopyStreamException {
        return copyCharsBuffered(reader, writer, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Copies between streams of characters using a specified buffer size,
     * flushing the writer after each write.
     * <p>
     * The number of characters copied is returned.
     *
     * @param reader the source
     * @param writer the destination
     * @param bufferSize the buffer size
     * @throws CopyStreamException if there is a problem reading or writing
     */
    public static final long copyCharsBuffered(final Reader reader,
                                               final Writer writer,
                                               final int bufferSize) throws CopyStreamException {
        return copyCharsWithListener(reader, writer, bufferSize, -1, null);
    }

    /**
     * Copies between streams of characters using a specified buffer size and
     * calls the listener after each write. The writer is flushed after each write.
     * <p>
     * The number of characters copied is returned.
     *
     * @param reader the source
     * @param writer the destination
     * @param bufferSize the buffer size
     * @param streamSize the size in number of characters of the entire source
     *  stream, if known. Use -1 if not known.
     * @param listener the listener to be called during the copy process.
     *  {@code null} can be used if none.
     * @throws CopyStreamException if there is a problem reading or writing
     */
    public static final long copyCharsWithListener(final Reader reader,
                                           final Writer writer,
                                           final int bufferSize,
                                           final long streamSize,
                                           final CopyListener listener) throws CopyStreamException {
        final char[] buffer = new char[bufferSize > 0 ? bufferSize : DEFAULT_BUFFER_SIZE];
        long totalBytes = 0;
        int numBytes = 0;
        try {
            while ((numBytes = reader.read(buffer)) != -1) {
                if (numBytes == 0) {
                    final int n = reader.read();
                    if (n < 0) {
                        break;
                    }
                    writer.write(n);
                    writer.flush();
                    totalBytes += 1;
                    if (listener != null) {
                        listener.onBytesCopied(totalBytes, 1, streamSize);
                    }
                }
                else {
                    writer.write(buffer, 0, numBytes);
                    writer.flush();
                    totalBytes += numBytes;
                    if (listener != null) {
                        listener.onBytesCopied(totalBytes, numBytes, streamSize);
                    }
                }
            }
            return totalBytes;
        } catch (final IOException ioe) {
            throw new CopyStreamException("IOException caught while copying.", totalBytes, ioe);
        }
    }

    /**
     * Copies between streams of bytes, flushing the output after each write.
     *
     * @param source the source
     * @param dest the destination
     * @throws CopyStreamException if there is a problem reading or writing
     */
    public static final long copyBytes(final InputStream source, final OutputStream dest) throws CopyStreamException {
        return copyBytesBuffered(source, dest, DEFAULT_BUFFER_SIZE);
    }

    /**
     * Copies between streams of bytes using a specified buffer size,
     * flushing the output after each write.
     *
     * @param source the source
     * @param dest the destination
     * @param bufferSize the buffer size
     * @throws CopyStreamException if there is a problem reading or writing
     */
    public static final long copyBytesBuffered(final InputStream source,
                                               final OutputStream dest,
                                               final int bufferSize) throws CopyStreamException {
        return copyBytesWithListener(source, dest, bufferSize, -1, null);
    }

    /**
     * Copies between streams of bytes using a specified buffer size and
     * calls the listener after each write. The output is flushed after each write.
     *
     * @param source the source
     * @param dest the destination
     * @param bufferSize the buffer size
     * @param streamSize the size in number of bytes of the entire source
     *         stream, if known. Use -1 if not known.
     * @param listener the listener to be called during the copy process.
     *         {@code null} can be used if none.
     * @throws CopyStreamException if there is a problem reading or writing
     */
    public static final long copyBytesWithListener(final InputStream source,
                                           final OutputStream dest,
                                           final int bufferSize,
                                           final long streamSize,
                                           final CopyListener listener) throws CopyStreamException {
        return copyBytesWithFlush(source, dest, bufferSize, streamSize, listener, true);
    }

    /**
     * Copies between streams of bytes using a specified buffer size and
     * calls the listener after each write.
     *
     * @param source the source
     * @param dest the destination
     * @param bufferSize the buffer size
     * @param streamSize the size in number of bytes of the entire source
     *         stream, if known. Use -1 if not known.
     * @param listener the listener to be called during the copy process.
     *         {@code null} can be used if none.
     * @param flush    whether to flush the output stream after each write.
     * @throws org.apache.commons.net.io.CopyStreamException if there is a problem reading or writing
     */
    public static final long copyBytesWithFlush(final InputStream source,
                                                     final OutputStream dest,
                                                     final int bufferSize,
                                                     final long streamSize,
                                                     final CopyListener listener,
                                                     final boolean flush) throws CopyStreamException {
        final byte[] buffer = new byte[bufferSize > 0 ? bufferSize : DEFAULT_BUFFER_SIZE];
        long totalBytes = 0;
        int numBytes;
        try {
            while ((numBytes = source.read(buffer)) != -1) {
                if (numBytes == 0) {
                    final int n = source.read();
                    if (n < 0) {
                        break;
                    }
                    dest.write(n);
                    if (flush) {
                        dest.flush();
                    }
                    totalBytes += 1;
                    if (listener != null) {
                        listener.onBytesCopied(totalBytes, 1, streamSize);
                    }
                }
                else {
                    dest.write(buffer, 0, numBytes);
                    if (flush) {
                        dest.flush();
                    }
                    totalBytes += numBytes;
                    if (listener != null) {
                        listener.onBytesCopied(totalBytes, numBytes, streamSize);
                    }
                }
            }
            return totalBytes;
        } catch (final IOException ioe) {
            throw new CopyStreamException("IOException caught while copying.", totalBytes, ioe);
        }
    }
}
