// Stand-in for the outside class wb.data.comparator.MarkerValueComparator, which can't be had:
// orders arrays by their value for one marker.
package wb.data.comparator;

import java.util.Comparator;

import wb.data.Marker;
import wb.data.MarkerSet;

public class MarkerValueComparator implements Comparator<double[]> {
	private final int markerPosition;
	private final boolean ascending;

	public MarkerValueComparator(MarkerSet markers, Marker marker, boolean ascending) {
		this.markerPosition = markers.getMarkerPosition(marker);
		this.ascending = ascending;
	}

	public int compare(double[] array1, double[] array2) {
		int order = Double.compare(array1[markerPosition], array2[markerPosition]);
		return ascending ? order : -order;
	}
}
