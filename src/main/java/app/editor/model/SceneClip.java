/*
 * Serializable, cloneable record of one scene clip: positions, file name, time, drag offsets and
 * colour data. Constructors and setters keep the lists and array they are given, while clone gives
 * the copy its own lists so editing one clip's colour lists leaves the other alone.
 */
package app.editor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SceneClip implements Serializable,Cloneable{


	/**
	 * Every constructor overwrites this -1 with its sencePos argument.
	 */
	public int sencePos=-1;
	public float []color=null;
	public List<Integer> colorFrom=null;
	public List<Integer> colorTo=null;
	public List<List<Integer>> colorTos=null;
	public String colorFile=null;
	public List<Integer> sences=null;
	public float movedX = 0;
	public float movedY = 0;
	public int tabPos;
	public String Filename;
	public long time;

	/**
	 * Object.clone copies every field and cannot throw here since the class implements Cloneable;
	 * each non-null list is then replaced by a new ArrayList, which is enough because Integer
	 * elements are immutable.
	 */
	@Override
	public SceneClip clone() {

		SceneClip sc = null;
		try {
			sc = (SceneClip)super.clone();
		} catch ( CloneNotSupportedException e) {
			e.printStackTrace();
		}
		if(this.colorFrom != null)
			sc.colorFrom=new ArrayList<>(this.colorFrom);
		if(this.colorTo != null)
			sc.colorTo=new ArrayList<>(this.colorTo);
		// colorTos is copied two levels deep, each inner list too; the color array is not copied
		// and stays shared with the original.
		if (this.colorTos!= null){
			sc.colorTos= new ArrayList<>();
			for (int i=0;i<colorTos.size();i++){
				sc.colorTos.add(new ArrayList<>(colorTos.get(i)));
			}
		}
		if(this.sences != null)
			sc.sences=new ArrayList<>(this.sences);
		return sc;
	}

	/**
	 * Delegates to the three-argument constructor, then keeps the array by reference, so later
	 * changes to the caller's array show in this clip.
	 */
	public SceneClip(int sencePos,int tabPos,String filename,float[]color){
		this(sencePos,tabPos,filename);
		this.color=color;
	}
	public SceneClip(int sencePos,int tabPos,String filename){
		this.sencePos=sencePos;
		this.tabPos=tabPos;
		Filename=filename;
	}
	public SceneClip(int sencePos,List<Integer> colorFrom,int tabPos,String filename){
		this.sencePos=sencePos;
		this.colorFrom=colorFrom;
		this.tabPos=tabPos;
		Filename=filename;
	}
	/**
	 * Only this constructor sets time; otherwise it stays 0 until setTime.
	 */
	public SceneClip(int sencePos,List<Integer> colorFrom,int tabPos,String filename,long time){
		this.sencePos=sencePos;
		this.colorFrom=colorFrom;
		this.tabPos=tabPos;
		Filename=filename;
		this.time=time;
	}

	public float[] getColor() {
		return color;
	}

	public String getColorFile() {
		return colorFile;
	}

	public List<Integer> getColorFrom() {
		return colorFrom;
	}

	public List<Integer> getColorTo() {
		return colorTo;
	}

	public List<List<Integer>> getColorTos() {
		return colorTos;
	}

	public String getFilename() {
		return Filename;
	}

	public float getMovedX() {
		return movedX;
	}

	public float getMovedY() {
		return movedY;
	}

	public int getSencePos() {
		return sencePos;
	}

	public List<Integer> getSences() {
		return sences;
	}

	public int getTabPos() {
		return tabPos;
	}

	public long getTime() {
		return time;
	}

	public void setColor(float[] color) {
		this.color = color;
	}

	public void setColorFile(String colorFile) {
		this.colorFile = colorFile;
	}

	public void setColorFrom(List<Integer> colorFrom) {
		this.colorFrom = colorFrom;
	}

	public void setColorTo(List<Integer> colorTo) {
		this.colorTo = colorTo;
	}

	public void setColorTos(List<List<Integer>> colorTos) {
		this.colorTos = colorTos;
	}

	public void setFilename(String filename) {
		Filename = filename;
	}

	public void setMovedX(float movedX) {
		this.movedX = movedX;
	}

	public void setMovedY(float movedY) {
		this.movedY = movedY;
	}

	public void setSencePos(int sencePos) {
		this.sencePos = sencePos;
	}

	public void setSences(List<Integer> sences) {
		this.sences = sences;
	}

	public void setTabPos(int tabPos) {
		this.tabPos = tabPos;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
