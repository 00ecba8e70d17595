package com.mironix.android.rt.impl.util;

import android.content.Context;

import com.mironix.android.rt.impl.LogUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Saves files to persistant storage. Modes are fix:<br>
 * We use MODE_PRIVATE = 0<br>
 * And we append files to the context filedir like so:<br>
 * {@code /data/data/com.example.data/files/<filename>}
 * 
 */
public class FileManager {

    private FileManager() {
        // util class
    }

    /**
     * Stores the given data String to a file named pFileName on the SD card.
     * Will be saved in the standard app location on the device's sd card:
     * {@code /data/data/com.example.data/files/<filename>}
     * 
     * @param pContext
     *            the Context to access the File
     * @param pFileName
     *            the name of the file to access/modify
     * @param pData
     *            the data to store to this file. May not be {@code null}
     * @param pEncoding
     *            the {@link Charset} encoding of the data String
     * @return whether the data was stored
     */
    public static boolean saveToSdCard(Context pContext, String pFileName,
            String pData, Charset pEncoding) {
        boolean saved = false;
        BufferedOutputStream writer = null;
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing content rather than appending, and the file stays
            // private to the app in its files directory.
            fos = pContext.openFileOutput(pFileName, Context.MODE_PRIVATE);
            writer = new BufferedOutputStream(fos);
            // The bytes are encoded with pEncoding, so readFromSdCard must get the same Charset to
            // read the text back. A null pData throws here and the method returns false.
            writer.write(pData.getBytes(pEncoding));
            writer.flush();
            // Set only after the flush, so any failure before this point makes the method return
            // false.
            saved = true;
        }

        catch (Exception ex) {
            LogUtil.logD(FileManager.class, "Could not write to file: "
                    + pFileName, ex);
        } finally {
            // Closing the buffered writer also closes fos. Closing fos on its own covers the case
            // where the writer was never created.
            try {
                if (writer != null) {
                    writer.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                LogUtil.logD(FileManager.class,
                        "Closing BufferedOutputStream failed", e);
                // A failed close turns the result into false even after a successful write.
                saved = false;
            }
        }
        return saved;
    }

    /**
     * Reads the file identified by the pFileName from the SD card.
     * 
     * @param pContext
     *            the Context to access the File
     * @param pFileName
     *            the name of the file to access/read
     * @param pEncoding
     *            the {@link Charset} encoding of the file that should be read
     * @return the content of pFileName or {@code ""} if the file cannot be read
     */
    public static String readFromSdCard(Context pContext, String pFileName,
            Charset pEncoding) {
        BufferedReader reader = null;
        InputStreamReader isr = null;
        try {
            // Opening is kept apart from reading so that a missing file returns "" at once and no
            // read is attempted.
            try {
                FileInputStream str = pContext.openFileInput(pFileName);
                isr = new InputStreamReader(str, pEncoding);
                reader = new BufferedReader(isr);
            } catch (Exception ex) {
                // this is not an exceptional exception. Most of the times the
                // file does not exist. We log that case, but don't want the
                // user to deal with it.
                LogUtil.logD(FileManager.class, "No file " + pFileName
                        + " on SD card found.");
                // An existing empty file also yields "", so callers cannot tell it apart from a
                // missing file.
                return "";
            }

            final StringBuilder content = new StringBuilder();
            try {
                // Only the first `read` chars of each 1024-char chunk are appended, so a short
                // last chunk adds no leftover chars from the one before.
                char[] buffer = new char[1024];
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    content.append(buffer, 0, read);
                }
            } catch (Exception ex) {
                // keep what was read so far
                LogUtil.logD(FileManager.class, "No file " + pFileName
                        + " on SD card found.");
            }
            return content.toString();
        } finally {
            // This also runs after the early return of "", when reader and isr may still be null.
            // Closing reader also closes isr and the file stream.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException e) {
                LogUtil.logD(FileManager.class,
                        "Closing FileOutputStream or BufferedReader failed", e);
            }
        }
    }

    /**
     * Deletes the file identified by the pFileName on the SD card
     * 
     * @param pContext
     *            the Context in which to delete the File
     * @param pFileName
     *            the name of the file to access/delete
     * @return whether the file could be deleted
     */
    public static boolean deleteFile(Context pContext, String pFileName) {
        // Returns false when no file with that name exists.
        return pContext.deleteFile(pFileName);
    }

    /**
     * Touches a file on the SD card. Will set the last modified timestamp to be
     * now.
     * 
     * @param pContext
     *            the Context to access the File
     * @param pFileName
     *            the name of the file to access/modify
     */
    public static void touchFile(Context pContext, final String pFileName) {
        try {
            // find the file
            FilenameFilter nameFilter = new FilenameFilter() {

                @Override
                public boolean accept(File pFile, String pName) {
                    // Names are compared case-insensitively, so two files differing only in case
                    // both match.
                    return pName.equalsIgnoreCase(pFileName);
                }
            };
            // listFiles returns null if the directory cannot be listed. The exception that follows
            // is caught and logged below.
            File[] matchingFiles = pContext.getFilesDir().listFiles(nameFilter);
            // No match and more than one match both throw here and end in the log below. A missing
            // file is never created by touching it.
            if (matchingFiles.length != 1) {
                throw new IllegalArgumentException(
                        "Multiple files with same name found");
            }
            File fileToTouch = matchingFiles[0];
            fileToTouch.setLastModified(System.currentTimeMillis());
        } catch (Exception ex) {
            LogUtil.logD(FileManager.class, "Could not access file: "
                    + pFileName, ex);
        }
    }

    /**
     * Returns the last modified timestamp to the given file
     * 
     * @param pContext
     *            the Context to access the File
     * @param pFileName
     *            the name of the file to access/modify
     * @return the last modified timestamp of the file, or {@code 0} if the
     *         file could not be accessed
     */
    public static long getLastModifiedFromFile(Context pContext,
            final String pFileName) {
        // Stays 0 when no file matches or the lookup fails.
        long lastModified = 0;
        try {
            // find the file
            FilenameFilter nameFilter = new FilenameFilter() {

                @Override
                public boolean accept(File pFile, String pName) {
                    // Case-insensitive match, the same as in touchFile.
                    return pName.toLowerCase().equals(pFileName.toLowerCase());
                }
            };
            File[] matchingFiles = pContext.getFilesDir().listFiles(nameFilter);
            if (matchingFiles.length > 1) {
                throw new IllegalArgumentException(
                        "Multiple files with same name found");
            } else if (matchingFiles.length == 1) {
                lastModified = matchingFiles[0].lastModified();
            }
        } catch (Exception ex) {
            LogUtil.logD(FileManager.class, "Could not access file: "
                    + pFileName, ex);
        }

        return lastModified;
    }

    /**
     * Check if filetimestamp is older than a given maximum difference
     * 
     * @param pContext
     *            the Context to access the File
     * @param pFileName
     *            the name of the file to check the timestamp of
     * @param pMaxDifference
     *            maximum difference to use for checking the filetimestamp
     * @return true if filetimestamp is older than maximum difference
     */
    public static boolean fileTimestampOlderThan(Context pContext,
            final String pFileName, long pMaxDifference) {
        // A missing file gives 0, so it always counts as older than any realistic limit. Example:
        // now 1,000,000 ms, last modified 940,000 and pMaxDifference 60,000 give 60,000 > 60,000,
        // which is false. An age exactly at the limit is not older.
        return System.currentTimeMillis()
                - FileManager.getLastModifiedFromFile(pContext, pFileName) > pMaxDifference;
    }
}
