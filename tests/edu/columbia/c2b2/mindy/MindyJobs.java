/*
 * Builds small seeded data sets column by column, each marker either Gaussian noise or another
 * marker plus noise, and turns them into a MicroarraySet. It then runs Mindy through a short call
 * (modulators and set fraction) or a long one (cutoffs, DPI list and tolerance). JUnit makes a new
 * instance per test, so every test starts with empty columns and a generator seeded with 5. A test
 * must call a set builder before marker, runShort, runLong or weights, since those read set.
 */
package edu.columbia.c2b2.mindy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;

import wb.data.Marker;
import wb.data.MarkerSet;
import wb.data.MicroarraySet;

/**
 * The jobs of a part's Mindy on small seeded sets, shared by both parts; each part's MindyTest
 * says what its full-set weight must be.
 */
public abstract class MindyJobs {
	static final int ARRAYS = 200;
	/**
	 * A fixed seed makes every set the same on every run, so the margins the asserts use hold each
	 * time.
	 */
	final Random random = new Random(5);
	/**
	 * Insertion order becomes the marker order in build, which keeps each array's value positions
	 * matched to the markers.
	 */
	final Map<String, double[]> columns = new LinkedHashMap<String, double[]>();
	MicroarraySet set;

	abstract void checkFullSetWeight(float fullSetWeight);

	/**
	 * Returns the same array it stores, so a caller that changes it changes the column build
	 * reads.
	 */
	double[] noise(String name) {
		double[] values = new double[ARRAYS];
		for (int i = 0; i < ARRAYS; i++)
			values[i] = random.nextGaussian();
		columns.put(name, values);
		return values;
	}

	/** A marker that is the source plus noise of that size. */
	double[] follow(String name, double[] source, double noise) {
		// Overwrites the fresh noise in place. For example, source 1.0, noise size 0.2 and a draw
		// of -0.5 give 0.9.
		double[] values = noise(name);
		for (int i = 0; i < ARRAYS; i++)
			values[i] = source[i] + noise * values[i];
		return values;
	}

	MicroarraySet build() {
		List<Marker> markers = new ArrayList<Marker>();
		List<double[]> arrays = new ArrayList<double[]>();
		for (String name : columns.keySet())
			markers.add(new Marker(name));
		// Transposes the columns: the set wants one array per sample, with the values in marker
		// order.
		for (int a = 0; a < ARRAYS; a++) {
			double[] array = new double[columns.size()];
			int m = 0;
			for (double[] values : columns.values())
				array[m++] = values[a];
			arrays.add(array);
		}
		set = new MicroarraySet(new MarkerSet(markers), arrays);
		return set;
	}

	Marker marker(String name) {
		// The set's own Marker, or null when the set has no marker of that name.
		return set.getMarkers().getMarker(name);
	}

	/** LOW_ONLY follows TF only where MOD is low, EVERYWHERE follows it on every array. */
	MicroarraySet modulatedSet() {
		// The order of these calls fixes which random draws each marker gets, so reordering them
		// changes the data.
		double[] tf = noise("TF");
		double[] mod = noise("MOD");
		double[] lowOnly = follow("LOW_ONLY", tf, 0.2);
		for (int i = 0; i < ARRAYS; i++) {
			// About half the arrays have MOD above 0, and LOW_ONLY there is replaced by fresh
			// noise unrelated to TF.
			if (mod[i] > 0)
				lowOnly[i] = random.nextGaussian();
		}
		follow("EVERYWHERE", tf, 0.5);
		return build();
	}

	/** STRONG follows TF closely, WEAK hardly. */
	MicroarraySet cutoffSet() {
		double[] tf = noise("TF");
		noise("MOD");
		follow("STRONG", tf, 0.2);
		follow("WEAK", tf, 8);
		return build();
	}

	MindyResults runShort(List<Marker> modulators, float fraction) {
		// Uses a DPI tolerance of 0.1.
		return new Mindy().runMindy(set, marker("TF"), modulators, fraction, 0.1);
	}

