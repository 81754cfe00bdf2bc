// Stand-in for the outside class wb.plugins.aracne.WeightedGraph, which can't be had: an
// undirected graph of weighted edges between named nodes.
package wb.plugins.aracne;

import java.util.ArrayList;
import java.util.List;

public class WeightedGraph {
	private final List<GraphEdge> edges = new ArrayList<GraphEdge>();

	public void addEdge(String node1, String node2, float weight) {
		edges.add(new GraphEdge(node1, node2, weight));
	}

	/** A new list of the edges touching the node; changing it leaves the graph as it is. */
	public List<GraphEdge> getEdgesForNode(String node) {
		List<GraphEdge> found = new ArrayList<GraphEdge>();
		for (GraphEdge edge : edges) {
			if (edge.node1.equals(node) || edge.node2.equals(node))
				found.add(edge);
		}
		return found;
	}

	/** The edges joining the two nodes, either way round. */
	public List<GraphEdge> getEdgesBetweenNodes(String node1, String node2) {
		List<GraphEdge> found = getEdgesForNode(node1);
		found.removeIf(edge -> !edge.getOtherNode(node1).equals(node2));
		return found;
	}
}
