// Stand-in for the outside class wb.data.Marker, which can't be had: a named marker (gene or probe).
package wb.data;

public class Marker {
	private final String name;

	public Marker(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
