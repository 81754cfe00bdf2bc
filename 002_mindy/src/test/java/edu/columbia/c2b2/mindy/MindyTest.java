/*
 * Runs the shared Mindy jobs and requires a positive full-set weight. It also checks that a
 * full-set cutoff, given as MI or as p-value, zeroes only the full-set weight of the weak WEAK
 * edge.
 */
package edu.columbia.c2b2.mindy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Part 002's Mindy: the shared jobs, and the full-set weight with its own cutoffs. */
public class MindyTest extends MindyJobs {
	@Override
	void checkFullSetWeight(float fullSetWeight) {
		assertTrue(fullSetWeight > 0);
	}

	@Test
	public void fullSetCutoffsDropOnlyTheFullSetWeightWhetherMIOrPValue() {
		cutoffSet();
		// Baseline with every cutoff at 0 and DPI tolerance 1: WEAK does get a full-set weight.
		assertTrue(weights(runLong(null, false, 0, false, 0, 1), "WEAK")[2] > 0);
		for (boolean isMI : new boolean[] { true, false }) {
			// Only the full-set cutoff is raised here, to 1 nat for MI or 1e-9 for p-value.
			MindyResults results = runLong(null, isMI, isMI ? 1f : 1e-9f, false, 0, 1);
			float[] weak = weights(results, "WEAK");
			assertEquals(0, weak[2], 0);
			assertTrue(weak[0] > 0 && weak[1] > 0);
			assertTrue(weights(results, "STRONG")[2] > 0.4);
		}
	}
}
