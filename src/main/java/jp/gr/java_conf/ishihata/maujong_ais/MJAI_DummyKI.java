/*
 * Plays a mahjong hand through the MJ_AI callbacks by keeping per-kind tile counts in te_cnt and
 * scoring them with a recursive search. onStartKyoku and onExchange reset the round state and the
 * baseline tehai_score. onSutehai picks a discard position through calc_sutehai and may add a flag
 * bit after a wait check. onAction passes other players' discards to koe_req, which accepts a call
 * only if it beats the baseline. The scoring methods change te_cnt in place and put it back, so
 * te_cnt and sthai are state shared by all of them.
 */
package jp.gr.java_conf.ishihata.maujong_ais;

import jp.gr.java_conf.ishihata.mj_ai.MIPIface;
import jp.gr.java_conf.ishihata.mj_ai.MJIHai;
import jp.gr.java_conf.ishihata.mj_ai.MJIHaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJITehai;
import jp.gr.java_conf.ishihata.mj_ai.MJITehaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJ_AI;

public class MJAI_DummyKI extends MJ_AI{
	/**
	 * Count of held tiles per kind. Indices below 27 form three runs of nine (position i % 9), and
	 * indices 27 to 33 are used only in pairs and triplets.
	 */
	private int te_cnt[] = new int[34];
	/**
	 * Kinds that would complete the hand, as filled in by iface.getMachi; a drawn or offered tile
	 * of a flagged kind makes onSutehai or onAction return early.
	 */
	private boolean machi[] = new boolean[34];
	private boolean menzen = true;
	/**
	 * Set once the hand has an open meld; koe_req allows suited pair calls and all sequence calls
	 * only while it is set.
	 */
	private boolean nakiok_flag = false;
	/**
	 * True when the hand had waits at round start or after an exchange; koe_req then turns down
	 * every call except a win.
	 */
	private boolean tenpai_flag = false;
	/**
	 * Baseline from eval_tehai_sub; a call is accepted only if the score after it, plus 5, is
	 * above this value.
	 */
	private int tehai_score = 0;
	/**
	 * Kind currently being tried as the discard, or -1; eval_tehai_sub gives no credit to shapes
	 * that wait on it.
	 */
	private int sthai = -1;
	private MIPIface iface;
	
	public boolean initialize(MIPIface mipi){
		iface = mipi;
		return true;
	}
	
	public String getName(){
		return "Dummy K.I.";
	}
	
	/**
	 * Rebuilds the counts from scratch, so the caller must add the drawn tile itself.
	 */
	private void set_te_cnt(MJITehaiReader tehai){
		for(int i = 0; i < 34; i++){
			te_cnt[i] = 0;
		}
		MJIHaiReader hais[] = tehai.getTehai();
		for(int i = 0; i < hais.length; i++){
			te_cnt[hais[i].getHaiNo()]++;
		}
	}

	/**
	 * Returns a hand position ORed with 256 or 512; a position at or past the hand length stands
	 * for the drawn tile. For example, position 5 with the wait check passed gives 5 | 512 = 517.
	 * The early returns skip the discard search entirely.
	 */
	public int onSutehai(MJITehaiReader te, MJIHaiReader tsumohai){
		if(tsumohai != null && machi[tsumohai.getHaiNo()]){
			return 2048;
		}else if(iface.isPlayerReached(0)){
			return 269;
		}else if(iface.isSSPutoable()){
			return 2048;
		}else if(iface.isKKHaiable()){
			return 4096;
		}
		MJITehai tehai = new MJITehai(te);
		set_te_cnt(tehai);
		if(tsumohai != null){
			te_cnt[tsumohai.getHaiNo()]++;
		}
		boolean mc[] = new boolean[34];
		int rchk = 256;
		int hai = calc_sutehai(tehai, tsumohai);
		MJIHaiReader tehai_hais[] = tehai.getTehai();
		
		// The swap builds the hand as it would be after this discard, so getMachi sees the waits
		// that result rather than the current ones.
		if(menzen){
			if(hai < tehai_hais.length){
				tehai.removeHaiFromTehai(hai);
				tehai.addHaiToTehai(new MJIHai(tsumohai));
			}
			iface.getMachi(tehai, mc);
			
			// declare reach when a winning tile is still live and either the wall is long or the hand has no score yet
			for(int i = 0; i < 34; i++){
				// Own count plus visible tiles below 4 means at least one copy of the winning kind
				// is still unaccounted for.
				if(mc[i] && te_cnt[i] + iface.getVisibleHais(i) < 4){
					if(iface.getHaiRemain() > 60){
						rchk = 512;
						break;
					}else if(iface.getAgariScore(tehai, i) <= 0){
						rchk = 512;
						break;
					}
				}
			}
		}
		// Leaves te_cnt matching the hand after the discard.
		if(hai < tehai_hais.length){
			te_cnt[tehai_hais[hai].getHaiNo()]--;
		}else{
			te_cnt[tsumohai.getHaiNo()]--;
		}
		
		return hai | rchk;
	}
	
