/*
 * Provides a Properties table backed by one file, which is loaded when an instance is made and
 * rewritten in full on each setProperty or put. getInstance chooses the path (a fixed /sdcard
 * path, one under Utils.getFilesDirPath, or any given path), creates the file if it is missing and
 * loads it. write and read keep Serializable objects under a key as Base64 text of their Java
 * serialization, so read works only on keys stored by write. Each getInstance call returns a new
 * table read from the file.
 */
package com.lorvotor.graffiti.utils;

import android.content.Context;
import android.util.Base64;

import com.lorvotor.graffiti.data.PeopleInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Properties;

public class PropertiesConfig extends Properties {
    private static final long serialVersionUID = 1L;

    /**
     * Every save writes to this path, replacing the file's whole contents.
     */
    String propertyPath = "";

    private PropertiesConfig(String propertyPath) {
        this.propertyPath = propertyPath;
    }

    public static PropertiesConfig getInstance() {
        String sdpath =                           "/sdcard/com_workshophk_t2rcmecy";
        return PropertiesConfig.getInstance(sdpath);
    }
    public static PropertiesConfig getInstance(Context context) {
        String sdpath = Utils.getFilesDirPath(context) +                          "/com_workshophk_t2rcmecy";
        return PropertiesConfig.getInstance(sdpath);
    }
    public static PropertiesConfig getInstance(String propertyPath) {
        File file = new File(propertyPath);
        // A failed create is only printed; opening the stream below then fails as well, and an
        // empty table is returned.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        PropertiesConfig pConfig = new PropertiesConfig(propertyPath);
        try {
            InputStream in = new FileInputStream(file);
            pConfig.load(in);

            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pConfig;
    }

    @Override
    public Object setProperty(String name, String value) {
        // The in-memory table is updated first, so the new value stays there even when writing the
        // file fails.
        super.setProperty(name, value);

        try (FileOutputStream out = new FileOutputStream(propertyPath)) {
            // The whole table is rewritten on each change; "utf-8" is the header comment line,
            // because store(OutputStream, String) always writes ISO 8859-1 with escapes.
            store(out, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the new value, not the previous value that Properties.setProperty returns.
        return value;
    }


    /**
     * Overloads rather than overrides put(Object, Object), so it runs only when both arguments are
     * typed as String.
     */
    public Object put(final String TAG, final String value) {
        super.put(TAG, value);
        try (FileOutputStream out = new FileOutputStream(propertyPath)) {
            store(out, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * obj must be Serializable, or writeObject throws before anything is stored. Base64.DEFAULT
     * inserts line breaks, and store escapes them. setProperty then saves the file.
     */
    public void write(String key, Object obj) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        setProperty(key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));

        // Every element of an ArrayList is cast to PeopleInfo after the entry is saved, so any
        // other element type throws ClassCastException even though the entry is already written.
        if (obj instanceof ArrayList) {
            ArrayList itemlist = (ArrayList) obj;
            for (int i = 0; i < itemlist.size(); i++) {
                L.e(i + ",put: " + ((PeopleInfo)
                        itemlist.get(i)).sencePos + ","
                        + ((PeopleInfo) itemlist.get(i)).Filename);
            }
        }
    }

    public Object read(String key) throws IOException, ClassNotFoundException, NullPointerException {
        // A key that was never set leaves productBase64 null, and a value that is not a String
        // throws ClassCastException.
        String productBase64 = (String) get(key);
        byte[] base64Bytes = Base64.decode(productBase64, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object reObj=ois.readObject();
        if (reObj instanceof ArrayList) {
            ArrayList itemlist = (ArrayList) reObj;
            for (int i = 0; i < itemlist.size(); i++) {
            }
        }
        // The caller must cast the result back to the type that was written.
        return reObj;
    }
}
