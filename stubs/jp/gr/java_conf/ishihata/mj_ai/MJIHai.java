// Stands in for the game's AI interface: a tile with its attribute bits.
package jp.gr.java_conf.ishihata.mj_ai;

public class MJIHai implements MJIHaiReader{
	private int hai_no;
	private int attr;
	
	public MJIHai(int hai_no, int attr){
		this.hai_no = hai_no;
		this.attr = attr;
	}
	
	public MJIHai(MJIHaiReader hai){
		this(hai.getHaiNo(), hai instanceof MJIHai h ? h.attr : 0);
	}
	
	public int getHaiNo(){
		return hai_no;
	}
	
	public boolean hasAttribute(int a){
		return (attr & a) != 0;
	}
}
