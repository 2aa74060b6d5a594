// Stands in for the game's AI interface: a hand, its closed tiles and its called sets, read only.
package jp.gr.java_conf.ishihata.mj_ai;

public interface MJITehaiReader{
	MJIHaiReader[] getTehai();
	MJIHaiReader[][] getMinshuns();
	MJIHaiReader[][] getMinkos();
	MJIHaiReader[][] getMinkans();
}
