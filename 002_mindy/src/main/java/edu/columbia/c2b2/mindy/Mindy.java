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

/**
 * Runs the MINDY algorithm.
 * 
 *
 *
 */
public class Mindy {

	static Log log = LogFactory.getLog(Mindy.class);

	/**
	 * Find significant modulators of the specified transcription factor.
	 * Runs without thresholds for the full set and the subsets and
	 * without DPI-annotated genes.
	 */
	public MindyResults runMindy(MicroarraySet maSet,
			Marker transcriptionFactor, List<Marker> candidateModulators,float setFractionToUse,double dpiTolerance)
	 {
		return runMindy(maSet,transcriptionFactor,candidateModulators,null,
		            false,0F,false,0F,setFractionToUse, dpiTolerance);
	}

	/**
	 * Find significant modulators of the specified transcription factor.
	 * This uses the full set threshold for the graph of the whole set and the
	 * subset threshold for the graphs of the low and high subsets.
	 */
	public MindyResults runMindy(MicroarraySet maSet,
			Marker transcriptionFactor, List<Marker> candidateModulators,
			List<Marker> dpiAnnotatedGenes,
			boolean fullSetThresholdisMI, float fullSetThreshold,
			boolean partialSetThresholdisMI, float partialSetThreshold,float setFractionToUse,double dpiTolerance) 
	{
		log.info("running MINDY version 0.2");
		// Low and high subsets are taken from opposite ends of the sorted arrays, so a fraction
		// above one half would make them overlap; callers get null, not results.
		if (setFractionToUse > .5) {
			log.error("Cannot use more than half the set for each modulator condition.");
			return null;
		}
		// Arrays per modulator condition, for example 100 arrays at 0.35 gives 35, so the low
		// subset is arrays 0 to 34 and the high subset is arrays 65 to 99.
		int numArraysToUse = Math.round(maSet.size() * setFractionToUse);
		log.debug("Using "+numArraysToUse+" arrays for each modulator condition.");
		
		// Every marker of the set is a possible target, so the results grid is all markers by all
		// candidate modulators, and each cell starts as zeros.
		MindyResults results =  
			new MindyResults(transcriptionFactor,candidateModulators,
					              CollectionUtils.collect(maSet.getMarkers().iterator(),NOPTransformer.<Marker>getInstance()));

		MarkerSet markers = maSet.getMarkers();
		Parameter params = new Parameter();

		params.setSuppressFileWriting(true);
		params.setAlgorithm("accurate");
		//set  EPS
		params.setEps(dpiTolerance);

		String hubName = transcriptionFactor.getName();
		params.setHub(hubName);
		
		// A null or empty list leaves the parameters without a transcription factor list.
		if (dpiAnnotatedGenes != null && dpiAnnotatedGenes.size() > 0) {
			Vector<String> tfacs = new Vector<String>();
			for (Marker mk : dpiAnnotatedGenes) {
				tfacs.add(mk.getName());
			}
			params.setTf_list(tfacs);
		}
		// A threshold of zero or less applies no filter; the flag chooses whether the value is a
		// mutual information cutoff or a p-value.
		if (fullSetThreshold > 0) {
			if (fullSetThresholdisMI) {
				params.setThreshold(fullSetThreshold);
			} else {
				params.setPvalue(fullSetThreshold);
			}
		}

		//get graph of the all the edges between the hub node (transcription factor) and nodes
		//in the entire expression set.
		WeightedGraph aracneResultFull = Aracne.run(maSet, params);

		 
	    // The same parameter object is reused for the subset runs, so the full-set cutoffs are
	    // cleared here before the subset cutoffs are applied.
	    params.setThreshold(0);//set threshold 0
	    params.setPvalue(1.0);//set p-value 1
	    
		if (partialSetThreshold > 0) {
			if (partialSetThresholdisMI) {
				params.setThreshold(partialSetThreshold);
			} else {
				params.setPvalue(partialSetThreshold);
			}
		}

		
		for (Marker mod : candidateModulators) {
			
			// A skipped modulator keeps all-zero results for every target.
			if (markers.getMarkerPosition(mod) < 0) {
				log.info("Modulator " + mod.getName()+ " not in this microarray set.");
				continue;
			}

			//order the arrays by the expression value of the modulator
			maSet.sortArrays(new MarkerValueComparator(markers, mod, true));

			//make a micro array subset which consists of the arrays with the lowest
			//expression values of mod
			MicroarraySet lowHalf = maSet.subset(0, numArraysToUse);
			log.debug("Low half size is " + lowHalf.size());

			//make a micro array subset which consists of the arrays with the highest
			//expression values of mod
			MicroarraySet highHalf = maSet.subset(maSet.size()-numArraysToUse, maSet.size());
			log.debug("High half size is " + highHalf.size());

			//Run aracne on each of the low and high subset
			WeightedGraph aracneResultLow = Aracne.run(lowHalf, params);
			//get edges of the hub node in the low graph
			List<GraphEdge> lowEdgesForHub = aracneResultLow
					.getEdgesForNode(hubName);

			WeightedGraph aracneResultHigh = Aracne.run(highHalf, params);
			//get edges of the hub node in the high graph
			List<GraphEdge> highEdgesForHub = aracneResultHigh
					.getEdgesForNode(hubName);

			//for every player gene connected to the hub gene in the low network 
			for (GraphEdge low : lowEdgesForHub) {
				float highEdgeVal = 0;
				String playerGene = low.getOtherNode(hubName);//get player gene name
				//get this edge in the high graph
				List<GraphEdge> highEdges = aracneResultHigh.getEdgesBetweenNodes(
						hubName, playerGene);
				
				//if this edge exist in high too
				if (highEdges.size() > 0) {
					// Only the first matching edge is used.
					if (highEdges.size() > 1) {
						log
								.warn("Shouldn't be more than 1 node in the high graph.");
					}
					
					GraphEdge highEdge = highEdges.get(0);
					highEdgesForHub.remove(highEdge);//handled here, so skip it in the high-only loop
					highEdgeVal = highEdge.getWeight();//edge score 
				}

				//get the full graph edge
				List<GraphEdge> fullEdges = aracneResultFull.getEdgesBetweenNodes(
						hubName, playerGene);
				float fullEdgeVal = 0;
				if (fullEdges.size() > 0) {
					fullEdgeVal = fullEdges.get(0).getWeight();
				} else {
					log.warn("Unable to get graph edge for " + hubName + " and "
							+ playerGene);
				}

				// The order low, high, full matches the layout MindyResults reads, where the score
				// is element 0 minus element 1.
				float[] resultArray = { low.getWeight(), highEdgeVal,
						fullEdgeVal };
				// The player gene must name a marker of maSet, because the result row is looked up
				// by that marker.
				results.setResult(maSet.getMarkers().getMarker(playerGene), mod,
						resultArray);
			}

			//for every player gene in the high node. the low graph will not have some of these edges
			//because the threshold can filter some of the edges out of the graph. 
			for (GraphEdge high : highEdgesForHub) {
				String playerGene = high.getOtherNode(hubName);
				
				List<GraphEdge> fullEdges = aracneResultFull.getEdgesBetweenNodes(
						hubName, playerGene);
				float fullEdgeVal = 0;
				if (fullEdges.size() > 0) {
					fullEdgeVal = fullEdges.get(0).getWeight();
				} else {
					log.warn("Unable to get graph edge for " + hubName + " and "
							+ playerGene);
				}

				// This edge passed the subset cutoffs only in the high subset, so the low weight
				// is recorded as 0.
				float[] resultArray = { 0, high.getWeight(), fullEdgeVal };
				results.setResult(maSet.getMarkers().getMarker(playerGene), mod,
						resultArray);
			}
			System.out.print("hello\n");
		}

		return results;
	}

}
