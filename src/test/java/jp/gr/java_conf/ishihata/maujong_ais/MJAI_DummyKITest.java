/*
 * play swaps System.in for the script and System.out for a buffer while MJTable.main runs; the
 * table prints the AI's name, then one line for each move that asks seat 0 to act, and start and
 * wall lines print nothing.
 */
package jp.gr.java_conf.ishihata.maujong_ais;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import jp.gr.java_conf.ishihata.mj_ai.MJTable;
import org.junit.jupiter.api.Test;

// Each test plays a script through the table stand-in, which loads a new Dummy K.I., and reads its answers.
class MJAI_DummyKITest{
	private static String play(String script) throws Exception{
		PrintStream std = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(script.getBytes()));
		System.setOut(new PrintStream(out));
		try{
			MJTable.main(new String[0]);
		}finally{
			// Restored in finally even when main throws; System.in is set anew by each call, so no
			// earlier script is read again.
			System.setOut(std);
		}
		return out.toString();
	}
	
	@Test
	void loads() throws Exception{
		assertEquals("Dummy K.I.\n", play(""));
	}
	
	@Test
	void startsHandTenpaiAndWinsByRon() throws Exception{
		// The dealt hand waits on 2s or 5s, so seat 1's 5s completes it.
		assertEquals("Dummy K.I.\nron\n", play("""
				start 0 0 2m 3m 4m 4p 5p 6p 6s 7s 8s 3s 4s 2p 2p
				discard 1 5s
				"""));
	}
	
	@Test
	void discardsHonourThenIsolatedThenBestAndDrawnPlainCopy() throws Exception{
		// The table prints a star for attribute 1, so the unstarred 2p shows that the thrown copy
		// is not the dealt 2p*.
		assertEquals("""
				Dummy K.I.
				discard 6z
				discard 9m
				discard 5m
				discard 2p reach
				""", play("""
				start 0 0 1m 2m 3m 4p 5p 6p 7s 8s 2p* 2p 3s 6z 9m
				draw 5m
				draw 2p
				draw 4s
				start 0 0 1m 2m 3m 4p 5p 6p 7s 8s 9s 3s 4s 2p* 2p
				draw 2p
				"""));
	}
	
	@Test
	void reachesOnLongWallButNotWithScoreOnShortWall() throws Exception{
		// Each start resets the wall to 70; wall 61 and the draw leave 60, and the second hand,
		// all 2 to 8, scores 1000 there yet gets no reach.
		assertEquals("Dummy K.I.\ndiscard 7z reach\ndiscard 7z\n", play("""
				start 0 0 1m 2m 3m 4p 5p 6p 7s 8s 9s 3s 4s 2p 7z
				draw 2p
				start 0 0 2m 3m 4m 4p 5p 6p 6s 7s 8s 3s 4s 2p 7z
				wall 61
				draw 2p
				"""));
	}
	
	@Test
	void winsOnDrawThrowsDrawnAfterReachAndAborts() throws Exception{
		// The last deal holds nine kinds of 1, 9 and honours at its first draw, so the table
		// allows the abort answer.
		assertEquals("Dummy K.I.\ntsumo\ndiscard 7z reach\ndiscard 9m\nabort\n", play("""
				start 0 0 2m 3m 4m 4p 5p 6p 6s 7s 8s 3s 4s 2p 2p
				draw 5s
				start 0 0 1m 2m 3m 4p 5p 6p 7s 8s 9s 3s 4s 2p 7z
				draw 2p
				draw 9m
				start 0 0 1m 9m 1p 9p 1s 9s 1z 2z 3z 2m 5m 5p 5s
				draw 8p
				"""));
	}
	
	@Test
	void answersOtherSeatsDiscards() throws Exception{
		// After the reach, seat 1's 5s completes the wait on 2s or 5s.
		assertEquals("Dummy K.I.\ndiscard 7z reach\nron\npass\npon\ndiscard 1z\npass\n", play("""
				start 0 0 1m 2m 3m 4p 5p 6p 7s 8s 9s 3s 4s 2p 7z
				draw 2p
				discard 1 5s
				start 0 0 1m 2m 3m 4p 5p 7p 7s 8s 3p 3p 1z 5z 5z
				discard 1 3p
				discard 2 5z
				discard 3 2z
				"""));
	}
	
	@Test
	void followsOwnPonAndRonsOnAddedKan() throws Exception{
		// After the pon, the closed tiles 1m2m3m 5p6p7p 7s8s 3p3p wait on 6s or 9s, so the 9s
		// added to seat 2's kan wins.
		assertEquals("Dummy K.I.\npon\ndiscard 9m\ndiscard 4p\nron\n", play("""
				start 0 0 1m 2m 3m 4p 5p 7p 7s 8s 3p 3p 9m 5z 5z
				discard 1 5z
				draw 6p
				kan 2 9s
				"""));
	}
	
	@Test
	void takesOverSeatMidHand() throws Exception{
		assertEquals("Dummy K.I.\nexchanged\nron\n", play("""
				start 0 0 1m 2m 3m 4p 5p 7p 7s 8s 3p 3p 9m 5z 5z
				exchange 2m 3m 4m 4p 5p 6p 6s 7s 8s 3s 4s 2p 2p
				discard 1 5s
				"""));
	}
	
	@Test
	void chiisOnlyTheLeftSeatsDiscard() throws Exception{
		// Seat 2's 2s is passed but seat 3's 2s is called with the 3s and 4s from the hand.
		assertEquals("Dummy K.I.\npon\ndiscard 6z\npass\nchii\ndiscard 1p\n", play("""
				start 0 0 7m 9s 4s 7z 9p 5p 3s 1p 6z 7z 4s 5p 9m
				discard 3 7z
				discard 2 2s
				discard 3 2s
				"""));
	}
	
	@Test
	void weighsCallsAgainstTheDealtOrTakenOverHand() throws Exception{
		String calls = """
				discard 3 1z
				discard 3 7m
				discard 3 5p
				""", answers = "pon\ndiscard 5z\nchii\ndiscard 1m\npass\n";
		// The same calls get the same answers after the exchange back to the first deal, so the
		// answers follow the hand held now, not the one dealt.
		assertEquals("Dummy K.I.\n" + answers + "exchanged\n" + answers, play("""
				start 0 0 8m 5p 9m 5p 1z 5m 1z 5z 1p 2s 6s 1m 7s
				""" + calls + """
				start 0 0 1m 4m 7m 1p 4p 7p 1s 4s 7s 1z 2z 3z 4z
				exchange 8m 5p 9m 5p 1z 5m 1z 5z 1p 2s 6s 1m 7s
				""" + calls));
	}
}
