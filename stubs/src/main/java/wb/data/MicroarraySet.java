// Stand-in for the outside class wb.data.MicroarraySet, which can't be had: a list of arrays, each
// holding one value per marker of the set, in the markers' order.
package wb.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MicroarraySet {
	private final MarkerSet markers;
	private final List<double[]> arrays;

	public MicroarraySet(MarkerSet markers, List<double[]> arrays) {
		this.markers = markers;
		this.arrays = new ArrayList<double[]>(arrays);
	}

	/** The number of arrays. */
	public int size() {
		return arrays.size();
	}

	public MarkerSet getMarkers() {
		return markers;
	}

	/** The value of the marker at that position on every array, in the arrays' current order. */
	public double[] getMarkerValues(int markerPosition) {
		double[] values = new double[arrays.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = arrays.get(i)[markerPosition];
		return values;
	}

	/** Reorders this set's own arrays. */
	public void sortArrays(Comparator<double[]> comparator) {
		arrays.sort(comparator);
	}

	/** A set of the same markers with arrays from .. to - 1 in the current order. */
	public MicroarraySet subset(int from, int to) {
		return new MicroarraySet(markers, arrays.subList(from, to));
	}
}
