/*
 * A Properties singleton backed by a file in the app's files directory: the first getInstance call
 * creates and loads the file, and every put or setProperty rewrites the whole file. Arbitrary
 * objects are stored by Java-serializing them to Base64 strings with write and restored with read.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import com.lorvotor.graffiti.app.BaseApplication;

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
import java.io.OutputStream;
import java.util.Properties;

public class PropertyStore extends Properties {

  private static final long serialVersionUID = 1L;
  /**
   * Static and set by the constructor, so constructing any PropertyStore changes the file that
   * every later save writes to.
   */
  public static String filePath = "";
  public static PropertyStore instance = null;

  public PropertyStore(String path) {
    filePath = path;
  }

  @SuppressLint("SdCardPath")
  public static PropertyStore getInstance(Context context) {
    return getInstance(ImageUtils.getFilesPath(context) + "/com_workshophk_t2rcmecy");
  }

  @SuppressLint("SdCardPath")
  public static PropertyStore getInstance() {
    return getInstance(BaseApplication.instance);
  }

  /**
   * Only the first call's path is used; later calls return the existing instance whatever path
   * they pass.
   */
  public static PropertyStore getInstance(String path) {
    if (instance == null) {
      File file = new File(path);
      if (!file.exists()) {
        try {
          // A failed create is only logged; the load below then fails too and the store starts
          // empty.
          file.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
          // no file can be created
        }
      }
      instance = new PropertyStore(path);
      // load data
      try {
        InputStream is = new FileInputStream(file);
        instance.load(is);
        is.close();
      } catch (Exception e) {
        e.printStackTrace();
      }

      return instance;
    } else {
      return instance;
    }
  }

  /**
   * Saves all properties to filePath on each call and returns the new value, not the previous one
   * as Properties.put does.
   */
  public Object put(String key, String value) {
    put((Object) key, (Object) value);
    try (OutputStream out = new FileOutputStream(filePath)) {
      // The second argument is written as a header comment line; store(OutputStream) writes ISO
      // 8859-1 text with Unicode escapes.
      this.store(out, "utf-8");
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
      // fail to write
    }
    return value;
  }

  /**
   * Expects a value produced by write: Base64 text of a Java-serialized object, decoded and
   * deserialized.
   */
  public Object read(String key) throws IOException, ClassNotFoundException, NullPointerException {
    byte[] data = Base64.decode((String) get(key), Base64.DEFAULT);
    ObjectInputStream ois = new ObjectInputStream(
        new ByteArrayInputStream(data));
    return ois.readObject();
  }

  @Override
  public Object setProperty(String key, String value) {
    // Like put, every call persists the full set to disk, so many writes in a row each rewrite the
    // file.
    super.setProperty(key, value);
    try (OutputStream out = new FileOutputStream(filePath)) {
      this.store(out, "utf-8");
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
      // fail to write
    }
    return value;

  }

  /**
   * The object must be Serializable or writeObject throws; the Base64 text goes through
   * setProperty, so it is saved at once.
   */
  public void write(String key, Object object) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    oos.writeObject(object);
    setProperty(key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
  }

}
