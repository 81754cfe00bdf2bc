package edu.columbia.c2b2.mindy;

import static org.junit.Assert.assertEquals;

/** Part 001's Mindy: the shared jobs; it weighs no full set, so that weight stays 0. */
public class MindyTest extends MindyJobs {
	@Override
	void checkFullSetWeight(float fullSetWeight) {
		assertEquals(0, fullSetWeight, 0);
	}
}
