/*
 * Tests MindyResults on its own, with two targets and two modulators. The score is the low weight
 * minus the high one. Iteration goes target by target, then through each modulator in the given
 * order, and a pair never set scores 0. A per-target view taken before setResult returns the very
 * array stored later.
 */
package edu.columbia.c2b2.mindy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import wb.data.Marker;

public class MindyResultsTest {
	final Marker t1 = new Marker("T1");
	final Marker t2 = new Marker("T2");
	final Marker m1 = new Marker("M1");
	final Marker m2 = new Marker("M2");
	final MindyResults results = new MindyResults(new Marker("TF"), Arrays.asList(m1, m2), Arrays.asList(t1, t2));

	@Test
	public void scoreIsLowMinusHigh() {
		results.setResult(t2, m1, new float[] { 0.5f, 0.2f, 0.9f });
		// 0.5 minus 0.2 gives 0.3; the full weight 0.9 plays no part.
		assertEquals(0.3f, results.getScore(t2, m1), 1e-6);
		assertEquals(0.3f, results.getResultsForTarget(t2).getScore(t2, m1), 1e-6);
	}

	@Test
	public void iterationVisitsEveryTargetThenEachModulatorInOrder() {
		results.setResult(t2, m1, new float[] { 0.5f, 0.2f, 0 });
		results.setResult(t1, m2, new float[] { 0, 0.4f, 0 });
		List<String> visited = new ArrayList<String>();
		for (MindyResults.MindyResultForTarget forTarget : results) {
			for (MindyResults.MindyResultForTarget.ModulatorSpecificResult result : forTarget)
				visited.add(forTarget.getTarget().getName() + " " + result.getModulator().getName() + " " + result.getScore());
		}
		// T1 with M2 was set to low 0 and high 0.4, giving a score of -0.4.
		assertEquals(Arrays.asList("T1 M1 0.0", "T1 M2 -0.4", "T2 M1 0.3", "T2 M2 0.0"), visited);
	}

	@Test
	public void resultsForTargetShowLaterSetResult() {
		MindyResults.MindyResultForTarget forT1 = results.getResultsForTarget(t1);
		float[] weights = { 0.7f, 0.1f, 0.2f };
		results.setResult(t1, m2, weights);
		assertSame(weights, forT1.getFullResult(m2));
	}
}
