// Stands in for the game's AI interface: a tile, 0-33, read only.
package jp.gr.java_conf.ishihata.mj_ai;

public interface MJIHaiReader{
	int getHaiNo();
	boolean hasAttribute(int attr);
}
