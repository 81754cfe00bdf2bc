// Stand-in for the outside class wb.data.MarkerSet, which can't be had: the markers of a data set,
// in order, found by name.
package wb.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MarkerSet implements Iterable<Marker> {
	private final List<Marker> markers;

	public MarkerSet(List<Marker> markers) {
		this.markers = new ArrayList<Marker>(markers);
	}

	/** The position of the set's marker of that name, or -1 when the set has none. */
	public int getMarkerPosition(Marker marker) {
		return position(marker.getName());
	}

	/** The set's own marker of that name, or null when the set has none. */
	public Marker getMarker(String name) {
		int position = position(name);
		return position < 0 ? null : markers.get(position);
	}

	public Iterator<Marker> iterator() {
		return markers.iterator();
	}

	private int position(String name) {
		for (int i = 0; i < markers.size(); i++) {
			if (markers.get(i).getName().equals(name))
				return i;
		}
		return -1;
	}
}
