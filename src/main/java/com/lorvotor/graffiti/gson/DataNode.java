/*
 * Mutable bean for one grid node, filled through setters and read through getters, with child
 * nodes in dataNode so that a list of nodes forms a tree. Because the children are held in an
 * ArrayList of the same type, the whole tree can be written by Java serialization as long as every
 * field stays serializable.
 */
package com.lorvotor.graffiti.gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One grid item of an editor tab: an image part (type 1) or a colour swatch (type 2), with its
 * child parts, colours and scene positions. Serializable because node lists are stored in
 * PropertyStore.
 */
public class DataNode implements Serializable {
    /**
     * Fixed at 1 so that stored node lists still load after fields are added; changing a field's
     * type makes previously stored data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String icon;
    private String log;
    private String nextUrl;
    private String preUrl;
    private int tips;
    private int type;
    /**
     * These Boolean wrappers start false, but a setter given null makes the getter return null,
     * and unboxing that in a condition throws NullPointerException.
     */
    private Boolean edit = false;
    private Boolean delete = false;
    private Boolean deleteAdd = false;
    private boolean lock;
    /**
     * Public and written through setPs, with no getter, so readers use the field directly.
     */
    public Boolean isPs = false;
    /**
     * colorNode holds one colour while colorNodes holds several; both stay null until set.
     */
    private List<Integer> colorNode;
    private List<List<Integer>> colorNodes;
    private List<Integer> senceNode;
    /**
     * Null until setDataNode is called, so a node without children has no empty list to iterate.
     */
    private ArrayList<DataNode> dataNode;

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getLog() { return log; }
    public void setLog(String log) { this.log = log; }
    public String getNextUrl() { return nextUrl; }
    public void setNextUrl(String nextUrl) { this.nextUrl = nextUrl; }
    public String getPreUrl() { return preUrl; }
    public void setPreUrl(String preUrl) { this.preUrl = preUrl; }
    public int getTips() { return tips; }
    public void setTips(int tips) { this.tips = tips; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public Boolean getEdit() { return edit; }
    public void setEdit(Boolean edit) { this.edit = edit; }
    public Boolean getDelete() { return delete; }
    public void setDelete(Boolean delete) { this.delete = delete; }
    public Boolean getDeleteAdd() { return deleteAdd; }
    public void setDeleteAdd(Boolean deleteAdd) { this.deleteAdd = deleteAdd; }
    public boolean isLock() { return lock; }
    public void setLock(boolean lock) { this.lock = lock; }
    public void setPs(boolean ps) { this.isPs = ps; }
    public List<Integer> getColorNode() { return colorNode; }
    public void setColorNode(List<Integer> colorNode) { this.colorNode = colorNode; }
    public List<List<Integer>> getColorNodes() { return colorNodes; }
    public void setColorNodes(List<List<Integer>> colorNodes) { this.colorNodes = colorNodes; }
    public List<Integer> getSenceNode() { return senceNode; }
    public void setSenceNode(List<Integer> senceNode) { this.senceNode = senceNode; }
    public ArrayList<DataNode> getDataNode() { return dataNode; }
    public void setDataNode(ArrayList<DataNode> dataNode) { this.dataNode = dataNode; }
}
