package edu.columbia.c2b2.mindy.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import edu.columbia.c2b2.mindy.Mindy;
import edu.columbia.c2b2.mindy.MindyResults;
import wb.data.Marker;
import wb.data.MarkerSet;
import wb.data.MicroarraySet;

/**
 * Runs Mindy on a tab-separated expression file: a header line (a first cell, then one name per
 * array), then one line per marker, its name and then one value per array.
 */
public class MindyExample {
	public static void main(String[] args) throws IOException {
		if (args.length < 5) {
			System.err.println("usage: MindyExample <expression file> <transcription factor> <set fraction> <DPI tolerance> <modulator>...");
			System.exit(2);
		}
		List<String> lines = Files.readAllLines(Paths.get(args[0]));
		int arrayCount = lines.get(0).split("\t").length - 1;
		List<Marker> markers = new ArrayList<Marker>();
		List<double[]> arrays = new ArrayList<double[]>();
		for (int a = 0; a < arrayCount; a++)
			arrays.add(new double[lines.size() - 1]);
		for (int m = 1; m < lines.size(); m++) {
			String[] cells = lines.get(m).split("\t");
			markers.add(new Marker(cells[0]));
			for (int a = 0; a < arrayCount; a++)
				arrays.get(a)[m - 1] = Double.parseDouble(cells[a + 1]);
		}
		MicroarraySet set = new MicroarraySet(new MarkerSet(markers), arrays);

		// Markers of these names, whether the file has them or not: Mindy skips a missing modulator.
		List<Marker> modulators = new ArrayList<Marker>();
		for (int i = 4; i < args.length; i++)
			modulators.add(new Marker(args[i]));
		MindyResults results = new Mindy().runMindy(set, new Marker(args[1]), modulators,
				Float.parseFloat(args[2]), Double.parseDouble(args[3]));
		if (results == null) {
			System.err.println("Mindy gave no results: the set fraction must be at most 0.5.");
			System.exit(1);
		}

		System.out.println("target\tmodulator\tlow\thigh\tfull\tscore");
		for (MindyResults.MindyResultForTarget forTarget : results) {
			for (MindyResults.MindyResultForTarget.ModulatorSpecificResult result : forTarget) {
				float[] weights = result.getResults();
				if (weights[0] != 0 || weights[1] != 0 || weights[2] != 0)
					System.out.printf("%s\t%s\t%.4f\t%.4f\t%.4f\t%.4f%n", forTarget.getTarget().getName(),
							result.getModulator().getName(), weights[0], weights[1], weights[2], result.getScore());
			}
		}
	}
}
