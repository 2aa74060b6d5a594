// Stands in for the game's AI interface: the class the game loads and calls.
package jp.gr.java_conf.ishihata.mj_ai;

public abstract class MJ_AI{
	public abstract boolean initialize(MIPIface mipi);
	public abstract String getName();
	public abstract void onStartKyoku(int kyoku, int cha);
	public abstract int onSutehai(MJITehaiReader te, MJIHaiReader tsumohai);
	public abstract int onAction(int action, int player_no, int target_no, MJIHaiReader hai);
	public abstract boolean onExchange(int state);
	public abstract boolean isExchangeable();
}
