/*
 * Compresses and decompresses whole byte arrays in memory with the GZIP format; on any exception
 * both methods print its message and return null instead of throwing.
 */
package com.dorvito.armedwarriors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Gzip {

    public static byte[] toGzipData(byte[] data) {
        byte[] retbyte = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gout = new GZIPOutputStream(out);
            gout.write(data, 0, data.length);
            // close() finishes the GZIP stream and writes its trailer, so the output bytes are
            // taken only after it.
            gout.close();
            retbyte = out.toByteArray();
        } catch (Exception ex) {
            System.out.println("" + ex.getMessage());
        }
        return retbyte;
    }

    public static byte[] fromGzipData(byte[] data) {
        try {
            ByteArrayInputStream bin = new ByteArrayInputStream(data);
            GZIPInputStream gin = new GZIPInputStream(bin);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int b = 0;
            // Reads one byte at a time until end of stream; corrupt or non-GZIP input throws and
            // yields null.
            while ((b = gin.read()) != -1) {
                bout.write(b);
            }
            gin.close();
            return bout.toByteArray();
        } catch (Exception ex) {
            System.out.println("" + ex.getMessage());
            return null;
        }
    }
}
