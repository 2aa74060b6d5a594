// Stands in for the game that loads an AI: a table that plays seat 0 from a script of moves.
package jp.gr.java_conf.ishihata.mj_ai;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import jp.gr.java_conf.ishihata.maujong_ais.MJAI_DummyKI;

public class MJTable implements MIPIface{
	private MJ_AI ai;
	private MJITehai hand = new MJITehai();
	private MJIHaiReader tsumo;
	private MJIHaiReader last;
	private int visible[] = new int[34];
	private boolean anpai[][] = new boolean[4][34];
	private boolean reach = false;
	private boolean first = true;
	private int remain = 70;
	private int kyoku = 0;
	private int cha = 0;
	
	public static void main(String args[]) throws IOException{
		MJTable table = new MJTable();
		table.ai = new MJAI_DummyKI();
		table.ai.initialize(table);
		System.out.println(table.ai.getName());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String s; (s = in.readLine()) != null;){
			System.out.print(table.command(s.trim().split("\\s+")));
		}
	}
	
	private String command(String w[]){
		switch(w[0]){
		case "start":
			kyoku = Integer.parseInt(w[1]);
			cha = Integer.parseInt(w[2]);
			hand = new MJITehai();
			deal(w, 3);
			visible = new int[34];
			anpai = new boolean[4][34];
			reach = false;
			first = true;
			remain = 70;
			ai.onStartKyoku(kyoku, cha);
			return "";
		case "wall":
			remain = Integer.parseInt(w[1]);
			return "";
		case "draw":
			remain--;
			return sutehai(hai(w[1]));
		case "discard":
			remain--;
			// falls through: a kan is answered like a discard, without a call
		case "kan":
			int p = Integer.parseInt(w[1]);
			MJIHai h = hai(w[2]);
			int no = h.getHaiNo();
			visible[no]++;
			last = h;
			boolean kan = w[0].equals("kan");
			if(!kan){
				anpai[p][no] = true;
			}
			int a = ai.onAction(kan ? 131072 : 256, p, p, h);
			if(a == 0x80000){
				return "ron\n";
			}else if(a == 8192){
				return naki(a, p, h, no, no);
			}else if(a == 0x4000){
				return naki(a, p, h, no + 1, no + 2);
			}else if(a == 0x8000){
				return naki(a, p, h, no - 2, no - 1);
			}else if(a == 0x10000){
				return naki(a, p, h, no - 1, no + 1);
			}
			return "pass\n";
		case "exchange":
			deal(w, 1);
			return ai.isExchangeable() && ai.onExchange(0) ? "exchanged\n" : "refused\n";
		}
		return "";
	}
	
	// seat 0's closed tiles become the words from index from on
	private void deal(String w[], int from){
		hand.hais.clear();
		for(int i = from; i < w.length; i++){
			hand.addHaiToTehai(hai(w[i]));
		}
	}
	
	// the call's two tiles leave the hand into a set with the called tile, then seat 0 discards
	private String naki(int action, int p, MJIHai h, int a, int b){
		MJIHaiReader set[] = {h, take(a), take(b)};
		(action == 8192 ? hand.minkos : hand.minshuns).add(set);
		visible[a]++;
		visible[b]++;
		first = false;
		ai.onAction(action, 0, p, h);
		return (action == 8192 ? "pon\n" : "chii\n") + sutehai(null);
	}
	
	private MJIHaiReader take(int no){
		MJIHaiReader hais[] = hand.getTehai();
		for(int i = 0; ; i++){
			if(hais[i].getHaiNo() == no){
				return hand.removeHaiFromTehai(i);
			}
		}
	}
	
	private String sutehai(MJIHai t){
		tsumo = t;
		int a = ai.onSutehai(hand, t);
		tsumo = null;
		if(a == 2048){
			return "tsumo\n";
		}else if(a == 4096){
			return "abort\n";
		}
		MJIHaiReader s = t;
		if((a & 0xff) < hand.hais.size()){
			s = hand.removeHaiFromTehai(a & 0xff);
			if(t != null){
				hand.addHaiToTehai(t);
			}
		}
		boolean r = (a & 512) != 0;
		reach |= r;
		first = false;
		visible[s.getHaiNo()]++;
		anpai[0][s.getHaiNo()] = true;
		last = s;
		ai.onAction(r ? 512 : 256, 0, 0, s);
		return "discard " + name(s) + (r ? " reach\n" : "\n");
	}
	
	// 1m-9m, 1p-9p, 1s-9s, 1z-7z are 0-33; a trailing * sets attribute 1
	private static MJIHai hai(String s){
		return new MJIHai("mpsz".indexOf(s.charAt(1)) * 9 + s.charAt(0) - '1', s.endsWith("*") ? 1 : 0);
	}
	
	private static String name(MJIHaiReader h){
		return (h.getHaiNo() % 9 + 1) + "mpsz".substring(h.getHaiNo() / 9, h.getHaiNo() / 9 + 1) + (h.hasAttribute(1) ? "*" : "");
	}
	
	private static boolean yaochu(int i){
		return i >= 27 || i % 9 == 0 || i % 9 == 8;
	}
	
	private static int[] count(MJIHaiReader hais[], MJIHaiReader plus){
		int c[] = new int[34];
		for(MJIHaiReader h : hais){
			c[h.getHaiNo()]++;
		}
		if(plus != null){
			c[plus.getHaiNo()]++;
		}
		return c;
	}
	
	// whether the counted tiles are all sets and one pair
	private static boolean agari(int c[], boolean atama){
		int p = 0;
		while(p < 34 && c[p] == 0){
			p++;
		}
		if(p == 34){
			return atama;
		}
		boolean ok = false;
		if(!atama && c[p] >= 2){
			c[p] -= 2;
			ok = agari(c, true);
			c[p] += 2;
		}
		if(!ok && c[p] >= 3){
			c[p] -= 3;
			ok = agari(c, atama);
			c[p] += 3;
		}
		if(!ok && p < 27 && p % 9 < 7 && c[p + 1] > 0 && c[p + 2] > 0){
			c[p]--;
			c[p + 1]--;
			c[p + 2]--;
			ok = agari(c, atama);
			c[p]++;
			c[p + 1]++;
			c[p + 2]++;
		}
		return ok;
	}
	
	public boolean isPlayerReached(int player){
		return player == 0 && reach;
	}
	
	// the first draw: no pair and no two tiles of a suit within two of each other
	public boolean isSSPutoable(){
		if(!first){
			return false;
		}
		int c[] = count(hand.getTehai(), tsumo);
		for(int i = 0; i < 34; i++){
			if(c[i] > 1 || c[i] > 0 && i < 27 && (i % 9 < 8 && c[i + 1] > 0 || i % 9 < 7 && c[i + 2] > 0)){
				return false;
			}
		}
		return true;
	}
	
	// the first draw with nine or more kinds of 1, 9 and honours
	public boolean isKKHaiable(){
		if(!first){
			return false;
		}
		int c[] = count(hand.getTehai(), tsumo), k = 0;
		for(int i = 0; i < 34; i++){
			if(c[i] > 0 && yaochu(i)){
				k++;
			}
		}
		return k >= 9;
	}
	
	public boolean getMachi(MJITehaiReader tehai, boolean machi[]){
		boolean ret = false;
		for(int i = 0; i < 34; i++){
			machi[i] = agari(count(tehai.getTehai(), new MJIHai(i, 0)), false);
			ret |= machi[i];
		}
		return ret;
	}
	
	public boolean getMachi(boolean machi[]){
		return getMachi(hand, machi);
	}
	
	public int getVisibleHais(int hai){
		return visible[hai];
	}
	
	public int getHaiRemain(){
		return remain;
	}
	
	// 1000 for a complete hand when seat 0 has reached or all its tiles are 2 to 8 of a suit
	public int getAgariScore(MJITehaiReader tehai, int hai){
		int c[] = count(tehai.getTehai(), new MJIHai(hai, 0));
		if(!agari(c, false)){
			return 0;
		}else if(reach){
			return 1000;
		}
		for(MJIHaiReader naki[][] : new MJIHaiReader[][][]{tehai.getMinshuns(), tehai.getMinkos(), tehai.getMinkans()}){
			for(MJIHaiReader set[] : naki){
				for(MJIHaiReader h : set){
					c[h.getHaiNo()]++;
				}
			}
		}
		for(int i = 0; i < 34; i++){
			if(c[i] > 0 && yaochu(i)){
				return 0;
			}
		}
		return 1000;
	}
	
	public int getAgariScore(){
		return getAgariScore(hand, last.getHaiNo());
	}
	
	public boolean isHaiAnpai(int player, int hai){
		return anpai[player][hai];
	}
	
	public boolean isHaiThrowable(int hai){
		return count(hand.getTehai(), tsumo)[hai] > 0;
	}
	
	public MJITehaiReader getTehai(){
		return hand;
	}
	
	public int getCha(){
		return cha;
	}
	
	public int getKyoku(){
		return kyoku;
	}
}
