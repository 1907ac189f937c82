/*
 * Loads TrueType font files from class resources and registers each one with Render under a string
 * key, paired with a point size. The same file can back several keys at different sizes.
 */
package game.main;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.IOException;
import java.io.InputStream;

public class Fonts {

    public static void initFonts(Render render) {
        render.addFont("INGAME_FONT", loadFont("consolab.ttf", 20f));
        render.addFont("INGAME_FONT_LARGE", loadFont("consola.ttf", 80f));
        render.addFont("INGAME_FONT_LARGER", loadFont("consola.ttf", 120f));

        render.addFont("Test Font", loadFont("TIMES.TTF", 16f));
        render.addFont("MENU_FONT", loadFont("consolab.ttf", 50f));
        render.addFont("LOBBY_FONT", loadFont("consolab.ttf", 20f));

    }

    private static Font loadFont(String path, float size) {
        Font font = null;

        // A relative resource name resolves inside the package of Fonts.
        try (InputStream is = Fonts.class.getResourceAsStream(path)) {
            font = Font.createFont(Font.TRUETYPE_FONT, is);
        } catch (FontFormatException | IOException e) {
            // On failure the trace is printed and font stays null, so the deriveFont call below
            // then throws a NullPointerException.
            e.printStackTrace();
        }

        // deriveFont(float) returns a copy of the font at the given point size.
        return font.deriveFont(size);
    }
}
