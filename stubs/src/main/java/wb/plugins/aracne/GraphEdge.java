// Stand-in for the outside class wb.plugins.aracne.GraphEdge, which can't be had: a weighted edge
// between two named nodes.
package wb.plugins.aracne;

public class GraphEdge {
	final String node1;
	final String node2;
	private final float weight;

	public GraphEdge(String node1, String node2, float weight) {
		this.node1 = node1;
		this.node2 = node2;
		this.weight = weight;
	}

	public String getOtherNode(String name) {
		return name.equals(node1) ? node2 : node1;
	}

	public float getWeight() {
		return weight;
	}
}
