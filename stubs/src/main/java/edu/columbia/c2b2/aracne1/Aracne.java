// Stand-in for the outside class edu.columbia.c2b2.aracne1.Aracne, which can't be had: infers the
// hub's mutual-information network from a data set. Mutual information is the Gaussian estimate
// from the Pearson correlation, and its p-value that of the correlation. Writes no files.
package edu.columbia.c2b2.aracne1;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.stat.correlation.PearsonsCorrelation;

import wb.data.Marker;
import wb.data.MicroarraySet;
import wb.plugins.aracne.WeightedGraph;

public class Aracne {

	/** The hub's edges that pass the cutoffs and the data processing inequality, weighted by MI. */
	public static WeightedGraph run(MicroarraySet set, Parameter p) {
		WeightedGraph graph = new WeightedGraph();
		List<String> names = new ArrayList<String>();
		for (Marker marker : set.getMarkers())
			names.add(marker.getName());
		int hub = names.indexOf(p.hub);
		if (hub < 0)
			return graph;
		double[][] values = new double[names.size()][];
		for (int m = 0; m < values.length; m++)
			values[m] = set.getMarkerValues(m);

		double[] hubMI = new double[names.size()];
		List<Integer> neighbours = new ArrayList<Integer>();
		for (int m = 0; m < values.length; m++) {
			hubMI[m] = m == hub ? -1 : keptMI(values[hub], values[m], p);
			if (hubMI[m] >= 0)
				neighbours.add(m);
		}
		for (int a : neighbours) {
			boolean removed = false;
			for (int b : neighbours) {
				if (b == a || (p.tf_list != null && !p.tf_list.contains(names.get(b)))
						|| !(hubMI[a] < hubMI[b] * (1 - p.eps)))
					continue;
				double abMI = keptMI(values[a], values[b], p);
				if (abMI >= 0 && hubMI[a] < abMI * (1 - p.eps)) {
					removed = true;
					break;
				}
			}
			if (!removed)
				graph.addEdge(p.hub, names.get(a), (float) hubMI[a]);
		}
		return graph;
	}

	/** The mutual information of the two markers in nats, or -1 when their edge fails the cutoffs. */
	private static double keptMI(double[] x, double[] y, Parameter p) {
		int n = x.length;
		if (n < 3)
			return -1;
		double r = new PearsonsCorrelation().correlation(x, y);
		if (Double.isNaN(r))
			return -1;
		double rSquared = Math.min(r * r, 1);
		double mi = -0.5 * Math.log(1 - rSquared);
		double t = Math.sqrt(rSquared * (n - 2) / (1 - rSquared));
		double pValue = 2 * new TDistribution(n - 2).cumulativeProbability(-t);
		return mi > p.threshold && pValue <= p.pvalue ? mi : -1;
	}
}
