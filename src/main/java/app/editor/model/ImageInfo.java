package app.editor.model;

import java.io.Serializable;

/**
 * Placement of one layer image on the canvas (from config1.txt: name,x,y,w,h). Serializable
 * because the rect cache is stored in PropertyStore.
 */
public class ImageInfo implements Serializable {
    /**
     * Changing this makes rect caches stored earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public int x;
    public int y;
    public int w;
    public int h;

    public ImageInfo(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
