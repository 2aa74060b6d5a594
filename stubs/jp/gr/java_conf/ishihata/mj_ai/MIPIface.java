// Stands in for the game's AI interface: what the game tells the AI of the table.
package jp.gr.java_conf.ishihata.mj_ai;

public interface MIPIface{
	boolean isPlayerReached(int player);
	boolean isSSPutoable();
	boolean isKKHaiable();
	boolean getMachi(MJITehaiReader tehai, boolean machi[]);
	boolean getMachi(boolean machi[]);
	int getVisibleHais(int hai);
	int getHaiRemain();
	int getAgariScore(MJITehaiReader tehai, int hai);
	int getAgariScore();
	boolean isHaiAnpai(int player, int hai);
	boolean isHaiThrowable(int hai);
	MJITehaiReader getTehai();
	int getCha();
	int getKyoku();
}
