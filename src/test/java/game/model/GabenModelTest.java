/*
 * Draws the figure once in a fresh frame with null arguments and checks that its top body width is
 * still 0.8.
 */
package game.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import game.TestSupport;

import org.junit.jupiter.api.Test;

class GabenModelTest {

	@Test
	void drawingTheFigureKeepsItsProportions() throws Exception {
		TestSupport.render().beginRender();
		GabenModel gaben = new GabenModel();
		gaben.render(null, null, false);
		assertEquals(.8f, gaben.bodyTopWidth);
	}
}
