/*
 * Parses a small OBJ text. Vertices come back divided by 100 (50 becomes 0.5), and the vt, vn and
 * comment lines add none. Faces keep their one-based indices, with or without slashes.
 */
package game.obj;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class OBJExtractorTest {

	@Test
	void readsScaledVerticesAndOneBasedFaces() throws Exception {
		OBJExtractor.OBJ obj = new OBJExtractor().getModel(
				"# a quad\nv 100 200  300\nvt 0.5 0.5\nvn 0 0 1\nv 0 0 0\nv 50 0 0\nv 0 50 0\nf 1/1/1 2/1/1 3/1/1 4/1/1\nf 4 3 2\n");

		assertEquals(4, obj.vecs.size());
		assertEquals(1f, obj.vecs.get(0).x, 1e-6);
		assertEquals(2f, obj.vecs.get(0).y, 1e-6);
		assertEquals(3f, obj.vecs.get(0).z, 1e-6);
		assertEquals(0.5f, obj.vecs.get(2).x, 1e-6);
		assertEquals(List.of(List.of(1, 2, 3, 4), List.of(4, 3, 2)), obj.faces);
	}
}
