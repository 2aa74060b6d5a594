// Stands in for the game's AI interface: a hand, its closed tiles and its called sets.
package jp.gr.java_conf.ishihata.mj_ai;

import java.util.ArrayList;
import java.util.List;

public class MJITehai implements MJITehaiReader{
	List<MJIHaiReader> hais = new ArrayList<>();
	List<MJIHaiReader[]> minshuns = new ArrayList<>(), minkos = new ArrayList<>(), minkans = new ArrayList<>();
	
	public MJITehai(){
	}
	
	public MJITehai(MJITehaiReader te){
		for(MJIHaiReader h : te.getTehai()){
			hais.add(new MJIHai(h));
		}
		minshuns.addAll(List.of(te.getMinshuns()));
		minkos.addAll(List.of(te.getMinkos()));
		minkans.addAll(List.of(te.getMinkans()));
	}
	
	// a new array each call
	public MJIHaiReader[] getTehai(){
		return hais.toArray(new MJIHaiReader[0]);
	}
	
	public MJIHaiReader[][] getMinshuns(){
		return minshuns.toArray(new MJIHaiReader[0][]);
	}
	
	public MJIHaiReader[][] getMinkos(){
		return minkos.toArray(new MJIHaiReader[0][]);
	}
	
	public MJIHaiReader[][] getMinkans(){
		return minkans.toArray(new MJIHaiReader[0][]);
	}
	
	public MJIHaiReader removeHaiFromTehai(int index){
		return hais.remove(index);
	}
	
	public void addHaiToTehai(MJIHai hai){
		hais.add(hai);
	}
}