	// recursively scores the best decomposition of the tiles counted in te_cnt
	private int eval_tehai_sub(boolean atama_flag){
		for(int p = 0;;){
			int sc_max = 0;
			for(; p < 34; p++){
				if(te_cnt[p] > 0){
					break;
				}
			}
			if(p == 34){
				return 0;
			}
			int c = te_cnt[p];
			if(c >= 3){
				te_cnt[p] -= 3;
				sc_max = eval_tehai_sub(atama_flag) + 7;
				te_cnt[p] += 3;
			}
			if(c >= 2){
				te_cnt[p] -= 2;
				int sc = eval_tehai_sub(true) + 1 + (atama_flag ? 0 : 4);

				if(sc > sc_max){
					sc_max = sc;
				}
				te_cnt[p] += 2;
			}
			if(p < 27){
				int kazu = p % 9;
				// Both while loops run at most once because each ends in break; they act as
				// guarded ifs.
				while(kazu < 7 && te_cnt[p + 2] > 0){
					te_cnt[p]--;
					te_cnt[p + 2]--;
					// A gap shape earns nothing when its middle tile is marked by isHaiAnpai for
					// player 0 or equals sthai.
					if(!iface.isHaiAnpai(0, p + 1) && sthai != p + 1){
						int sc = eval_tehai_sub(atama_flag) + 2;
						if(sc > sc_max){
							sc_max = sc;
						}
						
						// A second gap from p+2 to p+4 extends the shape, for example kinds 0, 2
						// and 4.
						if(kazu < 5 && te_cnt[p + 4] > 0 && !iface.isHaiAnpai(0, p + 3) && sthai != p + 3){
							te_cnt[p + 4]--;
							sc = eval_tehai_sub(atama_flag) + 3;
							if(sc > sc_max){
								sc_max = sc;
							}
							te_cnt[p + 4]++;
						}
					}
					if(te_cnt[p + 1] > 0){
						te_cnt[p + 1]--;
						int sc = eval_tehai_sub(atama_flag) + 7;
						if(sc > sc_max){
							sc_max = sc;
						}
						te_cnt[p + 1]++;
					}
					te_cnt[p]++;
					te_cnt[p + 2]++;
					break;
				}
				// The adjacent shape is dropped whenever either of its outer wait tiles is
				// excluded in the same way.
				while(kazu < 8 && te_cnt[p + 1] > 0){
					boolean chk = false;
					if(kazu > 0){
						if(iface.isHaiAnpai(0, p - 1) || sthai == p - 1){
							chk = true;
						}
					}
					if(kazu < 7){
						if(iface.isHaiAnpai(0, p + 2) || sthai == p + 2){
							chk = true;
						}
					}
					if(chk){
						break;
					}
					
					te_cnt[p]--;
					te_cnt[p + 1]--;
					int sc = eval_tehai_sub(atama_flag) + (kazu > 0 && kazu < 7 ? 3 : 2);
					if(sc > sc_max){
						sc_max = sc;
					}
					te_cnt[p]++;
					te_cnt[p + 1]++;
					break;
				}
			}
			// Dropping one tile of kind p lets the search move on even when no shape fits.
			te_cnt[p]--;
			int sc = eval_tehai_sub(atama_flag);
			if(sc > sc_max){
				sc_max = sc;
			}
			te_cnt[p]++;
			return sc_max;
		}
	}
	
