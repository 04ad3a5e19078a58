/*
 * Mutable serializable bean holding the settings of one action: a title, an icon, two follow-up
 * URLs, flags and counters, each read and written through plain getters and setters with no
 * validation.
 */
package app.editor.model;

import java.io.Serializable;

public class ActionConfig implements Serializable{

    private String title;
    private int tips;
    private String icon;//图标
    private String nextUrl;//下一页的URL
    private String nextBUrl;//下一页的URL
    /**
     * Boxed flags start as null rather than false, so callers unboxing getDelete or getEdit into a
     * boolean must handle null first.
     */
    private Boolean delete;
    private String log;
    /**
     * Starts at 0; tips also defaults to 0 because it has no initializer.
     */
    private int layer = 0;
    private Boolean edit;

    public Boolean getDelete(){
        return delete;
    }
    public void setDelete(Boolean delete){
        this.delete = delete;
    }

    public Boolean getEdit(){
        return edit;
    }
    public void setEdit(Boolean edit){
        this.edit = edit;
    }
    public String getIcon(){
        return icon;
    }
    public void setIcon(String icon){
        this.icon = icon;
    }
    public int getLayer(){
        return layer;
    }
    public void setLayer(int layer){
        this.layer = layer;
    }
    public String getLog(){
        return log;
    }
    public void setLog(String log){
        this.log = log;
    }
    public String getNextBUrl(){
        return nextBUrl;
    }
    public void setNextBUrl(String nextBUrl){
        this.nextBUrl = nextBUrl;
    }
    public String getNextUrl(){
        return nextUrl;
    }
    public void setNextUrl(String nextUrl){
        this.nextUrl = nextUrl;
    }
    public int getTips(){
        return tips;
    }
    public void setTips(int tips){
        this.tips = tips;
    }
    public String getTitle(){
        return title;
    }
    public void setTitle(String title){
        this.title = title;
    }

}
