// Stand-in for the outside class edu.columbia.c2b2.aracne1.Parameter, which can't be had: the
// settings of one network inference run. A new Parameter keeps every edge.
package edu.columbia.c2b2.aracne1;

import java.util.Vector;

public class Parameter {
	boolean suppressFileWriting;
	String algorithm;
	double eps;
	String hub;
	Vector<String> tf_list;
	double threshold = 0;
	double pvalue = 1;

	public void setSuppressFileWriting(boolean suppressFileWriting) {
		this.suppressFileWriting = suppressFileWriting;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	/** The tolerance of the data processing inequality. */
	public void setEps(double eps) {
		this.eps = eps;
	}

	/** The name of the node whose network is computed. */
	public void setHub(String hub) {
		this.hub = hub;
	}

	/** The genes that alone may remove an edge by the data processing inequality. */
	public void setTf_list(Vector<String> tf_list) {
		this.tf_list = tf_list;
	}

	/** Mutual information cutoff. */
	public void setThreshold(double threshold) {
		this.threshold = threshold;
	}

	/** P-value cutoff. */
	public void setPvalue(double pvalue) {
		this.pvalue = pvalue;
	}
}