	/**
	 * Chooses in three tiers: first, the first honor kind held once; then the first throwable
	 * suited single with no held neighbour within two steps; then the throwable kind whose removal
	 * leaves the highest eval_tehai_sub score, with the earliest kind winning ties. Only the last
	 * tier updates tehai_score.
	 */
	private int calc_sutehai(MJITehai tehai, MJIHaiReader tsumohai){
		for(int i = 27; i < 34; i++){
			if(te_cnt[i] == 1){
				int ret = search(tehai, i);
				return ret >= 0 ? ret : 13;
			}
		}
		for(int i = 0; i < 27; i++){
			if(te_cnt[i] != 0 && te_cnt[i] <= 1){
				if(iface.isHaiThrowable(i)){
					int kazu = i % 9;
					if(!(kazu > 0 && te_cnt[i - 1] > 0)){
						if(!(kazu > 1 && te_cnt[i - 2] > 0)){
							if(!(kazu < 8 && te_cnt[i + 1] > 0)){
								if(!(kazu < 7 && te_cnt[i + 2] > 0)){
									int ret = search(tehai, i);
									return ret >= 0 ? ret : 13;
								}
							}
						}
					}
				}
			}
		}
		
		int sc_max = -1;
		int sh = 0;
		for(int i = 0; i < 34; i++){
			if(te_cnt[i] != 0){
				if(iface.isHaiThrowable(i)){
					te_cnt[i]--;
					sthai = i;
					int sc = eval_tehai_sub(false);
					if(sc > sc_max){
						sc_max = sc;
						sh = i;
					}
					te_cnt[i]++;
				}
			}
		}
		
		tehai_score = sc_max;
		
		int ret = search(tehai, sh);
		MJIHaiReader tehai_hais[] = tehai.getTehai();
		if(ret >= 0 && ret < tehai_hais.length && tsumohai != null && tehai_hais[ret].getHaiNo() == tsumohai.getHaiNo()
				&& tehai_hais[ret].hasAttribute(1)){
			return 13;
		}
		return ret >= 0 && ret < 13 ? ret : 13;
	}
	
	/**
	 * For actions 256 or 512, player 0 refreshes the stored waits, and any other player's tile
	 * goes to koe_req, where only player 3 allows sequence calls. Action 131072 by another player
	 * on their own tile returns 0x80000 when it is a wait; otherwise it falls through to the meld
	 * cases, so for player 0 it also marks the hand open.
	 */
	public int onAction(int action, int player_no, int target_no, MJIHaiReader hai){
		switch(action){
		case 256:
		case 512:
			if(player_no == 0){
				iface.getMachi(machi);
				return 0;
			}else{
				return koe_req(hai, player_no == 3);
			}
			
		case 131072:
			if(player_no != 0 && player_no == target_no){
				if(machi[hai.getHaiNo()]){
					return 0x80000;
				}
			}
		case 8192:
		case 16384:
		case 32768:
		case 65536:
			if(player_no == 0){
				menzen = false;
				nakiok_flag = true;
			}
		}
		return 0;
	}
	
