/*
 * File helpers: Java serialization of a single object to and from a file, a check that creates a
 * missing file, and a channel-based copy. The path-based methods wrap the File-based ones and turn
 * any exception into null or false. The File-based ones print I/O errors and report the outcome
 * only through their return value.
 */
package com.cytavel.moments.util;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileChannel;

public class FileStore {
    /**
     * Only builds the path under the app cache directory; no file is created.
     */
    public static String getCachePath(Context context, String fileName) {
        return context.getCacheDir().getAbsolutePath() + File.separator + fileName;
    }

    @Nullable
    public static Object readObjectFrom(String path) {
        Object ret;
        try {
            ret = FileStore.readObject(new File(path));
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    /**
     * Returns null when the file is null, missing, unreadable or names an unknown class. Only the
     * first object in the file is read, even when later writes were appended.
     */
    @Nullable
    public static Object readObject(File file) {
        Object _ret = null;
        if (file != null && file.exists()) {
            FileInputStream in = null;
            ObjectInputStream oin = null;
            try {
                in = new FileInputStream(file);
                oin = new ObjectInputStream(in);
                _ret = oin.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    // The object stream is closed first, which also closes the file stream under
                    // it, so the second close has no further effect.
                    if (oin != null) {
                        oin.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return _ret;
    }

    public static boolean writeObjectTo(String path, Object obj, boolean appendTail) {
        boolean ret;
        try {
            ret = FileStore.writeObject(new File(path), obj, appendTail);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Returns true only after the object is written and flushed. It returns false for a null file
     * or object, or when the file cannot be made. With appendTail set, a new serialization stream
     * is added after the existing bytes instead of replacing them.
     */
    public static boolean writeObject(File file, Object obj, boolean appendTail) {
        boolean _ret = false;
        FileOutputStream out;
        ObjectOutputStream oout;

        // ensureFileExists runs before the stream opens, so a path that names a directory gives
        // false here.
        if (file != null && ensureFileExists(file) && obj != null) {
            out = null;
            oout = null;
            try {
                out = new FileOutputStream(file, appendTail);
                oout = new ObjectOutputStream(out);
                oout.writeObject(obj);
                oout.flush();
                _ret = true;
            } catch (IOException e) {
                // write failed: result stays false, streams are closed below
            } finally {
                try {
                    if (oout != null)
                        oout.close();
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return _ret;
    }

    /**
     * True when a regular file is already there or createNewFile makes one. False for null, for a
     * directory (createNewFile returns false because the path exists), or when creation throws,
     * for example because a parent directory is missing.
     */
    public static boolean ensureFileExists(File file) {
        boolean _ret = false;
        if (file != null) {
            if (file.exists() && file.isFile()) {
                _ret = true;
            } else {
                try {
                    _ret = file.createNewFile();
                } catch (IOException e) {
                }
            }
        }

        return _ret;
    }

    /**
     * The destination is opened without append, so it is truncated and overwritten. Any Throwable,
     * such as a missing source, yields false, and both channels are closed in the finally block.
     */
    public static boolean copyFile(File srcFile, File destFile) {
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;

        try {
            srcChannel = new FileInputStream(srcFile).getChannel();
            dstChannel = new FileOutputStream(destFile).getChannel();

            // A single transferTo may copy fewer bytes than size(), so it goes on from where the
            // last one stopped; a copy that ends short is reported as false.
            long size = srcChannel.size();
            long position = 0;
            long count;
            while (position < size && (count = srcChannel.transferTo(position, size - position, dstChannel)) > 0) {
                position += count;
            }

            // Closing here and again in the finally block is harmless, since closing an already
            // closed channel does nothing.
            srcChannel.close();

            return position == size;
        } catch (Throwable e) {
            return false;
        } finally {

            try {
                if (srcChannel != null) {
                    srcChannel.close();
                }
            } catch (IOException e) {}

            try {
                if (dstChannel != null) {
                    dstChannel.close();
                }
            } catch (IOException e) {}

        }
    }
}