	MindyResults runLong(List<Marker> dpiAnnotatedGenes, boolean fullSetThresholdisMI, float fullSetThreshold,
			boolean partialSetThresholdisMI, float partialSetThreshold, double dpiTolerance) {
		// Always asks about MOD alone, with a set fraction of 0.5.
		return new Mindy().runMindy(set, marker("TF"), Arrays.asList(marker("MOD")), dpiAnnotatedGenes,
				fullSetThresholdisMI, fullSetThreshold, partialSetThresholdisMI, partialSetThreshold, 0.5f, dpiTolerance);
	}

	float[] weights(MindyResults results, String target) {
		// The three weights come in the order low, high, full, as MindyExample prints them.
		return results.getFullResult(marker(target), marker("MOD"));
	}

	@Test
	public void shortRunScoresATargetModulatedOnTheLowEndAboveASteadyOne() {
		modulatedSet();
		MindyResults results = runShort(Arrays.asList(marker("MOD")), 0.3f);
		float lowOnly = results.getScore(marker("LOW_ONLY"), marker("MOD"));
		// The score is low minus high, so LOW_ONLY must lead EVERYWHERE by more than 0.5.
		assertTrue(lowOnly + " vs " + results.getScore(marker("EVERYWHERE"), marker("MOD")),
				lowOnly > results.getScore(marker("EVERYWHERE"), marker("MOD")) + 0.5);
		checkFullSetWeight(weights(results, "EVERYWHERE")[2]);
	}

	@Test
	public void subsetCutoffsDropAWeakEdgeWhetherMIOrPValue() {
		cutoffSet();
		float[] uncut = weights(runLong(null, false, 0, false, 0, 1), "WEAK");
		assertTrue(uncut[0] > 0 && uncut[1] > 0);
		for (boolean isMI : new boolean[] { true, false }) {
			// Only the subset cutoff is raised, to 1 nat for MI or 1e-9 for p-value.
			MindyResults results = runLong(null, false, 0, isMI, isMI ? 1f : 1e-9f, 1);
			// new float[3] is all zeros.
			assertArrayEquals(new float[3], weights(results, "WEAK"), 0);
			assertTrue(weights(results, "STRONG")[0] > 0.4);
		}
	}

	@Test
	public void dpiAnnotatedGenesLimitWhichGeneRemovesAnEdge() {
		double[] tf = noise("TF");
		noise("MOD");
		double[] near = follow("NEAR", tf, 0.5);
		// FAR follows NEAR and reaches TF only through it.
		follow("FAR", near, 0.55);
		build();
		// NEAR lies between TF and FAR, so DPI removes TF-FAR unless NEAR is left out of the list.
		MindyResults all = runLong(null, false, 0, false, 0, 0.1);
		assertArrayEquals(new float[3], weights(all, "FAR"), 0);
		assertTrue(weights(all, "NEAR")[0] > 0);
		// With only FAR listed, NEAR may no longer remove the edge.
		MindyResults listed = runLong(Arrays.asList(marker("FAR")), false, 0, false, 0, 0.1);
		assertTrue(weights(listed, "FAR")[0] > 0 && weights(listed, "FAR")[1] > 0);
	}

	@Test
	public void aFractionAboveHalfGivesNullAndAnAbsentModulatorKeepsZeros() {
		modulatedSet();
		// 0.5 is the largest fraction that still gives results.
		assertNull(runShort(Arrays.asList(marker("MOD")), 0.6f));
		assertNotNull(runShort(Arrays.asList(marker("MOD")), 0.5f));
		// Not in the set, yet passed ahead of MOD. The run still succeeds, and MOD is still
		// scored.
		Marker absent = new Marker("ABSENT");
		MindyResults results = runShort(Arrays.asList(absent, marker("MOD")), 0.3f);
		assertArrayEquals(new float[3], results.getFullResult(marker("LOW_ONLY"), absent), 0);
		assertTrue(weights(results, "LOW_ONLY")[0] > 0);
	}
}
