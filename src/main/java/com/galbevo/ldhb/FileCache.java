package com.galbevo.ldhb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serializable objects in files of one folder, one file a key.
 */
public final class FileCache {
    private final File dir;

    public FileCache(File dir) {
        this.dir = dir;
    }

    /**
     * Null when the key was never put.
     */
    public Object get(String key) throws IOException, ClassNotFoundException {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        }
    }

    public void put(String key, Object value) throws IOException {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        }
    }

    public void clear() throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.delete()) {
                throw new IOException("cannot delete " + file);
            }
        }
    }
}
