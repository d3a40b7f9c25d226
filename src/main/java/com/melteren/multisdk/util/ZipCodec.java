/*
 * Encodes a string by writing its bytes as the single entry of an in-memory ZIP archive and
 * passing the archive bytes to ByteCodec, and decodes by reversing both steps. Each step returns
 * null on null input or an IOException. Text becomes bytes with the platform default charset in
 * both directions, so encode and decode give back the original only when they run under the same
 * charset.
 */
package com.melteren.multisdk.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 此类用于数据压缩以及解压
 */
public class ZipCodec {

    public static final String encode(final String text) {
        return ByteCodec.toText(compress(text));
    }

    public static final String decode(final String text) {
        return decompress(ByteCodec.toBytes(text));
    }

    static final byte[] compress(final String text) {
        if (text == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        byte[] zipBytes = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
            // Compression uses one entry named "0", and decompress reads back only the first
            // entry.
            zipOutputStream.putNextEntry(new ZipEntry("0"));
            zipOutputStream.write(text.getBytes());
            zipOutputStream.closeEntry();
            // closeEntry must come first so the entry's compressed data is already in the buffer
            // when it is copied.
            zipBytes = byteArrayOutputStream.toByteArray();
        } catch (IOException ex) {
            zipBytes = null;
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return zipBytes;
    }

    static final String decompress(final byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream baos = null;
        ByteArrayInputStream byteArrayInputStream = null;
        ZipInputStream zis = null;
        String unZipString = null;
        try {
            baos = new ByteArrayOutputStream();
            byteArrayInputStream = new ByteArrayInputStream(data);
            zis = new ZipInputStream(byteArrayInputStream);
            // Input that is not a ZIP archive makes getNextEntry return null, the loop then reads
            // nothing, and the result is an empty string rather than null.
            zis.getNextEntry();
            // Each read copies at most 1024 bytes, so a 2500-byte entry needs at least three
            // reads.
            byte tmpByte[] = new byte[1024];
            int t = -1;
            while ((t = zis.read(tmpByte)) != -1) {
                baos.write(tmpByte, 0, t);
            }
            // The default charset must match the one used by getBytes in compress.
            unZipString = baos.toString();
        } catch (IOException ex) {
            unZipString = null;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ioex) {
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException ioex) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException ioex) {
                }
            }
        }
        return unZipString;
    }
}
