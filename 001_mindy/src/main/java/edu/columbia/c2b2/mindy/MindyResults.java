/*
 * Holds a table of weights indexed by target, then modulator, then one of three slots, filled by
 * setResult and read per cell, per target or by iteration. Markers are located with indexOf on the
 * lists copied at construction, so a marker absent from them gives index -1 and an
 * ArrayIndexOutOfBoundsException. Every score is slot 0 minus slot 1. Per-target views and their
 * modulator entries share the table's row arrays, so writes through them change this table.
 */
package edu.columbia.c2b2.mindy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import wb.data.Marker;

public class MindyResults implements Iterable<MindyResults.MindyResultForTarget>{
	private Marker transcriptionFactor;
	private List<Marker> modulators;
	private List<Marker> targets;
	
	float[][][] results;
	
	public MindyResults(Marker transcriptionFactor, Collection<Marker> modulators, Collection<Marker> targets) {
		this.transcriptionFactor = transcriptionFactor;
		this.modulators = new ArrayList<Marker>(modulators);
		this.targets = new ArrayList<Marker>(targets);
		// Every cell starts as {0, 0, 0}, so a pair never set scores 0.
		this.results = new float[targets.size()][modulators.size()][3];
	}

	public Marker getTranscriptionFactor() {
		return transcriptionFactor;
	}

	public void setTranscriptionFactor(Marker transcriptionFactor) {
		this.transcriptionFactor = transcriptionFactor;
	}
	
	public void setResult(Marker target, Marker modulator, float[] miValues) {
		// Stores the caller's array itself in the cell, so later changes to that array show here;
		// its length is not checked against 3.
		results[targets.indexOf(target)][modulators.indexOf(modulator)] = miValues;
	}
	
	public float[] getFullResult(Marker target, Marker modulator) {
		return results[targets.indexOf(target)][modulators.indexOf(modulator)];
	}
	
	public float getScore(Marker target, Marker modulator) {
		float[] fullResult = getFullResult(target, modulator);
		// Slot 0 minus slot 1: a cell {0.4, 0.1, 0} scores 0.3.
		return fullResult[0] - fullResult[1];
	}
	
	public MindyResultForTarget getResultsForTarget(Marker target) {
		// The view gets this table's modulator list and the target's row by reference.
		return new MindyResultForTarget(modulators, target, results[targets.indexOf(target)]);
	}
	
	public static class MindyResultForTarget implements Iterable<MindyResultForTarget.ModulatorSpecificResult>{
		List<Marker> modulators;
		Marker target;

		float[][] results;
		
		public MindyResultForTarget(List<Marker> modulators, Marker target,	float[][] results) {
			super();
			this.modulators = modulators;
			this.target = target;
			this.results = results;
		}
		
		public List<Marker> getModulators() {
			return modulators;
		}

		public void setModulators(List<Marker> modulators) {
			this.modulators = modulators;
		}

		public Marker getTarget() {
			return target;
		}

		public void setTarget(Marker target) {
			this.target = target;
		}
		
		public float[] getFullResult(Marker modulator) {
			return results[modulators.indexOf(modulator)];
		}
		
		/**
		 * The target argument is not used; the score comes from this view's own row.
		 */
		public float getScore(Marker target, Marker modulator) {
			float[] fullResult = getFullResult(modulator);
			return fullResult[0] - fullResult[1];
		}

		/**
		 * Pairs one modulator with its slot array, which is the same array held in the target row.
		 */
		public class ModulatorSpecificResult {
			private Marker modulator;
			private float[] results;
			
			public ModulatorSpecificResult(Marker modulator, float[] results) {
				super();
				this.modulator = modulator;
				this.results = results;
			}

			public float getScore() {
				return results[0] - results[1];
			}
			
			public Marker getModulator() {
				return modulator;
			}

			public void setModulator(Marker modulator) {
				this.modulator = modulator;
			}

			public float[] getResults() {
				return results;
			}

			public void setResults(float[] results) {
				this.results = results;
			}
		}

		@Override
		public Iterator<ModulatorSpecificResult> iterator() {
			return new Iterator<ModulatorSpecificResult>() {
				private int modIndex = 0;
				@Override
				public boolean hasNext() {
					return modIndex < modulators.size();
				}

				@Override
				public ModulatorSpecificResult next() {
					// next does not check hasNext, so calling it past the end makes modulators.get
					// throw.
					ModulatorSpecificResult specificResult = new ModulatorSpecificResult(modulators.get(modIndex), results[modIndex]);
					modIndex++;
					return specificResult;
				}

				@Override
				public void remove() {
					throw new UnsupportedOperationException("Cannot remove from this iterator.");
					
				}
			};
		}
	}

	@Override
	public Iterator<MindyResultForTarget> iterator() {
		return new Iterator<MindyResultForTarget>() {
			int targetIndex = 0;
			@Override
			public boolean hasNext() {
				return targetIndex < targets.size();
			}

			@Override
			public MindyResultForTarget next() {
				// No bounds check here either: past the last target, targets.get throws
				// IndexOutOfBoundsException.
				Marker target = targets.get(targetIndex);
				targetIndex++;
				return getResultsForTarget(target);
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException("Cannot remove from this iterator.");
			}
		};
	}
}
