/*
 * Parses Wavefront OBJ text into a vertex list and a list of per-face index lists. loadModel reads
 * a classpath resource into one string and passes it to getModel, which scans it line by line: "v
 * " lines become Vec3 vertices scaled down by 100, and "f " lines go to addFaces. Face indices are
 * stored as written in the file, with nothing subtracted from them. If any step throws, loadModel
 * prints the stack trace and returns null.
 */
package game.obj;

import game.util.Vec3;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class OBJExtractor {

	public class Quad {

		Vec3 p1, p2, p3, p4;
	}

	public class OBJ {

		public ArrayList<Vec3> vecs;
		public ArrayList<ArrayList<Integer>> faces;
	}

	static String convertStreamToString(InputStream is) {
		// The "\A" delimiter matches only at the start of input, so the whole stream comes back as
		// one token; an empty stream yields "".
		Scanner s = new Scanner(is).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	public OBJ loadModel(String file) {
		OBJ obj = null;
		try (InputStream is = this.getClass().getResourceAsStream(file)) {
			obj = getModel(convertStreamToString(is));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	private void addFaces(ArrayList<Integer> face, String line) {
		// Removes every 'f' character in the line, leaving only digits, slashes and spaces for the
		// loop.
		line = line.replace("f", "");

		while (line.length() != 0) {

			while (line.length() != 0 && (line.charAt(0) == ' ')) {
				line = line.substring(1, line.length());
			}
			String val = "";

			// Collects the leading run of digits only, so "12/3/4" yields "12" and the rest is
			// dropped by the skip loop below.
			while (line.length() != 0 && Character.isDigit(line.charAt(0))) {
				val += line.charAt(0);
				line = line.substring(1, line.length());
			}

			// skip texture/normal indices such as "/2/3"
			while (line.length() != 0 && line.charAt(0) != ' ') {
				line = line.substring(1, line.length());
			}

			// A token with no leading digit, such as "-1", adds nothing, so a face can hold fewer
			// indices than its line has tokens.
			if (val.length() != 0) {
				face.add(Integer.parseInt(val));
			}
		}
	}

	public OBJ getModel(String objString) throws Exception {

		ArrayList<Vec3> vecs = new ArrayList<Vec3>();
		ArrayList<ArrayList<Integer>> faces = new ArrayList<ArrayList<Integer>>();

		Scanner scan = new Scanner(objString);

		while (scan.hasNext()) {

			String line = scan.nextLine();

			if (line.length() >= 2 && line.charAt(0) == 'v' && line.charAt(1) == ' ') {
				// Collapsing doubled spaces keeps x, y and z at split positions 1 to 3.
				line = line.replace("  ", " ");
				String[] s = line.split(" ");

				// Every coordinate is divided by 100, so a file value of 250 becomes 2.5.
				double scale = 100;

				double x = Double.parseDouble(s[1]) / scale;
				double y = Double.parseDouble(s[2]) / scale;
				double z = Double.parseDouble(s[3]) / scale;

				vecs.add(new Vec3((float) x, (float) y, (float) z));
			}

			if (line.length() >= 2 && line.charAt(0) == 'f' && line.charAt(1) == ' ') {
				ArrayList<Integer> face = new ArrayList<Integer>();
				addFaces(face, line);
				faces.add(face);
			}
		}
		scan.close();

		OBJ obj = new OBJ();
		obj.vecs = vecs;
		obj.faces = faces;
		return obj;
	}
}
