/*
 * Stores edge weights in a dense table indexed first by target and then by modulator, where each
 * cell holds three floats: low, high and full. Markers are turned into indices by list position,
 * so lookups and writes cost a linear search over the copied target or modulator list. The outer
 * iterator walks the targets in order and wraps each one's row in a MindyResultForTarget. That
 * wrapper shares the row array and the modulator list, and its own iterator yields one
 * ModulatorSpecificResult per modulator. Scores everywhere are the low weight minus the high
 * weight.
 */
package edu.columbia.c2b2.mindy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import wb.data.Marker;

/**
 * POJO to hold MINDY results.
 * Allows iteration by target, and allows looking
 * up results and score by target and modulator.
 * For each target and modulator three edge weights are kept: the weight of the
 * edge between the transcription factor and the target in the low group, in the
 * high group and in the full set. The score is the low group weight minus the
 * high group weight.
 *
 */

public class MindyResults implements Iterable<MindyResults.MindyResultForTarget>{
    /**
     * Fixed at construction; only the order of the modulators and targets lists matters, because
     * it defines the table's indices.
     */
    private Marker transcriptionFactor;
    private List<Marker>  modulators;
    private List<Marker>  targets;
    //for target, for modulator: low, high, full
    float[][][] results;
    
    
    /**
     * Every cell starts as {0, 0, 0}, so a target/modulator pair that is never set scores 0.
     */
    public MindyResults(Marker transcriptionFactor,Collection<Marker> modulators,Collection<Marker> targets) {
       super();
       this.transcriptionFactor = transcriptionFactor;
       // Copies keep the table's index order fixed even if the caller changes its collections
       // later.
       this.modulators = new ArrayList<Marker>(modulators);
       this.targets  = new ArrayList<Marker>(targets);
       results = new float[targets.size()][modulators.size()][3];
    }
    public Marker getTranscriptionFactor() {
        return transcriptionFactor;
    }
    public void setTranscriptionFactor(Marker transcriptionFactor) {
        this.transcriptionFactor = transcriptionFactor;
    }
    
    /**
     * indexOf finds the first match, so a marker listed twice only ever reaches its first slot. A
     * marker not in the list gives -1, and the array access throws ArrayIndexOutOfBoundsException.
     * The array is stored by reference, not copied.
     */
    public void setResult(Marker target,Marker modulator,float[] miValues) {
        results[targets.indexOf(target)][modulators.indexOf(modulator)] = miValues;
    }
    
    public float[] getFullResult(Marker target,Marker modulator) {
        return results[targets.indexOf(target)][modulators.indexOf(modulator)];
          
    }
    
    /**
     * For example, a low weight of 0.4 and a high weight of 0.1 give a score of 0.3. A negative
     * score means the high group's weight is larger.
     */
    public float getScore(Marker target,Marker modulator) {
    	float[] fullResult = getFullResult(target,modulator);
    	return fullResult[0]-fullResult[1];
    	
    }
    
    /**
     * The row is shared, not copied, so later setResult calls on this target show through the
     * returned view.
     */
    public MindyResultForTarget getResultsForTarget(Marker target) {
        return new MindyResultForTarget(modulators,target,results[targets.indexOf(target)]);
    }
    
    /**
     * POJO holding results for a transcription factor on a target.
     *
     */
    public static class MindyResultForTarget implements Iterable<MindyResultForTarget.ModulatorSpecificResult> {
        List<Marker> modulators;
        Marker target;
        float[][] results;
        public MindyResultForTarget(List<Marker> modulators,
                Marker target,float[][] results) {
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
         * Only the modulator picks the row; the target argument is ignored, since this object
         * already belongs to one target.
         */
        public float getScore(Marker target,Marker modulator) {
        	float[] fullResult = getFullResult(modulator);
        	return fullResult[0]-fullResult[1];
        	
        }
        
/**
 * This is an inner, non-static class, so each instance is tied to an enclosing
 * MindyResultForTarget.
 */
public class ModulatorSpecificResult {
    
    private Marker modulator;
    private float[] results;
    public ModulatorSpecificResult(Marker modulator,
            float[] results) {
        super();
        this.modulator = modulator;
        this.results = results;
    }
    public float getScore() {
    	return results[0]-results[1];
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
        public Iterator<ModulatorSpecificResult> iterator() {
            return new Iterator<ModulatorSpecificResult>() {
                private int modIndex = 0;
                public boolean hasNext() {
                    return modIndex < modulators.size();
                }

                // Does not check hasNext; calling it past the end throws IndexOutOfBoundsException
                // from modulators.get.
                public ModulatorSpecificResult next() {
                    ModulatorSpecificResult specificResult = new ModulatorSpecificResult(modulators.get(modIndex),results[modIndex]);
                    modIndex++;
                    return specificResult;
                }

                public void remove() {
                    throw new UnsupportedOperationException("Cannot remove from this iterator.");
                }
            };
        }
    }
    
    public Iterator<MindyResultForTarget> iterator() {
        return new Iterator<MindyResultForTarget>() {
            int targetIndex = 0;

            public boolean hasNext() {
                return targetIndex < targets.size();
            }

            // Builds a new view on each call, looking the target up again by its index.
            public MindyResultForTarget next() {
                Marker target = targets.get(targetIndex);
                targetIndex++;
                return getResultsForTarget(target);
            }

            public void remove() {
                throw new UnsupportedOperationException("Cannot remove from this iterator.");
                
            }
        };
    }
}
