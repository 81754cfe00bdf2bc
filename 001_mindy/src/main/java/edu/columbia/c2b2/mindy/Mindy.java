/*
 * Runs a modulator analysis for one transcription factor. For each candidate modulator it reorders
 * the arrays by that modulator's expression and runs ARACNE separately on the low end and on the
 * high end. It then records the factor's edge weight to each target from both runs in a
 * MindyResults table. One Parameter object, built before the loop, is shared by every run, and the
 * same microarray set is re-sorted for each modulator.
 */
package edu.columbia.c2b2.mindy;

import edu.columbia.c2b2.aracne1.Aracne;
import edu.columbia.c2b2.aracne1.Parameter;

import java.util.List;
import java.util.Vector;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.functors.NOPTransformer;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import wb.data.Marker;
import wb.data.MarkerSet;
import wb.data.MicroarraySet;
import wb.data.comparator.MarkerValueComparator;
import wb.plugins.aracne.GraphEdge;
import wb.plugins.aracne.WeightedGraph;

public class Mindy {
	static Log log = LogFactory.getLog(Mindy.class);
	
	/**
	 * Convenience form with no DPI-annotated gene list and both threshold values 0, so neither
	 * threshold branch is taken.
	 */
	public MindyResults runMindy(MicroarraySet maSet, Marker transcriptionFactor,
			List<Marker> candidateModulators,
			float setFractionToUse, double dpiTolerance) {
		return runMindy(maSet, transcriptionFactor, candidateModulators, null,
				false, 0, false, 0, setFractionToUse, dpiTolerance);
	}
	
	public MindyResults runMindy(MicroarraySet maSet, Marker transcriptionFactor,
			List<Marker> candidateModulators, List<Marker> dpiAnnotatedGenes,
			boolean fullSetThresholdisMI, float fullSetThreshold,
			boolean partialSetThresholdisMI, float partialSetThreshold,
			float setFractionToUse, double dpiTolerance) {
		log.info("running MINDY version 0.2");
		// Fractions above one half are rejected by logging and returning null, so callers must
		// handle a null result.
		if (setFractionToUse > 0.5) {
			log.error("Cannot use more than half the set for each modulator condition.");
			return null;
		}
		// Size of each subset, rounded from the fraction: 100 arrays at 0.35 give 35, so the 35
		// arrays at each end of the sorted set are used.
		int numArraysToUse = Math.round(maSet.size() * setFractionToUse);
		log.debug("Using "+numArraysToUse+" arrays for each modulator condition.");
		
		// Every marker in the set becomes a possible target; collecting with a no-op transformer
		// copies them into a collection, and the table starts with all weights 0.
		MindyResults results = new MindyResults(transcriptionFactor, candidateModulators, CollectionUtils.collect(maSet.getMarkers().iterator(), NOPTransformer.getInstance()));
		MarkerSet markers = maSet.getMarkers();

		Parameter params = new Parameter();
		params.setSuppressFileWriting(true);
		params.setAlgorithm("accurate");
		params.setEps(dpiTolerance);
		
		String transfacName = transcriptionFactor.getName();
		// The factor's name is also used below to pull its edges out of each result graph.
		params.setHub(transfacName);
		// A null or empty list leaves the tf list setting as the Parameter defaults it.
		if (dpiAnnotatedGenes != null && dpiAnnotatedGenes.size() > 0) {
			Vector<String> tfacs = new Vector<String>();
			for (Marker marker : dpiAnnotatedGenes) {
				tfacs.add(marker.getName());
			}
			params.setTf_list(tfacs);
		}
		if (fullSetThreshold > 0) {
			if (fullSetThresholdisMI)
				params.setThreshold(fullSetThreshold);
			else
				params.setPvalue(fullSetThreshold);
		}
		params.setThreshold(0);
		params.setPvalue(1.0);
		// Subset runs use a mutual information threshold when the flag is set, otherwise a
		// p-value; a value of 0 or less keeps threshold 0 and p-value 1.0 set just above.
		if (partialSetThreshold > 0) {
			if (partialSetThresholdisMI)
				params.setThreshold(partialSetThreshold);
			else
				params.setPvalue(partialSetThreshold);
		}
		
		for (Marker modulator : candidateModulators) {
			// A negative position means the modulator is not a marker of this set; it is skipped
			// and its results stay 0.
			if (markers.getMarkerPosition(modulator) < 0) {
				log.info("Modulator "+modulator.getName()+" not in this microarray set.");
				continue;
			}
			
			// Order the arrays by the modulator's expression so the ends give the low and high subsets
			maSet.sortArrays(new MarkerValueComparator(markers, modulator, true));
	
			// The low subset comes from the start of the sorted set, the high one from its end,
			// each with numArraysToUse arrays.
			MicroarraySet lowHalf = maSet.subset(0, numArraysToUse);
			log.debug("Low half size is "+lowHalf.size());
			MicroarraySet highHalf = maSet.subset(maSet.size() - numArraysToUse, maSet.size());
			log.debug("High half size is "+highHalf.size());		

			WeightedGraph aracneResultLow = Aracne.run(lowHalf, params);
			List<GraphEdge> edgesForTFLow = aracneResultLow.getEdgesForNode(transfacName);
					
			WeightedGraph aracneResultHigh = Aracne.run(highHalf, params);
			List<GraphEdge> edgesForTFHigh = aracneResultHigh.getEdgesForNode(transfacName);

			for (GraphEdge graphEdgeLow : edgesForTFLow) {
				float highVal = 0;
				String target = graphEdgeLow.getOtherNode(transfacName);
				// Checks whether the high-subset graph also links the factor to this target; if
				// not, the high weight stays 0.
				List<GraphEdge> highEdges = aracneResultHigh.getEdgesBetweenNodes(transfacName, target);
				if (highEdges.size() > 0) {
					if (highEdges.size() > 1)
						log.warn("Shouldn't be more than 1 node in the high graph.");
					GraphEdge highEdge = highEdges.get(0);
					// Removing the matched edge leaves edgesForTFHigh holding only targets with no
					// low-subset edge, which the next loop records. Without it, those shared
					// targets would be written again with a low weight of 0.
					edgesForTFHigh.remove(highEdge);
					highVal = highEdge.getWeight();
				}
				
				float fullWeight = 0;
				
				// low subset weight, high subset weight, full set weight
				float[] weights = {graphEdgeLow.getWeight(), highVal, fullWeight};
				// Target names are mapped back to markers of the full set so they match the target
				// list built at construction.
				results.setResult(maSet.getMarkers().getMarker(target), modulator, weights);
			}
			
			for (GraphEdge graphEdgeHigh : edgesForTFHigh) {
				String target = graphEdgeHigh.getOtherNode(transfacName);
				
				float fullWeight = 0;
				
				// Targets linked only in the high subset get a low weight of 0, so their score is
				// negative: a high weight of 0.2 scores -0.2.
				float[] weights = {0, graphEdgeHigh.getWeight(), fullWeight};
				results.setResult(maSet.getMarkers().getMarker(target), modulator, weights);
			}
			
		}
		return results;
	}
	
}