	/**
	 * Recounts from iface.getTehai() and returns the first call that applies: win 0x80000, pair
	 * call 8192, or a sequence code. Sequences are tried in order: the next two kinds (0x04000),
	 * the previous two (0x08000), then the two around the tile (0x10000). sthai is cleared so that
	 * no wait is excluded.
	 */
	private int koe_req(MJIHaiReader h, boolean chii_flag){
		int sc = 0;
		int hai = h.getHaiNo();
		MJITehaiReader tehai = iface.getTehai();
		set_te_cnt(tehai);
		
		if(machi[hai] && iface.getAgariScore() > 0){
			return 0x80000;
		}
		if(tenpai_flag){
			return 0;
		}
		sthai = -1;
		if(te_cnt[hai] >= 2){
			if(hai >= 27){
				// An honor pair is called only when exactly two are held and one of these holds:
				// the kind is 31 or above, the kind minus 27 equals getCha() or getKyoku() / 4, or
				// the hand is already open.
				if(te_cnt[hai] == 2 &&
						(hai >= 31 || hai - 27 == iface.getCha() || hai - 27 == iface.getKyoku() / 4 || nakiok_flag)){
					return 8192;
				}
			}else{
				if(nakiok_flag){
					te_cnt[hai] -= 2;
					sc = eval_tehai_sub(false);
					te_cnt[hai] += 2;
					if(sc  + 5 > tehai_score){
						return 8192;
					}
				}
			}
		}
		// Sequence calls are tried only after the hand is already open, and only on the left seat's discard.
		if(!nakiok_flag || !chii_flag){
			return 0;
		}
		if(hai >= 27){
			return 0;
		}
		int kazu = hai % 9;
		if(kazu < 7 && te_cnt[hai + 1] > 0 && te_cnt[hai + 2] > 0){
			te_cnt[hai + 1]--;
			te_cnt[hai + 2]--;
			sc = eval_tehai_sub(false);
			te_cnt[hai + 1]++;
			te_cnt[hai + 2]++;
			if(sc  + 5 > tehai_score){
				return 0x04000;
			}
		}
		if(kazu > 1 && te_cnt[hai - 1] > 0 && te_cnt[hai - 2] > 0){
			te_cnt[hai - 1]--;
			te_cnt[hai - 2]--;
			sc = eval_tehai_sub(false);
			te_cnt[hai - 1]++;
			te_cnt[hai - 2]++;
			if(sc  + 5 > tehai_score){
				return 0x08000;
			}
		}
		if(kazu > 0 && kazu < 8 && te_cnt[hai - 1] > 0 && te_cnt[hai + 1] > 0){
			te_cnt[hai - 1]--;
			te_cnt[hai + 1]--;
			sc = eval_tehai_sub(false);
			te_cnt[hai - 1]++;
			te_cnt[hai + 1]++;
			if(sc  + 5 > tehai_score){
				return 0x10000;
			}
		}
		return 0;
	}
	
	/**
	 * Resets the per-round flags and computes the starting baseline before any discard.
	 */
	public void onStartKyoku(int kyoku, int cha){
		MJITehaiReader tehai = iface.getTehai();
		
		set_te_cnt(tehai);
		tenpai_flag = iface.getMachi(tehai, machi);
		menzen = true;
		nakiok_flag = false;
		sthai = -1;
		tehai_score = eval_tehai_sub(false);
	}
	
	public boolean onExchange(int state){
		MJITehaiReader tehai = iface.getTehai();
		set_te_cnt(tehai);
		tenpai_flag = iface.getMachi(tehai, machi);
		// The hand counts as closed only when getMinshuns, getMinkos and getMinkans are all empty,
		// and nakiok_flag is set to the opposite.
		menzen = tehai.getMinshuns().length == 0
				&& tehai.getMinkos().length == 0
				&& tehai.getMinkans().length == 0;
		nakiok_flag = !menzen;
		
		sthai = -1;

		tehai_score = eval_tehai_sub(false);
		return true;
	}
	
	public boolean isExchangeable(){
		return true;
	}

	/**
	 * Linear scan for the first hand position that holds kind hai; returns 13 when there is none,
	 * which onSutehai treats like the drawn tile once it is past the hand length.
	 */
	private int search(MJITehaiReader tehai, int hai){
		MJIHaiReader hais[] = tehai.getTehai();
		for(int i = 0, j = hais.length; i < j; i++){
			if(hais[i].getHaiNo() == hai){
				return i;
			}
		}
		return 13;
	}
}
